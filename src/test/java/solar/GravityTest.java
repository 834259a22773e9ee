package solar;

import gsdk.utilities.TimeManager;

import junit.framework.TestCase;

import solar.gravity.entity.Planet;
import solar.gravity.server.GRAVITYDatabase;

/**
 * The GRAVITY model reads the shipped planet set and moves the planets round the star as its
 * clock advances.
 */
public class GravityTest extends TestCase
{
    public void testPlanetsOrbitTheStar()
    {
        GRAVITYDatabase database = new GRAVITYDatabase("GRAVITY", null, new TimeManager());
        database.read(getClass().getClassLoader().getResource("solar/resources/planets.dat"));
        database.start();
        // the creation events start the bodies: the planets take their orbits round the star
        database.processEvents();

        Planet earth = (Planet) database.getEntity("EARTH", Planet.TYPE_ID);
        assertNotNull(earth);
        double r0 = Math.hypot(earth.getX(), earth.getY());
        assertEquals(152100000000.0, r0, 1.0e6);

        for (int day = 1; day <= 30; day++)
        {
            database.setTime(day, 0);
        }

        // about 30 degrees of a year's orbit, still at about the same distance from the sun
        double angle = Math.toDegrees(Math.atan2(earth.getY(), earth.getX()));
        assertTrue("angle " + angle, angle > 20.0 && angle < 40.0);
        assertEquals(r0, Math.hypot(earth.getX(), earth.getY()), 0.02 * r0);
    }
}
