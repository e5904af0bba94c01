package remotes;

import fragments.IrRemoteFragment;

/** ENDDynex_Models page "DYNEX-1": DYNEX set 2. */
public class Dynex1Fragment extends IrRemoteFragment {
    public Dynex1Fragment() {
        super("DYNEX", 2);
    }
}
