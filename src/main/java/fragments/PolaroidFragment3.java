package fragments;

/** ENDPOLAROID_Models page "POLAROID-3": POLAROID set 4. */
public class PolaroidFragment3 extends IrRemoteFragment {
    public PolaroidFragment3() {
        super("POLAROID", 4);
    }
}
