package fragments;

/** ENDSONIQ_MODELS page "SONIQ-1": SONIQ set 2. */
public class Soniq1Fragment extends IrRemoteFragment {
    public Soniq1Fragment() {
        super("SONIQ", 2);
    }
}
