package gsdk.launch;

/**
 * <p>
 * Title: CommandLineParameter
 * </p>
 * <p>
 * Description: A Command line parameter in the CommandLineParser
 * </p>
 */
public class CommandLineParameter
{
    /**
     * The flag string e.g. -FIX
     */
    private String flag;

    /**
     * The value associated with the flag
     */
    private String value;

    /**
     * Free text shown by getDescription; a null purpose leaves that line out.
     */
    private String purpose;

    /**
     * The default value of the flag e.g. -FIX
     */
    private String defaultValue;

    /**
     * Whether or not the Flag must appear on the command line
     */
    private boolean mandatory;

    /**
     * As the name suggests, a flag has no value but the parameter is only
     * selected if the flag is present on the command line
     */
    private boolean flagOnly;

    /**
     * The second argument is stored as the default value, not the parsed value, and the parameter
     * is never flag-only.
     */
    public CommandLineParameter(String flag, String value, boolean mandatory)
    {
        this(flag, value, mandatory, false);
    }

    public CommandLineParameter(String flag, String defaultValue, boolean mandatory, boolean flagOnly)
    {
        this.flag = flag;
        this.defaultValue = defaultValue;
        this.mandatory = mandatory;
        // A flag-only parameter takes no value; CommandLineParser sets its flag as the value.
        this.flagOnly = flagOnly;
    }

    public String getFlag()
    {
        return flag;
    }

    /**
     * Null until CommandLineParser.parse sets it, either from the command line or from the
     * default.
     */
    public String getValue()
    {
        return value;
    }

    /**
     * Public accessor to set the flag value
     * 
     * @param flag
     *            String the flag to set
     */
    public void setFlag(String flag)
    {
        this.flag = flag;
    }

    /**
     * Method getDefaultValue.
     * 
     * @return String the default value of the parameter
     */
    public String getDefaultValue()
    {
        return defaultValue;
    }

    /**
     * Method setDefaultValue.
     * 
     * @param defaultValue
     *            String the defaultValue to set
     */
    public void setDefaultValue(String defaultValue)
    {
        this.defaultValue = defaultValue;
    }

    /**
     * Public accessor to set the  value
     * @param value String the value of the parameter
     */
    public void setValue(String value)
    {
        this.value = value;
    }

    /**
     * Is the parameter mandatory. A mandatory parameter must appear on the Command Line.
     * @return boolean true if the parameter is mandatory false if it is not 
     */
    public boolean isMandatory()
    {
        return mandatory;
    }

    /**
     * Method setMandatory.
     * 
     * @param mandatory
     *            boolean the mandatory to set
     */
    public void setMandatory(boolean mandatory)
    {
        this.mandatory = mandatory;
    }

    /**
     * Method setPurpose.
     * 
     * @param purpose
     *            String the purpose to set
     */
    public void setPurpose(String purpose)
    {
        this.purpose = purpose;
    }

    /**
     * Method isFlagOnly.
     * 
     * @return boolean true if the flag has no value, false if it does
     */
    public boolean isFlagOnly()
    {
        return flagOnly;
    }

    /**
     * Method setFlagOnly.
     * 
     * @param flagOnly
     *            boolean the flagOnly to set
     */
    public void setFlagOnly(boolean flagOnly)
    {
        this.flagOnly = flagOnly;
    }

    /**
     * Builds one line per field that is set and skips null fields. Example: flag -FIX, mandatory,
     * with no purpose and no default, gives "Flag: -FIX\n[Mandatory]\n".
     */
    public String getDescription()
    {
        String description = "";
        if (flag != null)
        {
            description += "Flag: " + flag + "\n";
        }
        if (purpose != null)
        {
            description += "Purpose: " + purpose + "\n";
        }
        if (mandatory)
        {
            description += "[Mandatory]\n";
        }
        if (defaultValue != null)
        {
            description += "Default Value: " + defaultValue + "\n";
        }
        return description;
    }

}
