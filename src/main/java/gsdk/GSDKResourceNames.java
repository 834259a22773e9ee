package gsdk;

/**
 * Contains the names of the GSDK resources, thus providing a database of valid resource names.
 */
public class GSDKResourceNames
{
    /** The location of the base package for the scenario data. */
    public static final String SCENARIO_BASE_PACKAGE = "SCENARIO_BASE_PACKAGE";
}
