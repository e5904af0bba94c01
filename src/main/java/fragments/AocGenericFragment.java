package fragments;

/** ENDAOC_MODELS page "AOC-GENERIC": AOC set 1. */
public class AocGenericFragment extends IrRemoteFragment {
    public AocGenericFragment() {
        super("AOC", 1);
    }
}
