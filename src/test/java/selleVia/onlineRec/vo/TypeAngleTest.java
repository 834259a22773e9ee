package selleVia.onlineRec.vo;

import junit.framework.TestCase;

/**
 * An angle keeps only values from 0 to 360.
 */
public class TypeAngleTest extends TestCase
{
    public void testFractionAbove360IsRejected()
    {
        TypeAngle angle = new TypeAngle("90");
        angle.set("360.7");
        assertEquals("90", angle.get());
    }
}
