package torretec.meteo.entity;

import gsdk.geometry.Position;

import junit.framework.TestCase;

/**
 * Turns a moving storm and checks that its speed is kept.
 */
public class StormCloudTest extends TestCase
{
    public void testSetBearingKeepsSpeed()
    {
        StormCloud storm = new StormCloud();
        storm.setPosition(new Position(0.0, 0.0));
        storm.setInitialMotion(0.0, 10.0);

        storm.setBearing(90);

        assertEquals(10.0, storm.getInitialMotion().length(), 1e-9);
        assertEquals(10.0, storm.getPosition().v, 1e-9);
    }
}
