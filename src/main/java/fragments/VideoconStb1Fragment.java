package fragments;

/** ENDVIDEOCON_STB_MODELS page "VIDEOCON_STB-1": VIDEOCON set 1. */
public class VideoconStb1Fragment extends IrRemoteFragment {
    public VideoconStb1Fragment() {
        super("VIDEOCON", 1);
    }
}
