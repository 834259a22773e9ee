package atc.ucwp.server;

import gsdk.resources.Resources;

/**
*
* <p>
* <b>Title:</b> UCWPDefaults
* </p>
*
* <p>
* <b>Description:</b> Default resources for the Unmanned Remote Pilot Workstation.
* </p>
*/
public class UCWPDefaults
{
    /**
     * Resource key for the default auto-guidance flag.
     */
    private static final String AUTO_GUIDANCE_ENABLED_KEY = "AUTO_GUIDANCE_ENABLED";

    /**
     * Default value for auto-guidance.
     */
    private static final boolean AUTO_GUIDANCE_ENABLED = true;

    /**
     * Return whether or not auto-guidance is enabled for the given unit.
     * A unit setting UCWP/[unitName].AUTO_GUIDANCE_ENABLED, if present,
     * overrides the general setting UCWP/AUTO_GUIDANCE_ENABLED.
     * 
     * @param unitName the unit name
     * @return the value of UCWP/(unitName.)AUTO_GUIDANCE_ENABLED or a default if not present.
     */
    public static boolean isAutoGuidanceEnabled (String unitName)
    {
        // A unit entry wins even when false. UCWP/<unit>.AUTO_GUIDANCE_ENABLED set false disables
        // that unit even though the general key is true.
        if (Resources.exists("UCWP", unitName + "." + AUTO_GUIDANCE_ENABLED_KEY))
        {
           return Resources.getBoolean("UCWP", unitName + "." + AUTO_GUIDANCE_ENABLED_KEY); 
        }
        // With neither key present, auto-guidance defaults to on.
        return Resources.getBoolean("UCWP", AUTO_GUIDANCE_ENABLED_KEY, AUTO_GUIDANCE_ENABLED);
    }
}
