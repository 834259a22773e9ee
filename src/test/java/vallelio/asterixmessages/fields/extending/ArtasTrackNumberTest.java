package vallelio.asterixmessages.fields.extending;

import vallelio.asterixmessages.fields.fixed.ArtasTrackUnit;

import junit.framework.TestCase;

/**
 * After its slaves are cleared, an ARTAS track number has no slaves and takes a new one.
 */
public class ArtasTrackNumberTest extends TestCase
{
    public void testClearSlavesThenAddOne() throws Exception
    {
        ArtasTrackNumber atn = new ArtasTrackNumber(new ArtasTrackUnit(1, 100),
            new ArtasTrackUnit[] {new ArtasTrackUnit(2, 200)});

        atn.clearSlaveTrackNumbers();
        assertEquals(0, atn.getSlaveTrackNumbers().size());

        atn.addSlaveTrackNumber(new ArtasTrackUnit(3, 300));
        assertEquals(1, atn.getSlaveTrackNumbers().size());
        assertEquals(300, ((ArtasTrackUnit) atn.getSlaveTrackNumbers().get(0)).getSystemTrackNumber());
        assertEquals(100, atn.getMasterTrackNumber().getSystemTrackNumber());
    }
}
