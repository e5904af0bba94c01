package fragments;

/** ENDHaier_Models page "HAIER_5": HAIER set 5. */
public class HaierFragment5 extends IrRemoteFragment {
    public HaierFragment5() {
        super("HAIER", 5);
    }
}
