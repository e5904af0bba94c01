package fragments;

/** ENDDURA_BRAND_Models page "DURA_BRAND-1": DURA BRAND set 2. */
public class DuraBrand1Fragment extends IrRemoteFragment {
    public DuraBrand1Fragment() {
        super("DURA BRAND", 2);
    }
}
