package fragments;

/** ENDPOLAROID_Models page "POLAROID-6": POLAROID set 7. */
public class PolaroidFragment6 extends IrRemoteFragment {
    public PolaroidFragment6() {
        super("POLAROID", 7);
    }
}
