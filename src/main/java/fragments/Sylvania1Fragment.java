package fragments;

/** ENDSYLVANIA_MODELS page "SYLVANIA-1": SYLVANIA set 2. */
public class Sylvania1Fragment extends IrRemoteFragment {
    public Sylvania1Fragment() {
        super("SYLVANIA", 2);
    }
}
