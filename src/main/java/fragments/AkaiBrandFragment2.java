package fragments;

/** ENDAkai_Models page "AKAI-2": AKAI set 3. */
public class AkaiBrandFragment2 extends IrRemoteFragment {
    public AkaiBrandFragment2() {
        super("AKAI", 3);
    }
}
