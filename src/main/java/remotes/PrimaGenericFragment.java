package remotes;

import fragments.IrRemoteFragment;

/** ENDPRIMA_MODELS page "PRIMA-GENERIC": PRIMA set 1. */
public class PrimaGenericFragment extends IrRemoteFragment {
    public PrimaGenericFragment() {
        super("PRIMA", 1);
    }
}
