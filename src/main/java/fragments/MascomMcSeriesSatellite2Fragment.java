package fragments;

/** ENDMascom_Models page "MASCOM_MC_SERIES_SATELLITE_2": MASCOM set 4. */
public class MascomMcSeriesSatellite2Fragment extends IrRemoteFragment {
    public MascomMcSeriesSatellite2Fragment() {
        super("MASCOM", 4);
    }
}
