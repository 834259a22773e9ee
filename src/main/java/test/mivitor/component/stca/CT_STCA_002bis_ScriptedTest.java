package test.mivitor.component.stca;

import gsdk.entity.Reference;

import test.atc.scriptedtest.ATCScriptedTest;
import test.atc.scriptedtest.assertion.cwp.STCAAssertion;
import test.atc.scriptedtest.assertion.ground.FlightLevelAssertion;
import test.atc.scriptedtest.command.cwp.HandoverCommand;
import test.mivitor.scriptedtest.helper.EATMPLabelHelperCommand;
import test.gsdk.scriptedtest.Time;
import test.gsdk.scriptedtest.assertion.Assertion;
import test.gsdk.scriptedtest.command.Command;

/**
 * Uses stca2bis.gsdk and the robot. CFL changes go through the label menu on the CWP named below.
 */
public class CT_STCA_002bis_ScriptedTest extends ATCScriptedTest

{

	private static final double STCA_MIN_SEPERATION_TOLERANCE = 0.2;
	private static final double STCA_ZERO_MIN_SEPERATION = 0.0;
	private static final double NO_STCA_BETWEEN_FLIGHTS = -99999;
	private String componentName = "CWP_S12_P"; //$NON-NLS-1$

	@Override
	public void prepareSimulationResources()
	{
		useScenario("ralmeno/resources/componenttests/stca/stca2bis.gsdk"); //$NON-NLS-1$
		useRobot();
	}

	/**
	 * Two flights are given CFLs that move each into the other's level band, which is expected to
	 * cause an alarm at 0.3 separation.
	 */
	public void testSTCAConflictsDescendIntoClimbConflict()
	{

		// INSTANT1 and INSTANT2
		Assertion a1 = new STCAAssertion("INSTANT1", "INSTANT2", STCA_ZERO_MIN_SEPERATION, STCA_MIN_SEPERATION_TOLERANCE); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		addAssertion(a1, new Time("16:12:28")); //$NON-NLS-1$

		scheduleSimulationRateChange(new Time("10:12:40"), 2); //$NON-NLS-1$

		// CLIMB5 is a climb into an _early_ conflict with DESCEND4

		Command c1 = new HandoverCommand("CLIMB5", 3); //$NON-NLS-1$
		scheduleCommand(c1, new Time("16:16:30"), 6); //$NON-NLS-1$

		Reference target = new Reference("DESCEND4", "FLIGHT"); //$NON-NLS-1$ //$NON-NLS-2$

		// DESCEND4 gets CFL 310 and CLIMB5 gets CFL 340, within 10 seconds of each other. a2
		// expects the resulting alarm 50 seconds after the last order.
		scheduleCommand(EATMPLabelHelperCommand.createOpenCFLMenuCommand(target, componentName), new Time("16:18:45"), 8); //$NON-NLS-1$

		scheduleCommand(EATMPLabelHelperCommand.createCFLCommand(target, componentName, "310"), new Time("16:18:50"), 8); //$NON-NLS-1$ //$NON-NLS-2$

		// CLIMB5

		Reference target1 = new Reference("CLIMB5", "FLIGHT"); //$NON-NLS-1$ //$NON-NLS-2$

		scheduleCommand(EATMPLabelHelperCommand.createOpenCFLMenuCommand(target1, componentName), new Time("16:18:52"), 8); //$NON-NLS-1$

		scheduleCommand(EATMPLabelHelperCommand.createCFLCommand(target1, componentName, "340"), new Time("16:18:55"), 8); //$NON-NLS-1$ //$NON-NLS-2$

		// Should be conflict with only 0.3nm separation and inevitable as both going into
		// conflicting altitude bands
		Assertion a2 = new STCAAssertion("DESCEND4", "CLIMB5", 0.3, STCA_MIN_SEPERATION_TOLERANCE); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		addAssertion(a2, new Time("16:19:45")); //$NON-NLS-1$

		Assertion a3 = new STCAAssertion("DESCEND4", "CLIMB5", NO_STCA_BETWEEN_FLIGHTS, STCA_MIN_SEPERATION_TOLERANCE); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		// STCA alarm should be inactive again
		addAssertion(a3, new Time("16:21:30")); //$NON-NLS-1$

		execute();
	}

