package selleVia.vo;

import junit.framework.TestCase;

/**
 * A degree glide angle keeps only values from 0 to 20 and stores a float as its plain decimal
 * value.
 */
public class TypeDegGlideAngleTest extends TestCase
{
    public void testFractionAbove20IsRejected()
    {
        TypeDegGlideAngle angle = new TypeDegGlideAngle("3");
        angle.set("20.5");
        assertEquals("3", angle.get());
    }

    public void testFloatIsStoredAsItsDecimalValue()
    {
        TypeDegGlideAngle angle = new TypeDegGlideAngle();
        angle.set(3.1f);
        assertEquals("3.1", angle.get());
    }
}
