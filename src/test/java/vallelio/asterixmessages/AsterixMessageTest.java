package vallelio.asterixmessages;

import vallelio.asterixmessages.cat62.v100.Cat62Record;

import gsdk.application.ApplicationContext;

import junit.framework.TestCase;

/**
 * A data block of known length read from a stream that hands over one byte per read is decoded
 * whole.
 */
public class AsterixMessageTest extends TestCase
{
    public void testBlockOfKnownLengthArrivingInPiecesIsDecoded() throws Exception
    {
        byte[] block = BitStreamTest.cat62Block();
        AsterixMessage message = new AsterixMessage();
        message.setContext(new ApplicationContext(null, "ASTERIXMESSAGETEST", null));

        message.setStreamData_binary(new BitStreamTest.OneByteStream(block), block.length);

        assertEquals(2, message.size());
        assertEquals(0x0204, ((Cat62Record)message.getRecords()[1]).getTrackNumber());
    }
}
