package fragments;

/** ENDVIORE_MODELS page "VIORE-1": VIORE set 1. */
public class Viore1Fragment extends IrRemoteFragment {
    public Viore1Fragment() {
        super("VIORE", 1);
    }
}
