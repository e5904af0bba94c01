package fragments;

/** ENDNEC_Models page "NEC -6": NEC set 6. */
public class Nec6Fragment extends IrRemoteFragment {
    public Nec6Fragment() {
        super("NEC", 6);
    }
}
