package fragments;

/** ENDWESTING_HOUSE_MODELS page "WESTING-3": WESTINGHOUSE set 3. */
public class Westing3Fragment extends IrRemoteFragment {
    public Westing3Fragment() {
        super("WESTINGHOUSE", 3);
    }
}
