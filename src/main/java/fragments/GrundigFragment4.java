package fragments;

/** ENDGrundig_Models page "GRUNDIG -4": GRUNDIG set 4. */
public class GrundigFragment4 extends IrRemoteFragment {
    public GrundigFragment4() {
        super("GRUNDIG", 4);
    }
}
