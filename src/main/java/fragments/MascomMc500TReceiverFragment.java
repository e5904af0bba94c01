package fragments;

/** ENDMascom_Models page "MASCOM_MC_500_T_RECEIVER": MASCOM set 2. */
public class MascomMc500TReceiverFragment extends IrRemoteFragment {
    public MascomMc500TReceiverFragment() {
        super("MASCOM", 2);
    }
}
