package remotes;

import fragments.IrRemoteFragment;

/** ENDRCA_Models page "RCA-TV-5": RCA set 5. */
public class RcaTv5Fragment extends IrRemoteFragment {
    public RcaTv5Fragment() {
        super("RCA", 5);
    }
}
