package fragments;

/** ENDChanghong_Models page "CHANGHONG-1": CHANGHONG set 2. */
public class Changhong1Fragment extends IrRemoteFragment {
    public Changhong1Fragment() {
        super("CHANGHONG", 2);
    }
}
