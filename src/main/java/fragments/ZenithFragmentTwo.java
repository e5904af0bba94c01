package fragments;

/** ENDZENITH_MODELS page "ZENITH_2_FRAG": ZENITH set 2. */
public class ZenithFragmentTwo extends IrRemoteFragment {
    public ZenithFragmentTwo() {
        super("ZENITH", 2);
    }
}
