package fragments;

/** ENDAtlanta_DTH_STB_Models page "ATLANTA_4-RECEIVER": ATLANTA set 4. */
public class AtlantaReceiver4Fragment extends IrRemoteFragment {
    public AtlantaReceiver4Fragment() {
        super("ATLANTA", 4);
    }
}
