package vallelio.asterixmessages.fields;

import junit.framework.TestCase;

/**
 * Signed bit fields whose length is a whole number of bytes read back as two's complement values.
 */
public class AbstractFieldTest extends TestCase
{
    public void testNegativeSixteenBitFieldKeepsItsDataBits()
    {
        assertEquals(-32768, AbstractField.readSignedBits(new byte[] {(byte) 0x80, 0x00}, 0, 16));
    }
}
