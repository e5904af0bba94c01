package fragments;

/** ENDDURA_BRAND_Models page "DURA_BRAND-GENERIC": DURA BRAND set 1. */
public class DuraBrandGenericFragment extends IrRemoteFragment {
    public DuraBrandGenericFragment() {
        super("DURA BRAND", 1);
    }
}
