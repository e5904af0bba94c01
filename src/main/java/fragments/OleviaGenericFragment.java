package fragments;

/** ENDOlevia_TV_Models page "Olevia_Generic_FRAG": OLEVIA set 1. */
public class OleviaGenericFragment extends IrRemoteFragment {
    public OleviaGenericFragment() {
        super("OLEVIA", 1);
    }
}
