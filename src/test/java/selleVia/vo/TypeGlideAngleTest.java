package selleVia.vo;

import junit.framework.TestCase;

/**
 * A glide angle rejects negative values and stores a float as its plain decimal value.
 */
public class TypeGlideAngleTest extends TestCase
{
    public void testNegativeFractionIsRejected()
    {
        TypeGlideAngle angle = new TypeGlideAngle("3");
        angle.set("-0.5");
        assertEquals("3", angle.get());
    }

    public void testFloatIsStoredAsItsDecimalValue()
    {
        TypeGlideAngle angle = new TypeGlideAngle();
        angle.set(3.1f);
        assertEquals("3.1", angle.get());
    }
}
