package fragments;

/** ENDPOLAROID_Models page "POLAROID-5": POLAROID set 6. */
public class PolaroidFragment5 extends IrRemoteFragment {
    public PolaroidFragment5() {
        super("POLAROID", 6);
    }
}
