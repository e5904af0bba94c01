package fragments;

/** ENDMitsubishi_TV page "Mitsubishi_3": MITSUBISHI set 3. */
public class Mitsubishi3Fragment extends IrRemoteFragment {
    public Mitsubishi3Fragment() {
        super("MITSUBISHI", 3);
    }
}
