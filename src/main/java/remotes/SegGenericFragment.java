package remotes;

import fragments.IrRemoteFragment;

/** ENDSEG_MODELS page "SEG-GENERIC": SEG set 1. */
public class SegGenericFragment extends IrRemoteFragment {
    public SegGenericFragment() {
        super("SEG", 1);
    }
}
