package fragments;

/** ENDHaier_Models page "HAIER_7": HAIER set 7. */
public class HaierFragment7 extends IrRemoteFragment {
    public HaierFragment7() {
        super("HAIER", 7);
    }
}
