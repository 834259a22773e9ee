package gsdk;

/** The version of the GSDK. */
public class Version
{
    /** Version identifier. */
    public static final String VersionTag = "GSDK Version 2.0-revC";

    /**
     * Returns the VersionTag constant.
     */
    public static final String GetVersion()
    {
        return VersionTag;
    }
}
