package fragments;

/** ENDPHILCO_MODELS page "PHILCO-GENERIC": PHILCO set 1. */
public class PhilcoGenericFragment extends IrRemoteFragment {
    public PhilcoGenericFragment() {
        super("PHILCO", 1);
    }
}
