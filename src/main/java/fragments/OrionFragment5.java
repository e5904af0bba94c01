package fragments;

/** ENDOrion_Models page "ORION-5": ORION set 5. */
public class OrionFragment5 extends IrRemoteFragment {
    public OrionFragment5() {
        super("ORION", 5);
    }
}
