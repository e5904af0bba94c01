package fragments;

/** ENDFunai_Models page "FUNAI-1": FUNAI set 2. */
public class Funai1Fragment extends IrRemoteFragment {
    public Funai1Fragment() {
        super("FUNAI", 2);
    }
}
