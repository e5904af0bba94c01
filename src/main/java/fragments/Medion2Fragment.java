package fragments;

/** ENDMedion_TV_Models page "MEDION-2": MEDION set 3. */
public class Medion2Fragment extends IrRemoteFragment {
    public Medion2Fragment() {
        super("MEDION", 3);
    }
}
