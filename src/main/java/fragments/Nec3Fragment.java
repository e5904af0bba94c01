package fragments;

/** ENDNEC_Models page "NEC -3": NEC set 3. */
public class Nec3Fragment extends IrRemoteFragment {
    public Nec3Fragment() {
        super("NEC", 3);
    }
}
