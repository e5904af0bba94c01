package fragments;

/** ENDPOLAROID_Models page "POLAROID-2": POLAROID set 3. */
public class PolaroidFragment2 extends IrRemoteFragment {
    public PolaroidFragment2() {
        super("POLAROID", 3);
    }
}
