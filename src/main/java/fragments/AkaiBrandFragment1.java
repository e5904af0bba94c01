package fragments;

/** ENDAkai_Models page "AKAI-1": AKAI set 2. */
public class AkaiBrandFragment1 extends IrRemoteFragment {
    public AkaiBrandFragment1() {
        super("AKAI", 2);
    }
}
