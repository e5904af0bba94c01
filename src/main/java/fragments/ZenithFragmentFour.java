package fragments;

/** ENDZENITH_MODELS page "ZENITH_4_FRAG": ZENITH set 4. */
public class ZenithFragmentFour extends IrRemoteFragment {
    public ZenithFragmentFour() {
        super("ZENITH", 4);
    }
}
