package fragments;

/** ENDGrundig_Models page "GRUNDIG -3": GRUNDIG set 3. */
public class GrundigFragment3 extends IrRemoteFragment {
    public GrundigFragment3() {
        super("GRUNDIG", 3);
    }
}
