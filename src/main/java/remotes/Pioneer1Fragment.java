package remotes;

import fragments.IrRemoteFragment;

/** ENDPioneer_Models page "PIONEER-1": PIONEER set 2. */
public class Pioneer1Fragment extends IrRemoteFragment {
    public Pioneer1Fragment() {
        super("PIONEER", 2);
    }
}
