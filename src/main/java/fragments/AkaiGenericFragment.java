package fragments;

/** ENDAkai_Models page "AKAI-GENERIC": AKAI set 1. */
public class AkaiGenericFragment extends IrRemoteFragment {
    public AkaiGenericFragment() {
        super("AKAI", 1);
    }
}
