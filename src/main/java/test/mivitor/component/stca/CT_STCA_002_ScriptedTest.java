package test.mivitor.component.stca;

import gsdk.entity.Reference;

import test.atc.scriptedtest.ATCScriptedTest;
import test.atc.scriptedtest.assertion.cwp.STCAAssertion;
import test.atc.scriptedtest.command.cwp.HandoverCommand;
import test.mivitor.scriptedtest.helper.EATMPLabelHelperCommand;
import test.gsdk.scriptedtest.Time;
import test.gsdk.scriptedtest.assertion.Assertion;
import test.gsdk.scriptedtest.command.Command;

/**
 * Checks STCA alarms for several pairs of flights in stca2.gsdk. The CFL changes go through the
 * label menu on the CWP named below.
 */
public class CT_STCA_002_ScriptedTest extends ATCScriptedTest
{
	private static final double STCA_MIN_SEPERATION_TOLERANCE = 0.2;
	private static final double STCA_ZERO_MIN_SEPERATION = 0.0;
	private static final double NO_STCA_BETWEEN_FLIGHTS = -99999;
	/**
	 * Every label helper command uses this CWP. The CFL value is sent to the same component whose
	 * menu was opened.
	 */
	private String componentName = "CWP_S12_P"; //$NON-NLS-1$

	@Override
	public void prepareSimulationResources()
	{
		useScenario("ralmeno/resources/componenttests/stca/stca2.gsdk"); //$NON-NLS-1$
		// The label CFL menu helper commands below run in this scenario, which uses the robot.
		useRobot();
	}

	public void testSTCAConflictswithDiffConfs()
	{

		// MERGE1 and MERGE2

		Assertion a2 = new STCAAssertion("MERGE1", "MERGE2", 0.5, STCA_MIN_SEPERATION_TOLERANCE); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$

		// STCA alarm should be active
		addAssertion(a2, new Time("16:05:30")); //$NON-NLS-1$

		// STCA alarm should be switched OFF now
		Assertion a3 = new STCAAssertion("MERGE1", "MERGE2", NO_STCA_BETWEEN_FLIGHTS, STCA_MIN_SEPERATION_TOLERANCE); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		addAssertion(a3, new Time("16:09:30")); //$NON-NLS-1$

		// CLIMB1 and LEVEL3

		// Climb into an _early_ conflict with LEVEL3

		Command c1 = new HandoverCommand("CLIMB1", 8); //$NON-NLS-1$
		// CLIMB1 is handed over twice, first with 8 and then with 3, before its CFL is set. The
		// CFL menu opens in the same second as the second handover.
		scheduleCommand(c1, new Time("16:13:10"), 8); //$NON-NLS-1$

		Command c2 = new HandoverCommand("CLIMB1", 3); //$NON-NLS-1$
		scheduleCommand(c2, new Time("16:13:20"), 6); //$NON-NLS-1$

		Reference target = new Reference("CLIMB1", "FLIGHT"); //$NON-NLS-1$ //$NON-NLS-2$

		// The menu has to be open before a value is chosen, so the value is sent 2 seconds later.
		scheduleCommand(EATMPLabelHelperCommand.createOpenCFLMenuCommand(target, componentName), new Time("16:13:20"), 6); //$NON-NLS-1$

		scheduleCommand(EATMPLabelHelperCommand.createCFLCommand(target, componentName, "310"), new Time("16:13:22"), 6); //$NON-NLS-1$ //$NON-NLS-2$

		Assertion a4 = new STCAAssertion("CLIMB1", "LEVEL3", 4.7, STCA_MIN_SEPERATION_TOLERANCE); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$

		// STCA alarm should be active again
		addAssertion(a4, new Time("16:17:10")); //$NON-NLS-1$

		// DESCEND2 and LEVEL3
		Reference target2 = new Reference("DESCEND2", "FLIGHT"); //$NON-NLS-1$ //$NON-NLS-2$

		// The new CFL for DESCEND2 is expected to clear the CLIMB1/LEVEL3 alarm (a6) and to start
		// one between DESCEND2 and LEVEL3 (a5).
		scheduleCommand(EATMPLabelHelperCommand.createOpenCFLMenuCommand(target2, componentName), new Time("16:17:15"), 6); //$NON-NLS-1$

		scheduleCommand(EATMPLabelHelperCommand.createCFLCommand(target2, componentName, "270"), new Time("16:17:17"), 6); //$NON-NLS-1$ //$NON-NLS-2$

		// CLIMB1 and LEVEL3 conflict should be cleared
		Assertion a6 = new STCAAssertion("CLIMB1", "LEVEL3", NO_STCA_BETWEEN_FLIGHTS, STCA_MIN_SEPERATION_TOLERANCE); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		addAssertion(a6, new Time("16:18:15")); //$NON-NLS-1$

		// a5 at 16:18:20 and a8 at 16:19:15 together expect this alarm to end within a minute.
		Assertion a5 = new STCAAssertion("DESCEND2", "LEVEL3", 2.6, STCA_MIN_SEPERATION_TOLERANCE); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		addAssertion(a5, new Time("16:18:20")); //$NON-NLS-1$

		// CATCH1 and CATCH2
		Assertion a7 = new STCAAssertion("CATCH1", "CATCH2", STCA_ZERO_MIN_SEPERATION, STCA_MIN_SEPERATION_TOLERANCE); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		addAssertion(a7, new Time("16:18:30")); //$NON-NLS-1$

		Assertion a8 = new STCAAssertion("DESCEND2", "LEVEL3", NO_STCA_BETWEEN_FLIGHTS, STCA_MIN_SEPERATION_TOLERANCE); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		addAssertion(a8, new Time("16:19:15")); //$NON-NLS-1$

		execute();
	}
}
