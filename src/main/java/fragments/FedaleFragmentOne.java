package fragments;

/** ENDWHAR_FEDALE_MODELS page "WHAR_FEDALE -1": WHARFEDALE set 2. */
public class FedaleFragmentOne extends IrRemoteFragment {
    public FedaleFragmentOne() {
        super("WHARFEDALE", 2);
    }
}
