package gsdk.launch;

import junit.framework.TestCase;

public class CommandLineParserTest extends TestCase
{
    /**
     * A flag-only parameter takes no value: given last it is accepted, and given before another
     * argument it leaves that argument to be parsed on its own.
     */
    public void testFlagOnlyParameterTakesNoValue() throws CommandLineParseException
    {
        CommandLineParser parser = new CommandLineParser();
        CommandLineParameter verbose = new CommandLineParameter("-v", null, false, true);
        CommandLineParameter launch = new CommandLineParameter("-launch", "", false);
        parser.add(verbose);
        parser.add(launch);

        parser.parse(new String[] {"-launch", "Demo", "-v"});
        assertNotNull(verbose.getValue());
        assertEquals("Demo", launch.getValue());

        parser = new CommandLineParser();
        verbose = new CommandLineParameter("-v", null, false, true);
        launch = new CommandLineParameter("-launch", "", false);
        parser.add(verbose);
        parser.add(launch);

        parser.parse(new String[] {"-v", "-launch", "Demo"});
        assertNotNull(verbose.getValue());
        assertEquals("Demo", launch.getValue());
    }
}
