/*
 * Round-trips values through a BinaryMessage. Add calls write values in order, Reset moves reading
 * back to the start, and the Get calls must follow the same order and types as the Add calls.
 */
package gsdk.observer;

import junit.framework.TestCase;

/**
 * Packs values into a message and unpacks them again.
 */
public class BinaryMessageTest extends TestCase
{
    public void testStringOfMoreThan127CharactersReadsBack()
    {
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < 200; i++)
            text.append((char)('A' + i % 26));

        BinaryMessage message = new BinaryMessage(512);
        message.SetType(1);
        message.AddString(text.toString());
        // Because this integer is written after the string, reading back 7 shows that the whole
        // string was consumed and nothing more.
        message.AddInteger32(7);

        message.Reset();
        assertEquals(text.toString(), message.GetString());
        assertEquals(7, message.GetInteger32());
    }

    public void testNegativeIntegersReadTwice()
    {
        BinaryMessage message = new BinaryMessage(64);
        message.SetType(1);
        message.AddInteger32(-300);
        message.AddInteger16(-20);

        message.Reset();
        assertEquals(-300, message.GetInteger32());
        assertEquals(-20, message.GetInteger16());

        message.Reset();
        assertEquals(-300, message.GetInteger32());
        assertEquals(-20, message.GetInteger16());
    }
}
