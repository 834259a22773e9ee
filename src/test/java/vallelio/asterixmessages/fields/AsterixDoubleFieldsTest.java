/*
 * Checks that both setValue forms on AsterixSignedDouble and AsterixUnsignedDouble store values
 * that read back through getValue. Each field is two bytes with an LSB of 0.25.
 */
package vallelio.asterixmessages.fields;

import junit.framework.TestCase;

/**
 * setValue on the signed and unsigned double fields encodes with the LSB that getValue scales by.
 */
public class AsterixDoubleFieldsTest extends TestCase
{
    public void testTwoArgumentSetValueKeepsTheFieldsLsb() throws Exception
    {
        AsterixSignedDouble signed = new AsterixSignedDouble(new byte[2], 0.25);
        signed.setValue(350, 2);
        assertEquals(350.0, signed.getValue(), 0.0);
        // 350 / 0.25 = 1400, so the raw two bytes must hold the count 1400.
        assertEquals(1400, AbstractField.readSignedBytes(signed.getRawData()));

        AsterixUnsignedDouble unsigned = new AsterixUnsignedDouble(new byte[2], 0.25);
        unsigned.setValue(350, 2);
        assertEquals(350.0, unsigned.getValue(), 0.0);
        assertEquals(1400, AbstractField.readUnsignedBytes(unsigned.getRawData()));
    }

    public void testSetValueWithAnotherLsbReadsBackTheValue() throws Exception
    {
        AsterixSignedDouble signed = new AsterixSignedDouble(new byte[2], 0.25);
        // Here the value is passed with LSB 0.5 while getValue scales by 0.25, yet 350 must still
        // read back, so the stored count must be 1400 and not 700.
        signed.setValue(350, 2, 0.5);
        assertEquals(350.0, signed.getValue(), 0.0);

        AsterixUnsignedDouble unsigned = new AsterixUnsignedDouble(new byte[2], 0.25);
        unsigned.setValue(350, 2, 0.5);
        assertEquals(350.0, unsigned.getValue(), 0.0);
    }
}
