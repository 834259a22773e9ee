package gsdk.entity;

import junit.framework.TestCase;

/**
 * Positions set on entities that were created without one.
 */
public class PositionedEntityImplTest extends TestCase
{
    /**
     * The 3D setPosition gives a named entity with no position yet the coordinates it was given.
     */
    public void testSetPosition3DWithoutPosition()
    {
        PositionedEntityImpl entity = new PositionedEntityImpl("NAMED", null)
        {
        };
        entity.setPosition(1.0, 2.0, 3.0);
        assertEquals(1.0, entity.getX(), 0.0);
        assertEquals(2.0, entity.getY(), 0.0);
        assertEquals(3.0, entity.getZ(), 0.0);
    }
}
