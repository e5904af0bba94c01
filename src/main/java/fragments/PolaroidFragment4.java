package fragments;

/** ENDPOLAROID_Models page "POLAROID-4": POLAROID set 5. */
public class PolaroidFragment4 extends IrRemoteFragment {
    public PolaroidFragment4() {
        super("POLAROID", 5);
    }
}
