package remotes;

import fragments.IrRemoteFragment;

/** ENDPalsonic_Models page "PALSONIC-GENERIC": PALSONIC set 1. */
public class PalsonicGenericFragment extends IrRemoteFragment {
    public PalsonicGenericFragment() {
        super("PALSONIC", 1);
    }
}
