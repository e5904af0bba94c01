package fragments;

/** ENDNext_STB_Models page "Next_2000_Series_XCI_Satellite_Receivers": NEXT set 1. */
public class Next2000SeriesXciFragment extends IrRemoteFragment {
    public Next2000SeriesXciFragment() {
        super("NEXT", 1);
    }
}
