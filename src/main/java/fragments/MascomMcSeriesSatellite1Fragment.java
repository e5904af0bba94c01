package fragments;

/** ENDMascom_Models page "MASCOM_MC_SERIES_SATELLITE_1": MASCOM set 3. */
public class MascomMcSeriesSatellite1Fragment extends IrRemoteFragment {
    public MascomMcSeriesSatellite1Fragment() {
        super("MASCOM", 3);
    }
}
