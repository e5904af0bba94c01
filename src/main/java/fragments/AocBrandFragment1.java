package fragments;

/** ENDAOC_MODELS page "AOC-1": AOC set 2. */
public class AocBrandFragment1 extends IrRemoteFragment {
    public AocBrandFragment1() {
        super("AOC", 2);
    }
}
