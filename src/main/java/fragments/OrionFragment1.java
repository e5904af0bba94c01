package fragments;

/** ENDOrion_Models page "ORION-1": ORION set 1. */
public class OrionFragment1 extends IrRemoteFragment {
    public OrionFragment1() {
        super("ORION", 1);
    }
}
