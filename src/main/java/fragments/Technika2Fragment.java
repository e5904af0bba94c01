package fragments;

/** ENDTECHNIKA_MODELS page "TECHNIKA-2": TECHNIKA set 3. */
public class Technika2Fragment extends IrRemoteFragment {
    public Technika2Fragment() {
        super("TECHNIKA", 3);
    }
}
