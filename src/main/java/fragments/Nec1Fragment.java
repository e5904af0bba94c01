package fragments;

/** ENDNEC_Models page "NEC -1": NEC set 1. */
public class Nec1Fragment extends IrRemoteFragment {
    public Nec1Fragment() {
        super("NEC", 1);
    }
}
