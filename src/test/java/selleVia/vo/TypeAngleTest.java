package selleVia.vo;

import junit.framework.TestCase;

/**
 * An angle keeps only values from 0 to 360 and stores a float as its plain decimal value.
 */
public class TypeAngleTest extends TestCase
{
    public void testFractionAbove360IsRejected()
    {
        TypeAngle angle = new TypeAngle("90");
        angle.set("360.7");
        assertEquals("90", angle.get());
    }

    public void testFloatIsStoredAsItsDecimalValue()
    {
        TypeAngle angle = new TypeAngle();
        angle.set(0.1f);
        assertEquals("0.1", angle.get());
    }
}
