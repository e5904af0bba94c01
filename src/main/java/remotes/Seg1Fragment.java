package remotes;

import fragments.IrRemoteFragment;

/** ENDSEG_MODELS page "SEG-1": SEG set 2. */
public class Seg1Fragment extends IrRemoteFragment {
    public Seg1Fragment() {
        super("SEG", 2);
    }
}
