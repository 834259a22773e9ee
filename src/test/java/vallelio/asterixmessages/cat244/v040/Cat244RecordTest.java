package vallelio.asterixmessages.cat244.v040;

import junit.framework.TestCase;

/**
 * A Category 244 record prints its vertical rates in the feet per minute its labels give.
 */
public class Cat244RecordTest extends TestCase
{
    public void testVerticalRatesPrintInFeetPerMinute() throws Exception
    {
        Cat244Record record = new Cat244Record();
        record.setGeometricVerticalRate(1500.0);
        record.setBarometricVerticalRate(-750.0);

        String text = record.toString();

        assertTrue(text, text.matches("(?s).*Geometric Vertical Rate \\(feet/min\\) *: 1500\\.0\n.*"));
        assertTrue(text, text.matches("(?s).*Barometric Vertical Rate \\(feet/min\\) *: -750\\.0\n.*"));
    }
}
