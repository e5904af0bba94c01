package remotes;

import fragments.IrRemoteFragment;

/** ENDRCA_Models page "RCA-TV-4": RCA set 4. */
public class RcaTv4Fragment extends IrRemoteFragment {
    public RcaTv4Fragment() {
        super("RCA", 4);
    }
}
