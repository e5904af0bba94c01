package fragments;

/** ENDHaier_Models page "HAIER_4": HAIER set 4. */
public class HaierFragment4 extends IrRemoteFragment {
    public HaierFragment4() {
        super("HAIER", 4);
    }
}
