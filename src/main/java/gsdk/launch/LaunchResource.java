package gsdk.launch;

/**
 * LaunchResource A resource that needs to be utilised in order for a
 * LaunchConfiguration to be launched
 * 
 */
public interface LaunchResource
{
    /**
     * Method utilise. Reads the required resource or as appropriate to ensure that the resource is available for
     * launch of the corresponding configuration
     */
    public void utilise();
}
