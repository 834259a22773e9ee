package test.mivitor.component.stca;

import test.atc.scriptedtest.ATCScriptedTest;
import test.atc.scriptedtest.assertion.cwp.STCAAssertion;
import test.atc.scriptedtest.assertion.ground.CFLAssertion;
import test.atc.scriptedtest.assertion.ground.FlightClimbDescendAssertion;
import test.atc.scriptedtest.assertion.ground.FlightLevelAssertion;
import test.atc.scriptedtest.assertion.ground.XFLAssertion;
import test.gsdk.scriptedtest.Time;
import test.gsdk.scriptedtest.assertion.Assertion;

/**
 * Four cases: a flight climbing past a level flight, a flight descending past one, and two cases
 * with a climb and a descent in the same period. Each case asserts the levels before, the alarm,
 * its clearing, and the levels after.
 */
public class CT_STCA_004NoFilter_ScriptedTest extends ATCScriptedTest
{
	// this needs the CFL filter *NOT* to be set = stcaNoCflFilter.gsdk

	private static final double STCA_MIN_SEPERATION_TOLERANCE = 0.2;
	private static final double STCA_ZERO_MIN_SEPERATION = 0.0;
	private static final double NO_STCA_BETWEEN_FLIGHTS = -99999;

	@Override
	public void prepareSimulationResources()
	{
		// The scenario must be the one without the CFL filter, as the existing comment says. The
		// expected alarms below depend on it.
		useScenario("ralmeno/resources/componenttests/stca/stcaNoCflFilter.gsdk"); //$NON-NLS-1$
	}

