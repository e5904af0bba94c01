package fragments;

/** ENDApex_Models page "APEX-1": APEX set 2. */
public class ApexBrandFragment1 extends IrRemoteFragment {
    public ApexBrandFragment1() {
        super("APEX", 2);
    }
}
