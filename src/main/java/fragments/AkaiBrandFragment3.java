package fragments;

/** ENDAkai_Models page "AKAI-3": AKAI set 4. */
public class AkaiBrandFragment3 extends IrRemoteFragment {
    public AkaiBrandFragment3() {
        super("AKAI", 4);
    }
}
