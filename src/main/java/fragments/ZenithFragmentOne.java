package fragments;

/** ENDZENITH_MODELS page "ZENITH_1_FRAG": ZENITH set 1. */
public class ZenithFragmentOne extends IrRemoteFragment {
    public ZenithFragmentOne() {
        super("ZENITH", 1);
    }
}
