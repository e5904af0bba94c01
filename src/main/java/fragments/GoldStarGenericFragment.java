package fragments;

/** ENDGOLD_STAR_MODELS page "GOLDSTAR-GENERIC": GOLD STAR set 1. */
public class GoldStarGenericFragment extends IrRemoteFragment {
    public GoldStarGenericFragment() {
        super("GOLD STAR", 1);
    }
}
