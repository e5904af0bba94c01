package fragments;

/** ENDAtlanta_DTH_STB_Models page "ATLANTA_3-RECEIVER": ATLANTA set 3. */
public class AtlantaReceiver3Fragment extends IrRemoteFragment {
    public AtlantaReceiver3Fragment() {
        super("ATLANTA", 3);
    }
}
