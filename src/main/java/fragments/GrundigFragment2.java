package fragments;

/** ENDGrundig_Models page "GRUNDIG -2": GRUNDIG set 2. */
public class GrundigFragment2 extends IrRemoteFragment {
    public GrundigFragment2() {
        super("GRUNDIG", 2);
    }
}
