package fragments;

/** ENDNEC_Models page "NEC -5": NEC set 5. */
public class Nec5Fragment extends IrRemoteFragment {
    public Nec5Fragment() {
        super("NEC", 5);
    }
}
