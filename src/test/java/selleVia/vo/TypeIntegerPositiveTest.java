package selleVia.vo;

import junit.framework.TestCase;

/**
 * A positive integer accepts values beyond the 32-bit range.
 */
public class TypeIntegerPositiveTest extends TestCase
{
    public void testValueAbove32BitsIsAccepted()
    {
        TypeIntegerPositive value = new TypeIntegerPositive("3000000000");
        assertEquals("3000000000", value.get());
    }
}
