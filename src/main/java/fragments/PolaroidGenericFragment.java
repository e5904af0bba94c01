package fragments;

/** ENDPOLAROID_Models page "POLAROID-GENERIC": POLAROID set 1. */
public class PolaroidGenericFragment extends IrRemoteFragment {
    public PolaroidGenericFragment() {
        super("POLAROID", 1);
    }
}
