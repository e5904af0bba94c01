package fragments;

/** ENDSUPRA_MODELS page "SUPRA-1": SUPRA set 2. */
public class Supra1Fragment extends IrRemoteFragment {
    public Supra1Fragment() {
        super("SUPRA", 2);
    }
}
