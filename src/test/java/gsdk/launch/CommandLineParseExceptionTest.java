/*
 * Checks the message carried by the exception that parse throws when a mandatory flag is absent.
 */
package gsdk.launch;

import junit.framework.TestCase;

public class CommandLineParseExceptionTest extends TestCase
{
    /**
     * A missing mandatory flag is reported with the parser's text alone.
     */
    public void testMessageOfMissingMandatoryFlag()
    {
        CommandLineParser parser = new CommandLineParser();
        parser.add(new CommandLineParameter("-FIX", null, true));
        try
        {
            parser.parse(new String[0]);
            fail("no exception");
        }
        catch (CommandLineParseException e)
        {
            // The expected text keeps its trailing space, so any trimmed, prefixed or reworded
            // message fails.
            assertEquals("The flag -FIX was expected but not supplied ", e.getMessage());
        }
    }
}
