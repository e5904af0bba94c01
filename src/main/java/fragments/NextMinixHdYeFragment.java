package fragments;

/** ENDNext_STB_Models page "Next_Minix_HD_YE_Series_Satellite_Receivers": NEXT set 2. */
public class NextMinixHdYeFragment extends IrRemoteFragment {
    public NextMinixHdYeFragment() {
        super("NEXT", 2);
    }
}
