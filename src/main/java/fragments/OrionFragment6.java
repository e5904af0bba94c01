package fragments;

/** ENDOrion_Models page "ORION-6": ORION set 6. */
public class OrionFragment6 extends IrRemoteFragment {
    public OrionFragment6() {
        super("ORION", 6);
    }
}
