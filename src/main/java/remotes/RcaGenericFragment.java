package remotes;

import fragments.IrRemoteFragment;

/** ENDRCA_Models page "RCA-GENERIC": RCA set 1. */
public class RcaGenericFragment extends IrRemoteFragment {
    public RcaGenericFragment() {
        super("RCA", 1);
    }
}
