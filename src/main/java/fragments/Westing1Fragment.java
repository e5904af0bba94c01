package fragments;

/** ENDWESTING_HOUSE_MODELS page "WESTING-1": WESTINGHOUSE set 1. */
public class Westing1Fragment extends IrRemoteFragment {
    public Westing1Fragment() {
        super("WESTINGHOUSE", 1);
    }
}