	/**
	 * RVSM2 climbs to FL400 and must alarm against RVSM1 until it levels. Then RVSM1 goes to FL430
	 * and RVSM2 to FL410, which must cause a second alarm at 4.0 separation that clears again.
	 */
	public void testSTCAConflictsAroundRVSMThreshold()
	{
		// Hand over RVSM2 and climb it to FL400

		Command c4 = new HandoverCommand("RVSM2", 8); //$NON-NLS-1$
		scheduleCommand(c4, new Time("16:28:15"), 8); //$NON-NLS-1$

		// As in the other tests, the flight is handed over with 8 and then 3 before its CFL is
		// changed through the label menu.
		Command c5 = new HandoverCommand("RVSM2", 3); //$NON-NLS-1$
		scheduleCommand(c5, new Time("16:28:28"), 8); //$NON-NLS-1$

		Reference target3 = new Reference("RVSM2", "FLIGHT"); //$NON-NLS-1$ //$NON-NLS-2$
		scheduleCommand(EATMPLabelHelperCommand.createOpenCFLMenuCommand(target3, componentName), new Time("16:28:45"), 8); //$NON-NLS-1$
		scheduleCommand(EATMPLabelHelperCommand.createCFLCommand(target3, componentName, "400"), new Time("16:28:50"), 8); //$NON-NLS-1$ //$NON-NLS-2$

		// STCA alarm between RVSM1 and RVSM2

		Assertion a4 = new STCAAssertion("RVSM1", "RVSM2", STCA_ZERO_MIN_SEPERATION, STCA_MIN_SEPERATION_TOLERANCE); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		addAssertion(a4, new Time("16:31:50")); //$NON-NLS-1$

		// Checked 2 seconds before a6, so the cleared alarm is tied to RVSM2 having reached FL400.
		Assertion a5 = new FlightLevelAssertion("RVSM2", 400); //$NON-NLS-1$

		// check RVSM2 has reached FL400
		addAssertion(a5, new Time("16:34:45")); //$NON-NLS-1$

		// STCA alarm should now have been cleared.
		Assertion a6 = new STCAAssertion("RVSM1", "RVSM2", NO_STCA_BETWEEN_FLIGHTS, STCA_MIN_SEPERATION_TOLERANCE); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		addAssertion(a6, new Time("16:34:47")); //$NON-NLS-1$

		// RVSM1 is handed over with 3 only, 1 second after the alarm is checked as cleared.
		Command c7 = new HandoverCommand("RVSM1", 3); //$NON-NLS-1$
		scheduleCommand(c7, new Time("16:34:48"), 8); //$NON-NLS-1$

		Reference target4 = new Reference("RVSM1", "FLIGHT"); //$NON-NLS-1$ //$NON-NLS-2$
		scheduleCommand(EATMPLabelHelperCommand.createOpenCFLMenuCommand(target4, componentName), new Time("16:35:00"), 8); //$NON-NLS-1$
		scheduleCommand(EATMPLabelHelperCommand.createCFLCommand(target4, componentName, "430"), new Time("16:35:02"), 8); //$NON-NLS-1$ //$NON-NLS-2$

		// RVSM2 to FL410

		Reference target5 = new Reference("RVSM2", "FLIGHT"); //$NON-NLS-1$ //$NON-NLS-2$
		// The RVSM2 order comes after RVSM1 has had over seven minutes to climb. a7 at 16:43:15
		// then confirms RVSM1 is at FL430.
		scheduleCommand(EATMPLabelHelperCommand.createOpenCFLMenuCommand(target5, componentName), new Time("16:42:35"), 5); //$NON-NLS-1$
		scheduleCommand(EATMPLabelHelperCommand.createCFLCommand(target5, componentName, "410"), new Time("16:42:37"), 5); //$NON-NLS-1$ //$NON-NLS-2$

		// check RVSM1 has reached FL430
		Assertion a7 = new FlightLevelAssertion("RVSM1", 430); //$NON-NLS-1$
		addAssertion(a7, new Time("16:43:15")); //$NON-NLS-1$

		// STCA alarm between RVSM1 and RVSM2 should be active again

		Assertion a8 = new STCAAssertion("RVSM1", "RVSM2", 4.0, STCA_MIN_SEPERATION_TOLERANCE); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		addAssertion(a8, new Time("16:44:30")); //$NON-NLS-1$

		// a8 at 16:44:30 and a9 at 16:45:40 bound the second alarm, and a10 then checks that RVSM2
		// has levelled at FL410.
		Assertion a9 = new STCAAssertion("RVSM1", "RVSM2", NO_STCA_BETWEEN_FLIGHTS, STCA_MIN_SEPERATION_TOLERANCE); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		addAssertion(a9, new Time("16:45:40")); //$NON-NLS-1$

		Assertion a10 = new FlightLevelAssertion("RVSM2", 410); //$NON-NLS-1$
		addAssertion(a10, new Time("16:45:42")); //$NON-NLS-1$

		execute();
	}
}
