/*
 * Loads two sectors and a unit for each into an ASPDatabase, then asks an ASPControllerImpl for
 * the units inside S1's bounds. S1 spans longitudes -1.5 to -1.0 and S2 spans 1.0 to 1.5, over the
 * same latitudes. Only U1, which comprises S1, is expected in that box.
 */
package torretec.airspace.server;

import torretec.airspace.ASP;
import torretec.airspace.entity.Sector;

import gsdk.application.ApplicationContext;
import gsdk.geometry.Lambert;
import gsdk.utilities.TimeManager;

import java.io.File;
import java.nio.file.Files;
import java.rmi.server.UnicastRemoteObject;

import junit.framework.TestCase;

/**
 * Serves airspace entities that lie within a region.
 */
public class ASPControllerImplTest extends TestCase
{
    /**
     * Only the unit whose sector lies in the box is returned.
     */
    public void testUnitsInRegion() throws Exception
    {
        File data = File.createTempFile("units", ".dat");
        data.deleteOnExit();
        Files.write(data.toPath(), ("SECTOR S1 REGION ALTITUDE 0 45000 50.5 -1.5 52.5 -1.5 52.5 -1.0 50.5 -1.0 END ATC"
            + " ATC_CENTRE C CONTROL_KIND EN_ROUTE FREQUENCY 128.0 END\n"
            + "SECTOR S2 REGION ALTITUDE 0 45000 50.5 1.0 52.5 1.0 52.5 1.5 50.5 1.5 END ATC"
            + " ATC_CENTRE C CONTROL_KIND EN_ROUTE FREQUENCY 129.0 END\n"
            + "UNIT U1 COMPRISING SECTOR S1 END\n"
            + "UNIT U2 COMPRISING SECTOR S2 END\n").getBytes());
        // The context is filled in by hand: clock, thread and projector first. The database is set
        // on the context before it reads the file.
        ApplicationContext context = new ApplicationContext(new ASP(), "ASP", new String[] {"ASP"});
        context.simClock = new TimeManager();
        context.setThread(Thread.currentThread());
        context.projector = new Lambert(6.37E06, 0.0, 46.85, 0.88);
        ASPDatabase database = new ASPDatabase(context);
        context.database = database;
        database.read(data.toURI().toURL());
        database.start();
        // The controller is exported for RMI by this point, since the finally block unexports it.
        ASPControllerImpl controller = new ASPControllerImpl(context);
        try
        {
            Sector s1 = (Sector) database.getEntityManager("SECTOR").getEntity("S1");
            // S1's own bounds are the query box, so U2's sector, about two degrees east, lies
            // outside it.
            assertEquals(1, controller.getUnits(s1.getBounds()).getSize());
        }
        finally
        {
            // The forced unexport runs even when the assertion fails, so the export does not
            // outlive the test.
            UnicastRemoteObject.unexportObject(controller, true);
        }
    }
}
