package fragments;

/** ENDChanghong_Models page "CHANGHONG-GENERIC": CHANGHONG set 1. */
public class ChanghongGenericFragment extends IrRemoteFragment {
    public ChanghongGenericFragment() {
        super("CHANGHONG", 1);
    }
}
