/*
 * Checks that recalculating a flight's airspace conflicts twice leaves one conflict for one
 * crossing of a restricted area, even when the crossing starts after the probe's lookahead of 600.
 * A ScenarioImpl serves as the MTCD database, holding the area R1 and a resolved flight whose
 * GROUND plan crosses it. The conflict manager is wired to the scenario's event manager and
 * controller before the probe is built over it, and each recalculateAirspaceConflictsFor call
 * plays the part of one update of the plan.
 */
package atc.mtcd.server.kernel.probe;

import atc.fm.entity.Flight;
import atc.mtcd.entity.AbstractConflict;
import atc.mtcd.entity.AirspaceConflict;
import atc.mtcd.server.entity.AirspaceConflictEntityManager;
import atc.mtcd.server.entity.MtcdFlightSv;
import atc.mtcd.server.kernel.conflictid.ConflictIdManager;

import torretec.airspace.entity.MilitarySector;

import gsdk.application.ApplicationContext;
import gsdk.entity.EntityManager;
import gsdk.geometry.Volume;
import gsdk.scenario.ScenarioImpl;
import gsdk.trajectory.Trajectory;
import gsdk.trajectory.TrajectoryImpl;
import gsdk.utilities.TimeManager;

import junit.framework.TestCase;

/**
 * Builds the MTCD airspace probe the way the MTCD kernel does, on one restricted area that a
 * flight crosses, and recalculates the flight's airspace conflicts as each update of its plan does.
 */
public class AirspaceConflictProbeTest extends TestCase
{
    /**
     * The tag names both the plan the trajectory is set on and the plan the probe reads, so the
     * two must match.
     */
    private static final String TAG = "GROUND";

    public void testRecalculatingKeepsOneConflictBeyondTheLookahead()
    {
        ApplicationContext context = new ApplicationContext(null, "MTCD", null);
        ScenarioImpl scenario = new ScenarioImpl("MTCD", null, null, new TimeManager());
        scenario.setApplicationContext(context);
        context.database = scenario;

        MilitarySector area = new MilitarySector();
        area.setName("R1");
        // Corners run from x 100000 to 110000 and y -5000 to 5000; the flight, flying along y=0 at
        // 5000, reaches x=100000 after 100000/100 = 1000 seconds.
        area.addVolume(new Volume(new double[] {100000, 110000, 110000, 100000},
                new double[] {-5000, -5000, 5000, 5000}, 0, 20000));
        scenario.addEntityManager("RESTRICTED_AREA", MilitarySector.class.getName()).addEntity(area);

        EntityManager flights = scenario.addEntityManager("FLIGHT", MtcdFlightSv.class.getName());
        Flight flight = (Flight) flights.addEntity(new MtcdFlightSv());
        flight.setResolved();
        // At 100 a second from x=0 the flight enters the area at t=1000, beyond the lookahead of 600.
        Trajectory trajectory = new TrajectoryImpl();
        trajectory.addWaypoint("WP1", 0.0, 0.0, 5000.0, 100.0);
        trajectory.addWaypoint("WP2", 200000.0, 0.0, 5000.0, 100.0);
        flight.getSystemFlightPlan(TAG).setTrajectory(trajectory);

        AirspaceConflictEntityManager conflicts =
            new AirspaceConflictEntityManager(new ConflictIdManager(scenario.getEventManager()));
        conflicts.setType(AbstractConflict.getTypeId(AirspaceConflict.class), AirspaceConflict.class.getName());
        conflicts.setController(scenario.getController());
        conflicts.setTimestep(0);
        AirspaceConflictProbe probe = new AirspaceConflictProbe(context, TAG, conflicts, 600);

        probe.recalculateAirspaceConflictsFor(flight);
        // The first pass records the crossing although it begins at t=1000, past the lookahead.
        assertEquals(1, conflicts.getEntityCount());

        probe.recalculateAirspaceConflictsFor(flight);
        // The second pass must keep a single conflict for the same crossing rather than add
        // another one beside the first.
        assertEquals("the crossing of R1 is held by more than one conflict", 1, conflicts.getEntityCount());
    }
}
