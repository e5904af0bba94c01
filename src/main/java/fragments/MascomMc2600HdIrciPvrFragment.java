package fragments;

/** ENDMascom_Models page "MASCOM_MC2600HD_IRCI_PVR_SATELLITE_RECEIVER": MASCOM set 5. */
public class MascomMc2600HdIrciPvrFragment extends IrRemoteFragment {
    public MascomMc2600HdIrciPvrFragment() {
        super("MASCOM", 5);
    }
}
