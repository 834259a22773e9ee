package gsdk;

import gsdk.resources.Resources;

public class GSDKDefaults 
{
    /** Package separator. */
    private static final String PACKAGE_SEPARATOR = "/";

    /** The resources section name for the GSDK. */
    public static final String GSDK = "GSDK";
    
    /**
     * Return the base package path for the scenario data.
     * @return the base path of the scenario data.
     */
    public static String getScenarioBasePackage()
    {
        // Get the scenario base package resource.
        final String basePackagePath = Resources.getString(GSDK, GSDKResourceNames.SCENARIO_BASE_PACKAGE, "");
        
        // An empty resource is returned unchanged. Any other value always ends with the separator,
        // for example "data/scen" becomes "data/scen/".
        if (basePackagePath.length() > 0 && !basePackagePath.endsWith(PACKAGE_SEPARATOR))
        {
            // Does not already end with the separator so add it.
            return basePackagePath.concat(PACKAGE_SEPARATOR);
        }
        
        return basePackagePath;
    }
    
}
