package fragments;

/** ENDTECHNIKA_MODELS page "TECHNIKA-GENERIC": TECHNIKA set 1. */
public class TechnikaGenericFragment extends IrRemoteFragment {
    public TechnikaGenericFragment() {
        super("TECHNIKA", 1);
    }
}
