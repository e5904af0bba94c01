package fragments;

/** ENDGOLD_MASTER_STB_Models page "GOLD_MASTER_STB_35000-RECEIVER": GOLD MASTER set 2. */
public class GoldMasterStb35000Fragment extends IrRemoteFragment {
    public GoldMasterStb35000Fragment() {
        super("GOLD MASTER", 2);
    }
}
