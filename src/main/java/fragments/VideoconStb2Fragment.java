package fragments;

/** ENDVIDEOCON_STB_MODELS page "VIDEOCON_STB-2": VIDEOCON set 2. */
public class VideoconStb2Fragment extends IrRemoteFragment {
    public VideoconStb2Fragment() {
        super("VIDEOCON", 2);
    }
}
