package remotes;

import fragments.IrRemoteFragment;

/** ENDPioneer_Models page "PIONEER-GENERIC": PIONEER set 1. */
public class PioneerGenericFragment extends IrRemoteFragment {
    public PioneerGenericFragment() {
        super("PIONEER", 1);
    }
}
