package gsdk.launch;

/**
 * This Exception contains information relating to a command line parameter parsing exception that occurs when supplying
 * command line parameters but the command line input is incorrect such as > SimpleLauncher -k <enter>
 */
public class CommandLineParseException extends Exception
{
    /**
     * The message to be displayed by the exception
     */
    private String message;

    /**
     * The constructor - creates a new instance of the CommandLineParseException
     * 
     */
    public CommandLineParseException(String message)
    {
        super("");
        // The text is kept here rather than passed to Exception, so getMessage appends it to
        // whatever the superclass holds.
        this.message = message;
    }

    /**
     * The getMessage method returns the superclass message followed by the message passed to the exception
     */
    @Override
    public String getMessage()
    {
        return super.getMessage() + message;
    }

}
