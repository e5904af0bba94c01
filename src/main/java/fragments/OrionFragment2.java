package fragments;

/** ENDOrion_Models page "ORION-2": ORION set 2. */
public class OrionFragment2 extends IrRemoteFragment {
    public OrionFragment2() {
        super("ORION", 2);
    }
}
