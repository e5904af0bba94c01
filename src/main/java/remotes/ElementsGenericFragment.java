package remotes;

import fragments.IrRemoteFragment;

/** ENDElements_Models page "ELEMENTS-GENERIC": ELEMENTS set 1. */
public class ElementsGenericFragment extends IrRemoteFragment {
    public ElementsGenericFragment() {
        super("ELEMENTS", 1);
    }
}
