package fragments;

/** ENDSINOTEC_MODELS page "SINOTEC-GENERIC": SINOTEC set 1. */
public class SinotecGenericFragment extends IrRemoteFragment {
    public SinotecGenericFragment() {
        super("SINOTEC", 1);
    }
}
