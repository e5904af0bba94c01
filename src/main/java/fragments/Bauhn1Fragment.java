package fragments;

/** ENDBauhn_Models page "BAUHN-1": BAUHN set 2. */
public class Bauhn1Fragment extends IrRemoteFragment {
    public Bauhn1Fragment() {
        super("BAUHN", 2);
    }
}
