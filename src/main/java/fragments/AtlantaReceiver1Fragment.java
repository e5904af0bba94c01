package fragments;

/** ENDAtlanta_DTH_STB_Models page "ATLANTA_1-RECEIVER": ATLANTA set 1. */
public class AtlantaReceiver1Fragment extends IrRemoteFragment {
    public AtlantaReceiver1Fragment() {
        super("ATLANTA", 1);
    }
}
