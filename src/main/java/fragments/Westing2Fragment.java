package fragments;

/** ENDWESTING_HOUSE_MODELS page "WESTING-2": WESTINGHOUSE set 2. */
public class Westing2Fragment extends IrRemoteFragment {
    public Westing2Fragment() {
        super("WESTINGHOUSE", 2);
    }
}
