/*
 * Moves a storm that starts at the origin with initial motion (0, 10) through StormMotion.update
 * for 60 seconds. It expects 10 × 60 = 600 along x, and the position's time set to 60, both with
 * and without a heading.
 */
package torretec.meteo.entity;

import gsdk.geometry.Position;

import junit.framework.TestCase;

/**
 * Moves a storm heading east at 10 m/s for 60 seconds.
 */
public class StormMotionTest extends TestCase
{
    private StormCloud makeStorm()
    {
        StormCloud storm = new StormCloud();
        storm.setPosition(new Position(0.0, 0.0));
        storm.setInitialMotion(0.0, 10.0);
        return storm;
    }

    public void testUpdateReturnsNewPosition()
    {
        Position position = new StormMotion().update(60.0, makeStorm());

        assertEquals(600.0, position.x, 1e-6);
        assertEquals(60.0, position.t, 1e-9);
    }

    public void testUpdateWithoutHeadingUsesSpeedInMetresPerSecond()
    {
        StormCloud storm = makeStorm();
        // With the heading removed, the same 600 must follow from the speed of 10 over 60 seconds.
        storm.getPosition().h = null;

        new StormMotion().update(60.0, storm);

        assertEquals(600.0, storm.getPosition().x, 1e-3);
    }
}
