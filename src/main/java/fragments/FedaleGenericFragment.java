package fragments;

/** ENDWHAR_FEDALE_MODELS page "WHAR_FEDALE_GENERIC_FRAG": WHARFEDALE set 1. */
public class FedaleGenericFragment extends IrRemoteFragment {
    public FedaleGenericFragment() {
        super("WHARFEDALE", 1);
    }
}
