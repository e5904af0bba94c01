package remotes;

import fragments.IrRemoteFragment;

/** ENDDynex_Models page "DYNEX-GENERIC": DYNEX set 1. */
public class DynexGenericFragment extends IrRemoteFragment {
    public DynexGenericFragment() {
        super("DYNEX", 1);
    }
}
