package fragments;

/** ENDSONIQ_MODELS page "SONIQ-GENERIC": SONIQ set 1. */
public class SoniqGenericFragment extends IrRemoteFragment {
    public SoniqGenericFragment() {
        super("SONIQ", 1);
    }
}
