package remotes;

import fragments.IrRemoteFragment;

/** ENDElements_Models page "ELEMENTS-2": ELEMENTS set 3. */
public class Elements2Fragment extends IrRemoteFragment {
    public Elements2Fragment() {
        super("ELEMENTS", 3);
    }
}
