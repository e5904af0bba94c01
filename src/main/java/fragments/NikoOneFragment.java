package fragments;

/** ENDNiko_TV_Models page "Niko-1": NIKO set 2. */
public class NikoOneFragment extends IrRemoteFragment {
    public NikoOneFragment() {
        super("NIKO", 2);
    }
}
