package fragments;

/** ENDJensen_Models page "JENSEN-1": JENSEN set 2. */
public class Jensen1Fragment extends IrRemoteFragment {
    public Jensen1Fragment() {
        super("JENSEN", 2);
    }
}
