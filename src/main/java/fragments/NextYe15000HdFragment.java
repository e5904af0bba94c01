package fragments;

/** ENDNext_STB_Models page "Next_YE_15000HD_Satellite_Receiver": NEXT set 3. */
public class NextYe15000HdFragment extends IrRemoteFragment {
    public NextYe15000HdFragment() {
        super("NEXT", 3);
    }
}
