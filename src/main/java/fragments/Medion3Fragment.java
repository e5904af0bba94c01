package fragments;

/** ENDMedion_TV_Models page "MEDION-3": MEDION set 4. */
public class Medion3Fragment extends IrRemoteFragment {
    public Medion3Fragment() {
        super("MEDION", 4);
    }
}
