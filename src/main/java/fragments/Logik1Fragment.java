package fragments;

/** ENDLogik_Models page "LOGIK-1": LOGIK set 2. */
public class Logik1Fragment extends IrRemoteFragment {
    public Logik1Fragment() {
        super("LOGIK", 2);
    }
}
