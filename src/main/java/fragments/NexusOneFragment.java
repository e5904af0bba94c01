package fragments;

/** ENDNexus_TV_Models page "Nexus-1": NEXUS set 2. */
public class NexusOneFragment extends IrRemoteFragment {
    public NexusOneFragment() {
        super("NEXUS", 2);
    }
}
