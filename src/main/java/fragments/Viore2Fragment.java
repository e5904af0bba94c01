package fragments;

/** ENDVIORE_MODELS page "VIORE-2": VIORE set 2. */
public class Viore2Fragment extends IrRemoteFragment {
    public Viore2Fragment() {
        super("VIORE", 2);
    }
}
