package fragments;

/** ENDGrundig_Models page "GRUNDIG-1": GRUNDIG set 1. */
public class GrundigFragment1 extends IrRemoteFragment {
    public GrundigFragment1() {
        super("GRUNDIG", 1);
    }
}
