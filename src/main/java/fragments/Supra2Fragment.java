package fragments;

/** ENDSUPRA_MODELS page "SUPRA-2": SUPRA set 3. */
public class Supra2Fragment extends IrRemoteFragment {
    public Supra2Fragment() {
        super("SUPRA", 3);
    }
}
