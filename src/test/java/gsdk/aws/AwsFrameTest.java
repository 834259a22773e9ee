package gsdk.aws;

import junit.framework.TestCase;

/**
 * Title bar settings of an AwsFrame made before it is shown.
 */
public class AwsFrameTest extends TestCase
{
    public void testTitleFontBeforeValidate()
    {
        AwsFrame frame = new AwsFrame(null, "frame");
        // The title bar height is taken from the font when the frame is validated.
        frame.setTitleFont(AwsDefaults.getTitleFont());
    }

    public void testEleventhArbitraryButtonIsRefused()
    {
        AwsFrame frame = new AwsFrame(null, "frame");
        for (int i = 0; i < 10; i++)
            assertTrue(frame.addArbitraryButton(new AwsButton(null, "button" + i)));
        assertFalse(frame.addArbitraryButton(new AwsButton(null, "button10")));
    }
}
