package fragments;

/** ENDMedion_TV_Models page "MEDION-1": MEDION set 2. */
public class Medion1Fragment extends IrRemoteFragment {
    public Medion1Fragment() {
        super("MEDION", 2);
    }
}
