package fragments;

/** ENDHaier_Models page "Haier_1": HAIER set 1. */
public class HaierFragment1 extends IrRemoteFragment {
    public HaierFragment1() {
        super("HAIER", 1);
    }
}
