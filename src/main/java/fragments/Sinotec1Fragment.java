package fragments;

/** ENDSINOTEC_MODELS page "SINOTEC-1": SINOTEC set 2. */
public class Sinotec1Fragment extends IrRemoteFragment {
    public Sinotec1Fragment() {
        super("SINOTEC", 2);
    }
}
