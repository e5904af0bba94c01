package fragments;

/** ENDEmerson_Models page "EMRSON GENERIC": EMERSON set 1. */
public class EmersonGenericFragment extends IrRemoteFragment {
    public EmersonGenericFragment() {
        super("EMERSON", 1);
    }
}
