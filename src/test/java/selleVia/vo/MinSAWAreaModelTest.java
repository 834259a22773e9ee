package selleVia.vo;

import junit.framework.TestCase;

/**
 * An MSAW area written as STORIA text and read back keeps its description.
 */
public class MinSAWAreaModelTest extends TestCase
{
    public void testDescriptionWithQuoteIsReadBackWhole()
    {
        MinSAWAreaModel area = new MinSAWAreaModel();
        area.setMsaw_area_name("M1");
        area.setDescription("Ridge \"B\" & valley");

        MinSAWAreaModel read = new MinSAWAreaModel();
        assertTrue(read.fromString(area.toString()));
        assertEquals("Ridge \"B\" & valley", read.getDescription().get());
    }
}
