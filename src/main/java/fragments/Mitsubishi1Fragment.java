package fragments;

/** ENDMitsubishi_TV page "Mitsubishi_1": MITSUBISHI set 1. */
public class Mitsubishi1Fragment extends IrRemoteFragment {
    public Mitsubishi1Fragment() {
        super("MITSUBISHI", 1);
    }
}
