package fragments;

/** ENDNexus_TV_Models page "Nexus_Generic_FRAG": NEXUS set 1. */
public class NexusGenericFragment extends IrRemoteFragment {
    public NexusGenericFragment() {
        super("NEXUS", 1);
    }
}
