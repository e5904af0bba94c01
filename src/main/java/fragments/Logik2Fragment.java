package fragments;

/** ENDLogik_Models page "LOGIK-2": LOGIK set 3. */
public class Logik2Fragment extends IrRemoteFragment {
    public Logik2Fragment() {
        super("LOGIK", 3);
    }
}
