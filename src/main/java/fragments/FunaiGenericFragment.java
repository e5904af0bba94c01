package fragments;

/** ENDFunai_Models page "FUNAI-GENERIC": FUNAI set 1. */
public class FunaiGenericFragment extends IrRemoteFragment {
    public FunaiGenericFragment() {
        super("FUNAI", 1);
    }
}
