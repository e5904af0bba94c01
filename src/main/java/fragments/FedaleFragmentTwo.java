package fragments;

/** ENDWHAR_FEDALE_MODELS page "WHAR_FEDALE-2": WHARFEDALE set 3. */
public class FedaleFragmentTwo extends IrRemoteFragment {
    public FedaleFragmentTwo() {
        super("WHARFEDALE", 3);
    }
}
