package fragments;

/** ENDLogik_Models page "LOGIK-GENERIC": LOGIK set 1. */
public class LogikGenericFragment extends IrRemoteFragment {
    public LogikGenericFragment() {
        super("LOGIK", 1);
    }
}