	public void testCFLFilterSwitchedOff()
	{

		// CLIMBING: CLIMB001 and LEVEL001

		// determined intervals may not fit if performance settings have changed!
		Assertion a1 = new FlightLevelAssertion("CLIMB001", 290); //$NON-NLS-1$
		addAssertion(a1, new Time("16:02:20")); //$NON-NLS-1$
		Assertion a2 = new FlightLevelAssertion("LEVEL001", 320); //$NON-NLS-1$
		addAssertion(a2, new Time("16:02:40")); //$NON-NLS-1$
		// The XFL check at 16:02:00 is added after the level checks at 16:02:20 and 16:02:40. The
		// times are what order the checks.
		Assertion a3 = new XFLAssertion("CLIMB001", 310); //$NON-NLS-1$
		addAssertion(a3, new Time("16:02:00")); //$NON-NLS-1$
		Assertion a30 = new FlightClimbDescendAssertion("CLIMB001", "ASCEND"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		addAssertion(a30, new Time("16:03:20")); //$NON-NLS-1$

		// STCA warning should appear (a4) and disappear (a5) now, while CLIMB001 goes up from FL290 to FL310
		Assertion a4 = new STCAAssertion("CLIMB001", "LEVEL001", STCA_ZERO_MIN_SEPERATION, STCA_MIN_SEPERATION_TOLERANCE); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		addAssertion(a4, new Time("16:03:50")); //$NON-NLS-1$
		Assertion a5 = new STCAAssertion("CLIMB001", "LEVEL001", NO_STCA_BETWEEN_FLIGHTS, STCA_MIN_SEPERATION_TOLERANCE); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		addAssertion(a5, new Time("16:04:47")); //$NON-NLS-1$
		Assertion a31 = new FlightClimbDescendAssertion("LEVEL001", "LEVEL"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		addAssertion(a31, new Time("16:05:30")); //$NON-NLS-1$
		Assertion a6 = new FlightLevelAssertion("CLIMB001", 310); //$NON-NLS-1$
		addAssertion(a6, new Time("16:05:30")); //$NON-NLS-1$

		// DESCENDING: DESC002 and LEVEL002
		Assertion a8 = new XFLAssertion("DESC002", 330); //$NON-NLS-1$
		addAssertion(a8, new Time("16:08:39")); //$NON-NLS-1$
		Assertion a9 = new FlightLevelAssertion("LEVEL002", 320); //$NON-NLS-1$
		addAssertion(a9, new Time("16:08:44")); //$NON-NLS-1$
		Assertion a7 = new FlightLevelAssertion("DESC002", 350); //$NON-NLS-1$
		addAssertion(a7, new Time("16:08:40")); //$NON-NLS-1$
		Assertion a32 = new FlightClimbDescendAssertion("DESC002", "DESCEND"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		addAssertion(a32, new Time("16:11:50")); //$NON-NLS-1$

		// STCA warning should appear (a10) and disappear (a11) now, while DESC002 goes down from FL350 to FL330
		Assertion a10 = new STCAAssertion("DESC002", "LEVEL002", 0.4, STCA_MIN_SEPERATION_TOLERANCE); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		addAssertion(a10, new Time("16:11:55")); //$NON-NLS-1$
		Assertion a11 = new STCAAssertion("DESC002", "LEVEL002", NO_STCA_BETWEEN_FLIGHTS, STCA_MIN_SEPERATION_TOLERANCE); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		addAssertion(a11, new Time("16:12:50")); //$NON-NLS-1$
		Assertion a12 = new FlightLevelAssertion("DESC002", 330); //$NON-NLS-1$
		addAssertion(a12, new Time("16:12:55")); //$NON-NLS-1$
		Assertion a13 = new FlightLevelAssertion("LEVEL002", 320); //$NON-NLS-1$
		addAssertion(a13, new Time("16:12:57")); //$NON-NLS-1$

		// MIXED CASE: CLIMB003 CLIMBING WHILE DESC003 DESCENDS

		// pre-situation "safety"
		Assertion a14 = new FlightLevelAssertion("CLIMB003", 190, 5.0); //$NON-NLS-1$
		addAssertion(a14, new Time("16:17:10")); //$NON-NLS-1$

		// start climbing to FL290
		Assertion a15 = new CFLAssertion("CLIMB003", 290); //$NON-NLS-1$
		addAssertion(a15, new Time("16:18:32")); //$NON-NLS-1$

		Assertion a16 = new FlightLevelAssertion("DESC003", 320); //$NON-NLS-1$
		addAssertion(a16, new Time("16:18:55")); //$NON-NLS-1$
		Assertion a17 = new XFLAssertion("DESC003", 300); //$NON-NLS-1$
		addAssertion(a17, new Time("16:18:37")); //$NON-NLS-1$
		Assertion a33 = new FlightClimbDescendAssertion("DESC003", "DESCEND"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		addAssertion(a33, new Time("16:21:29")); //$NON-NLS-1$

		// STCA warning should appear (a18) now, while DESC003 goes down from FL320 to FL300 and crosses FL310
		Assertion a18 = new STCAAssertion("CLIMB003", "DESC003", 1.2, STCA_MIN_SEPERATION_TOLERANCE); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		addAssertion(a18, new Time("16:21:30")); //$NON-NLS-1$

		Assertion a34 = new FlightClimbDescendAssertion("CLIMB003", "ASCEND"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		addAssertion(a34, new Time("16:21:31")); //$NON-NLS-1$

		Assertion a19 = new STCAAssertion("CLIMB003", "DESC003", NO_STCA_BETWEEN_FLIGHTS, STCA_MIN_SEPERATION_TOLERANCE); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		addAssertion(a19, new Time("16:22:50")); //$NON-NLS-1$

		Assertion a20 = new FlightLevelAssertion("CLIMB003", 290); //$NON-NLS-1$
		addAssertion(a20, new Time("16:23:15")); //$NON-NLS-1$
		Assertion a21 = new FlightLevelAssertion("DESC003", 300); //$NON-NLS-1$
		addAssertion(a21, new Time("16:23:20")); //$NON-NLS-1$

		// MIXED CASE: DESC004 DESCENDING WHILE CLIMB004 CLIMBS

		// pre-situation "safety"
		Assertion a22 = new FlightLevelAssertion("CLIMB004", 190, 5.0); //$NON-NLS-1$
		addAssertion(a22, new Time("16:25:10")); //$NON-NLS-1$

		// start climbing to FL310
		Assertion a23 = new CFLAssertion("CLIMB004", 310); //$NON-NLS-1$
		addAssertion(a23, new Time("16:26:32")); //$NON-NLS-1$
		Assertion a24 = new FlightLevelAssertion("DESC004", 320); //$NON-NLS-1$
		addAssertion(a24, new Time("16:26:35")); //$NON-NLS-1$
		Assertion a25 = new XFLAssertion("DESC004", 300); //$NON-NLS-1$
		addAssertion(a25, new Time("16:26:37")); //$NON-NLS-1$

		// STCA warning should appear (a26) now
		Assertion a26 = new STCAAssertion("DESC004", "CLIMB004", 1.1, STCA_MIN_SEPERATION_TOLERANCE); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		addAssertion(a26, new Time("16:29:45")); //$NON-NLS-1$

		Assertion a35 = new FlightClimbDescendAssertion("CLIMB004", "ASCEND"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		addAssertion(a35, new Time("16:29:46")); //$NON-NLS-1$
		Assertion a36 = new FlightClimbDescendAssertion("DESC004", "DESCEND"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		addAssertion(a36, new Time("16:29:47")); //$NON-NLS-1$

		// The rate is raised here and raised again at 16:31:10, so the final checks come sooner in
		// real time.
		scheduleSimulationRateChange(new Time("16:30:45"), 4); //$NON-NLS-1$

		Assertion a27 = new STCAAssertion("DESC004", "CLIMB004", NO_STCA_BETWEEN_FLIGHTS, STCA_MIN_SEPERATION_TOLERANCE); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		addAssertion(a27, new Time("16:31:00")); //$NON-NLS-1$
		Assertion a28 = new FlightLevelAssertion("CLIMB004", 310, 2.0); //$NON-NLS-1$
		addAssertion(a28, new Time("16:31:10")); //$NON-NLS-1$

		scheduleSimulationRateChange(new Time("16:31:10"), 8); //$NON-NLS-1$
		// Checks DESC004, with the same 2.0 argument as a28.
		Assertion a29 = new FlightLevelAssertion("DESC004", 300, 2.0); //$NON-NLS-1$
		addAssertion(a29, new Time("16:31:12")); //$NON-NLS-1$

		execute();
	}
}
