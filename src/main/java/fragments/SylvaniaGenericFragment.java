package fragments;

/** ENDSYLVANIA_MODELS page "SYLVANIA-GENERIC": SYLVANIA set 1. */
public class SylvaniaGenericFragment extends IrRemoteFragment {
    public SylvaniaGenericFragment() {
        super("SYLVANIA", 1);
    }
}
