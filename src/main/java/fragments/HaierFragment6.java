package fragments;

/** ENDHaier_Models page "HAIER_6": HAIER set 6. */
public class HaierFragment6 extends IrRemoteFragment {
    public HaierFragment6() {
        super("HAIER", 6);
    }
}
