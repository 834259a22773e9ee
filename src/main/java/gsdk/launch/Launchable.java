package gsdk.launch;

import gsdk.GSDK;

/**
 * An interface for launch configurations in the GSDK
 */

public interface Launchable
{
    /**
     * The launch method takes care of all required resource loading, Query determinism checking etc. whilst the Launch
     * Manager will take care of command line arguments.
     * 
     * @throws GSDKstateErrorException
     */
    public void launch() throws GSDK.GSDKstateErrorException;
}
