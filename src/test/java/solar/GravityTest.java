package solar;

import gsdk.utilities.TimeManager;

import java.io.File;
import java.io.FileWriter;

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

    public void testPlanetWithoutStarKeepsMoving() throws Exception
    {
        File planets = File.createTempFile("planets", ".dat");
        planets.deleteOnExit();
        FileWriter w = new FileWriter(planets);
        w.write("PLANET EARTH 0.0 0.0 RADIUS 6371000 MASS 5972000000000000000000000 PERIGEE 147095000000 APOGEE 152100000000\n");
        w.close();
        GRAVITYDatabase database = new GRAVITYDatabase("GRAVITY", null, new TimeManager());
        database.read(planets.toURI().toURL());
        database.start();
        database.processEvents();

        Planet earth = (Planet) database.getEntity("EARTH", Planet.TYPE_ID);
        assertNotNull(earth);
        double x0 = earth.getX();
        database.setTime(1, 0);
        double step = earth.getX() - x0;
        assertTrue("step " + step, step > 0.0);

        // with no star nothing pulls on the planet, so it goes on at the same speed
        database.setTime(2, 0);
        database.setTime(3, 0);
        assertEquals(3 * step, earth.getX() - x0, 1.0e-6 * step);
        assertEquals(0.0, earth.getY(), 1.0e-6);
    }
}
