package fragments;

/** ENDJensen_Models page "JENSEN-GENERIC": JENSEN set 1. */
public class JensenGenericFragment extends IrRemoteFragment {
    public JensenGenericFragment() {
        super("JENSEN", 1);
    }
}
