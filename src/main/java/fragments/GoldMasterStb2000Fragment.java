package fragments;

/** ENDGOLD_MASTER_STB_Models page "GOLD_MASTER_STB_2000-RECEIVER": GOLD MASTER set 1. */
public class GoldMasterStb2000Fragment extends IrRemoteFragment {
    public GoldMasterStb2000Fragment() {
        super("GOLD MASTER", 1);
    }
}
