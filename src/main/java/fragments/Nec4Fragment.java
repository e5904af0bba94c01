package fragments;

/** ENDNEC_Models page "NEC -4": NEC set 4. */
public class Nec4Fragment extends IrRemoteFragment {
    public Nec4Fragment() {
        super("NEC", 4);
    }
}
