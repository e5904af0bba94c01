package fragments;

/** ENDAtlanta_DTH_STB_Models page "ATLANTA_2-RECEIVER": ATLANTA set 2. */
public class AtlantaReceiver2Fragment extends IrRemoteFragment {
    public AtlantaReceiver2Fragment() {
        super("ATLANTA", 2);
    }
}
