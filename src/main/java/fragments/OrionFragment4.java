package fragments;

/** ENDOrion_Models page "ORION-4": ORION set 4. */
public class OrionFragment4 extends IrRemoteFragment {
    public OrionFragment4() {
        super("ORION", 4);
    }
}
