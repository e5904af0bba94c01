package remotes;

import fragments.IrRemoteFragment;

/** ENDPRIMA_MODELS page "ALBA-1": ALBA set 2. */
public class Alba1Fragment extends IrRemoteFragment {
    public Alba1Fragment() {
        super("ALBA", 2);
    }
}
