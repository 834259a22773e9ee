package torretec.utilities;

import junit.framework.TestCase;

/**
 * Every mode token that getValidSSRModes lists is recognised by getSsrMode.
 */
public class SSRModeTest extends TestCase
{
    public void testValidModesAreRecognised()
    {
        String[] modes = SSRMode.getValidSSRModes();
        for (int i = 0; i < modes.length; i++)
        {
            assertEquals(modes[i], SSRMode.getSsrMode(modes[i]));
        }
    }
}
