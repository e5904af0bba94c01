package fragments;

/** ENDHyundai_Models page "Hyundai-1": HYUNDAI set 2. */
public class Hyundai1Fragment extends IrRemoteFragment {
    public Hyundai1Fragment() {
        super("HYUNDAI", 2);
    }
}
