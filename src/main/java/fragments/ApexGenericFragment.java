package fragments;

/** ENDApex_Models page "APEX-GENERIC": APEX set 1. */
public class ApexGenericFragment extends IrRemoteFragment {
    public ApexGenericFragment() {
        super("APEX", 1);
    }
}
