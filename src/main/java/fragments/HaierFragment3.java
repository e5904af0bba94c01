package fragments;

/** ENDHaier_Models page "HAIER_3": HAIER set 3. */
public class HaierFragment3 extends IrRemoteFragment {
    public HaierFragment3() {
        super("HAIER", 3);
    }
}
