package remotes;

import fragments.IrRemoteFragment;

/** ENDRCA_Models page "RCA-TV": RCA set 2. */
public class RcaTvFragment extends IrRemoteFragment {
    public RcaTvFragment() {
        super("RCA", 2);
    }
}
