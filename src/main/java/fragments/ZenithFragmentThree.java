package fragments;

/** ENDZENITH_MODELS page "ZENITH_3_FRAG": ZENITH set 3. */
public class ZenithFragmentThree extends IrRemoteFragment {
    public ZenithFragmentThree() {
        super("ZENITH", 3);
    }
}
