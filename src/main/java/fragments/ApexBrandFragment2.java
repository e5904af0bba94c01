package fragments;

/** ENDApex_Models page "APEX-2": APEX set 3. */
public class ApexBrandFragment2 extends IrRemoteFragment {
    public ApexBrandFragment2() {
        super("APEX", 3);
    }
}
