package fragments;

/** ENDPOLAROID_Models page "POLAROID-1": POLAROID set 2. */
public class PolaroidFragment1 extends IrRemoteFragment {
    public PolaroidFragment1() {
        super("POLAROID", 2);
    }
}
