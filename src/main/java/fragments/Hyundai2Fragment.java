package fragments;

/** ENDHyundai_Models page "Hyundai-2": HYUNDAI set 3. */
public class Hyundai2Fragment extends IrRemoteFragment {
    public Hyundai2Fragment() {
        super("HYUNDAI", 3);
    }
}
