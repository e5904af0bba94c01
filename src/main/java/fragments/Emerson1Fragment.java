package fragments;

/** ENDEmerson_Models page "EMRSON -1": EMERSON set 2. */
public class Emerson1Fragment extends IrRemoteFragment {
    public Emerson1Fragment() {
        super("EMERSON", 2);
    }
}
