package remotes;

import fragments.IrRemoteFragment;

/** ENDElements_Models page "ELEMENTS-1": ELEMENTS set 2. */
public class Elements1Fragment extends IrRemoteFragment {
    public Elements1Fragment() {
        super("ELEMENTS", 2);
    }
}
