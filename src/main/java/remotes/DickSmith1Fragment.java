package remotes;

import fragments.IrRemoteFragment;

/** ENDDick_Smith_Models page "DICKSMITH-1": DICK SMITH set 2. */
public class DickSmith1Fragment extends IrRemoteFragment {
    public DickSmith1Fragment() {
        super("DICK SMITH", 2);
    }
}
