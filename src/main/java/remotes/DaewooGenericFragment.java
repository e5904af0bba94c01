package remotes;

import fragments.IrRemoteFragment;

/** ENDDaewoo_Models page "DAEWOO-GENERIC": DAEWOO set 1. */
public class DaewooGenericFragment extends IrRemoteFragment {
    public DaewooGenericFragment() {
        super("DAEWOO", 1);
    }
}
