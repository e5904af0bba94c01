package fragments;

/** ENDAOC_MODELS page "AOC-2": AOC set 3. */
public class AocBrandFragment2 extends IrRemoteFragment {
    public AocBrandFragment2() {
        super("AOC", 3);
    }
}
