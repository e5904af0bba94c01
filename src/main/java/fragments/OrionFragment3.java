package fragments;

/** ENDOrion_Models page "ORION-3": ORION set 3. */
public class OrionFragment3 extends IrRemoteFragment {
    public OrionFragment3() {
        super("ORION", 3);
    }
}
