package gsdk.aws;

import java.awt.Point;

import junit.framework.TestCase;

/**
 * Setting and clearing the end of an AwsLink.
 */
public class AwsLinkTest extends TestCase
{
    public void testClearingEndWindowKeepsItsPosition()
    {
        AwsButton start = new AwsButton(null, "start");
        start.setLocation(10, 20);
        AwsButton end = new AwsButton(null, "end");
        end.setLocation(70, 80);

        AwsLink link = new AwsLink(start);
        link.setEndWindow(end);
        link.setEndWindow(null);

        assertNull(link.getEndWindow());
        assertEquals(new Point(70, 80), link.getUnlinkedEndPoint());
    }
}
