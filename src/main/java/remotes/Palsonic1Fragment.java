package remotes;

import fragments.IrRemoteFragment;

/** ENDPalsonic_Models page "PALSONIC-1": PALSONIC set 2. */
public class Palsonic1Fragment extends IrRemoteFragment {
    public Palsonic1Fragment() {
        super("PALSONIC", 2);
    }
}
