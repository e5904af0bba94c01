package fragments;

/** ENDVIORE_MODELS page "VIORE-3": VIORE set 3. */
public class Viore3Fragment extends IrRemoteFragment {
    public Viore3Fragment() {
        super("VIORE", 3);
    }
}
