package remotes;

import fragments.IrRemoteFragment;

/** ENDDaewoo_Models page "DAEWOO-1": DAEWOO set 2. */
public class Daewoo1Fragment extends IrRemoteFragment {
    public Daewoo1Fragment() {
        super("DAEWOO", 2);
    }
}
