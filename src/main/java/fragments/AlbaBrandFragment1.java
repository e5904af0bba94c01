package fragments;

/** ENDALBA_MODELS page "ALBA-1": ALBA set 2. */
public class AlbaBrandFragment1 extends IrRemoteFragment {
    public AlbaBrandFragment1() {
        super("ALBA", 2);
    }
}
