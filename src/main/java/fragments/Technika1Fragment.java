package fragments;

/** ENDTECHNIKA_MODELS page "TECHNIKA-1": TECHNIKA set 2. */
public class Technika1Fragment extends IrRemoteFragment {
    public Technika1Fragment() {
        super("TECHNIKA", 2);
    }
}
