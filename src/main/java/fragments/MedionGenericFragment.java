package fragments;

/** ENDMedion_TV_Models page "MEDION-GENERIC": MEDION set 1. */
public class MedionGenericFragment extends IrRemoteFragment {
    public MedionGenericFragment() {
        super("MEDION", 1);
    }
}
