package fragments;

/** ENDMascom_Models page "MASCOM_MC_200_RECEIVER": MASCOM set 1. */
public class MascomMc200ReceiverFragment extends IrRemoteFragment {
    public MascomMc200ReceiverFragment() {
        super("MASCOM", 1);
    }
}
