package fragments;

/** ENDAtlanta_DTH_STB_Models page "ATLANTA_5-RECEIVER": ATLANTA set 5. */
public class AtlantaReceiver5Fragment extends IrRemoteFragment {
    public AtlantaReceiver5Fragment() {
        super("ATLANTA", 5);
    }
}
