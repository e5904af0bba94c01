package fragments;

/** ENDMitsubishi_TV page "Mitsubishi_2": MITSUBISHI set 2. */
public class Mitsubishi2Fragment extends IrRemoteFragment {
    public Mitsubishi2Fragment() {
        super("MITSUBISHI", 2);
    }
}
