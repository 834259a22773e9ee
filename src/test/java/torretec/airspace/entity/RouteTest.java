/*
 * Reads a scenario holding three fixes and route R1 from a temporary text file, starts it, and
 * asks the ROUTE manager for R1's description. It then uses that description in two ways: it feeds
 * it back into R1 as an update, and it renames it to build a new route R2. The update must leave
 * R1 with three fixes. R2 must span the same width as R1, within one unit, and that width must be
 * above zero.
 */
package torretec.airspace.entity;

import gsdk.entity.EntityManager;
import gsdk.entity.Reference;
import gsdk.geometry.Lambert;
import gsdk.scenario.ScenarioImpl;
import gsdk.scenario.ScenarioReaderImpl;
import gsdk.utilities.TimeManager;

import java.io.File;
import java.nio.file.Files;

import junit.framework.TestCase;

/**
 * Routes built and updated from their descriptions, as airspace clients receive them.
 */
public class RouteTest extends TestCase
{
    /**
     * A route made from a description encloses its fixes, and an update with the same fixes
     * keeps one entry per fix.
     */
    public void testDescriptionSetsFixesAndBounds() throws Exception
    {
        // The file is removed when the JVM exits. The three fixes share latitude 51.5 and run from
        // -0.8 to 0.8 longitude, so R1's bounds have a width above zero.
        File data = File.createTempFile("routes", ".dat");
        data.deleteOnExit();
        Files.write(data.toPath(), ("FIX WEST 51.5 -0.8\n"
            + "FIX CENTRE 51.5 0.0\n"
            + "FIX EAST 51.5 0.8\n"
            + "ROUTE R1 COMPRISING FIX WEST FIX CENTRE FIX EAST END\n").getBytes());
        // The instance initializer registers one manager for each keyword the file uses. It runs
        // when the scenario is built, before read.
        ScenarioImpl asp = new ScenarioImpl("ASP", new Lambert(6.37E06, 0.0, 46.85, 0.88), null, new TimeManager())
        {
            {
                addEntityManager("FIX", Fix.class.getName(), 0.0);
                addEntityManager("ROUTE", Route.class.getName(), 0.0);
            }
        };
        asp.setScenarioReader(new ScenarioReaderImpl());
        asp.read(data.toURI().toURL());
        asp.start();
        EntityManager routes = asp.getEntityManager("ROUTE");
        Route route = (Route) routes.getEntity("R1");
        RouteDescription description = (RouteDescription) routes.createEntityDescription(route);

        // R1 is updated from its own three-fix description. Keeping one entry per fix means 3
        // fixes afterwards, where appending would give 6.
        route.updateState(description);
        assertEquals(3, route.getFixes().size());

        // The reference is renamed to R2 so that createEntity builds a second route instead of
        // matching R1.
        description.name = new Reference("R2", "ROUTE");
        Route copy = (Route) routes.createEntity(description);
        assertEquals(route.getBounds().getWidth(), copy.getBounds().getWidth(), 1.0);
        // Without this check, a zero-width box on both routes would satisfy the equality above.
        assertTrue(copy.getBounds().getWidth() > 0.0);
    }
}
