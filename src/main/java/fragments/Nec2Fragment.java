package fragments;

/** ENDNEC_Models page "NEC -2": NEC set 2. */
public class Nec2Fragment extends IrRemoteFragment {
    public Nec2Fragment() {
        super("NEC", 2);
    }
}
