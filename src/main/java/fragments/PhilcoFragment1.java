package fragments;

/** ENDPHILCO_MODELS page "PHILCO-1": PHILCO set 2. */
public class PhilcoFragment1 extends IrRemoteFragment {
    public PhilcoFragment1() {
        super("PHILCO", 2);
    }
}
