package fragments;

/** ENDGOLD_STAR_MODELS page "GOLDSTAR-1": GOLD STAR set 2. */
public class GoldStar1Fragment extends IrRemoteFragment {
    public GoldStar1Fragment() {
        super("GOLD STAR", 2);
    }
}
