package fragments;

/** ENDAkai_Models page "AKAI-4": AKAI set 5. */
public class AkaiBrandFragment4 extends IrRemoteFragment {
    public AkaiBrandFragment4() {
        super("AKAI", 5);
    }
}
