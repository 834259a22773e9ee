package test.atc.scriptedtest.assertion.trajectory;

import atc.fm.entity.Flight;
import atc.fm.server.FlightImpl;

import gsdk.geometry.Vector2D;
import gsdk.scenario.Scenario;
import gsdk.scenario.ScenarioImpl;
import gsdk.trajectory.Trajectory;
import gsdk.trajectory.TrajectoryImpl;
import gsdk.utilities.TimeManager;

import junit.framework.TestCase;

public class ChangeInHeadingAssertionTest extends TestCase {

	/**
	 * A 0.2 rad left turn over one second whose azimuth passes from just below PI to just above
	 * -PI matches a turn rate of 0.2.
	 */
	public void testTurnAcrossAzimuthWrapMatchesTurnRate() {
		Trajectory t = new TrajectoryImpl();
		t.addWaypoint("WP1", 0.0, 0.0, 5000.0, new Vector2D(Math.PI - 0.1), -1.0, 100.0).setTurnRate(0.2);
		t.addWaypoint("WP2", -100.0, 0.0, 5000.0, new Vector2D(-Math.PI + 0.1), -1.0, 100.0);
		ChangeInHeadingAssertion assertion = createAssertion(t);
		assertion.validate();
		assertTrue(assertion.getErrorMessage(), assertion.isValid());
	}

	/**
	 * A right turn of 3 rad in 0.1 s is 30 rad/s, above the limit, and fails.
	 */
	public void testRightTurnAboveLimitFails() {
		Trajectory t = new TrajectoryImpl();
		t.addWaypoint("WP1", 0.0, 0.0, 5000.0, new Vector2D(1.5), -1.0, 100.0).setTurnRate(-30.0);
		t.addWaypoint("WP2", 10.0, 0.0, 5000.0, new Vector2D(-1.5), -1.0, 100.0);
		ChangeInHeadingAssertion assertion = createAssertion(t);
		assertion.validate();
		assertFalse(assertion.isValid());
	}

	private ChangeInHeadingAssertion createAssertion(Trajectory trajectory) {
		final Scenario scenario = new ScenarioImpl("Test Scenario", null, null, new TimeManager());
		Flight flight = new FlightImpl();
		flight.setName("TST1");
		scenario.addEntityManager("FLIGHT", FlightImpl.class.getName()).addEntity(flight);
		flight.createSFPL("GROUND").setTrajectory(trajectory);
		return new ChangeInHeadingAssertion("TST1") {
			{
				database = scenario;
			}
		};
	}
}
