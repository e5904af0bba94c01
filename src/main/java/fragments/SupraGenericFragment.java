package fragments;

/** ENDSUPRA_MODELS page "SUPRA-GENERIC": SUPRA set 1. */
public class SupraGenericFragment extends IrRemoteFragment {
    public SupraGenericFragment() {
        super("SUPRA", 1);
    }
}
