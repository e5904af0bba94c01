package fragments;

/** ENDOlevia_TV_Models page "Olveia-1": OLEVIA set 2. */
public class OleviaFragment1 extends IrRemoteFragment {
    public OleviaFragment1() {
        super("OLEVIA", 2);
    }
}
