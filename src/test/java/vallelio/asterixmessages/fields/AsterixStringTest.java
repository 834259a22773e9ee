package vallelio.asterixmessages.fields;

import junit.framework.TestCase;

/**
 * A string field holds exactly its width in encoded bytes, also for non-ASCII text.
 */
public class AsterixStringTest extends TestCase
{
    public void testNonAsciiTextFillsExactlyTheFieldWidth() throws Exception
    {
        assertEquals(4, new AsterixString("Z\u00dcR", 4).getRawData().length);
    }
}
