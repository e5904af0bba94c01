package fragments;

/** ENDHaier_Models page "HAIER_2": HAIER set 2. */
public class HaierFragment2 extends IrRemoteFragment {
    public HaierFragment2() {
        super("HAIER", 2);
    }
}
