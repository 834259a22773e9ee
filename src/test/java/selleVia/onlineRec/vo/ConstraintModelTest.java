package selleVia.onlineRec.vo;

import junit.framework.TestCase;

/**
 * A constraint written as STORIA text and read back keeps its attribute values.
 */
public class ConstraintModelTest extends TestCase
{
    public void testDescriptionWithQuoteLessThanAndAmpersandIsReadBack()
    {
        ConstraintModel constraint = new ConstraintModel();
        constraint.setConstraint_name(new TypeString("C1"));
        constraint.setDescription(new TypeText("FL < 250 & \"north\" only"));

        ConstraintModel read = new ConstraintModel();
        assertTrue(read.fromString(constraint.toString()));
        assertEquals("FL < 250 & \"north\" only", read.getDescription().get());
    }
}
