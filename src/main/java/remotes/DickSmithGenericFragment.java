package remotes;

import fragments.IrRemoteFragment;

/** ENDDick_Smith_Models page "DICKSMITH-GENERIC": DICK SMITH set 1. */
public class DickSmithGenericFragment extends IrRemoteFragment {
    public DickSmithGenericFragment() {
        super("DICK SMITH", 1);
    }
}
