/*
 * Captures what DefaultClimbSmoothingProcessor.main prints and checks its profiles, which are
 * separated by lines of 49 dashes.
 */
package gsdk.tools.tp;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import junit.framework.TestCase;

public class DefaultClimbSmoothingProcessorTest extends TestCase
{
    /**
     * main prints four profiles; the first climbs from 32550 at t=26 and levels at 33000 at t=45.
     */
    public void testMainPrintsProfiles()
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream old = System.out;
        // System.out is swapped for a buffer and restored in finally, so later tests print
        // normally even if main throws.
        System.setOut(new PrintStream(out));
        try
        {
            DefaultClimbSmoothingProcessor.main(new String[0]);
        }
        finally
        {
            System.setOut(old);
        }
        String[] profiles = out.toString().split("-{49}\\R");
        // Five pieces: the text before the first separator, then the four profiles, so the first
        // profile is profiles[1].
        assertEquals(5, profiles.length);
        String[] climb = profiles[1].split("\\R");
        assertEquals("t=26.0:  z=32550.0", climb[0]);
        assertEquals(20, climb.length);
        assertEquals(33000.0, Double.parseDouble(climb[19].substring(climb[19].indexOf("z=") + 2)), 1e-6);
        assertTrue(profiles[4].startsWith("t=0.0:  z=0.0"));
    }
}
