package remotes;

import fragments.IrRemoteFragment;

/** ENDRCA_Models page "RCA-TV-1": RCA set 3. */
public class RcaTv1Fragment extends IrRemoteFragment {
    public RcaTv1Fragment() {
        super("RCA", 3);
    }
}
