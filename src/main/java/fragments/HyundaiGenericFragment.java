package fragments;

/** ENDHyundai_Models page "Hyundai-GENERIC": HYUNDAI set 1. */
public class HyundaiGenericFragment extends IrRemoteFragment {
    public HyundaiGenericFragment() {
        super("HYUNDAI", 1);
    }
}
