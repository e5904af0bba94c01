package fragments;

/** ENDALBA_MODELS page "ALBA-GENERIC": ALBA set 1. */
public class AlbaGenericFragment extends IrRemoteFragment {
    public AlbaGenericFragment() {
        super("ALBA", 1);
    }
}
