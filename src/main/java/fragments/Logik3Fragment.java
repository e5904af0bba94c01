package fragments;

/** ENDLogik_Models page "LOGIK-3": LOGIK set 4. */
public class Logik3Fragment extends IrRemoteFragment {
    public Logik3Fragment() {
        super("LOGIK", 4);
    }
}
