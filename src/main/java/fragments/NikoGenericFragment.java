package fragments;

/** ENDNiko_TV_Models page "Niko_Generic_FRAG": NIKO set 1. */
public class NikoGenericFragment extends IrRemoteFragment {
    public NikoGenericFragment() {
        super("NIKO", 1);
    }
}
