package fragments;

/** ENDSYLVANIA_MODELS page "SYLVANIA-2": SYLVANIA set 3. */
public class Sylvania2Fragment extends IrRemoteFragment {
    public Sylvania2Fragment() {
        super("SYLVANIA", 3);
    }
}
