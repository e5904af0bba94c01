package fragments;

/** ENDBauhn_Models page "BAUHN-GENERIC": BAUHN set 1. */
public class BauhnGenericFragment extends IrRemoteFragment {
    public BauhnGenericFragment() {
        super("BAUHN", 1);
    }
}
