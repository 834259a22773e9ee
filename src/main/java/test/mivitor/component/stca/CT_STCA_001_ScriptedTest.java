package test.mivitor.component.stca;

import test.atc.scriptedtest.ATCScriptedTest;
import test.atc.scriptedtest.assertion.cwp.STCAAssertion;
import test.atc.scriptedtest.command.ground.GroundCFLCommand;
import test.gsdk.scriptedtest.Time;
import test.gsdk.scriptedtest.assertion.Assertion;
import test.gsdk.scriptedtest.command.Command;

public class CT_STCA_001_ScriptedTest extends ATCScriptedTest
{
	/**
	 * Passed with every expected separation in this test.
	 */
	private static final double STCA_MIN_SEPERATION_TOLERANCE = 0.2;
	private static final double STCA_MIN_SEPERATION = 3.3;
	private static final double STCA_ZERO_MIN_SEPERATION = 0.0;
	/**
	 * Used as the expected separation to mean that no STCA alarm exists between the pair. It is
	 * kept well apart from the 0.0 used for a conflict at zero separation.
	 */
	private static final double NO_STCA_BETWEEN_FLIGHTS = -99999;

	@Override
	public void prepareSimulationResources()
	{
		useScenario("ralmeno/resources/componenttests/stca/stca.gsdk"); //$NON-NLS-1$
	}

	public void testSTCAConflicts()
	{

		Assertion a2 = new STCAAssertion("STC003", "STC002", STCA_MIN_SEPERATION, STCA_MIN_SEPERATION_TOLERANCE); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$

		// STCA alarm between STC002 and STC003 should be active
		addAssertion(a2, new Time("16:20:00")); //$NON-NLS-1$

		// The new CFL for STC002 is what should end its conflict with STC003. a3 checks that the
		// alarm is gone about four minutes later.
		Command c1 = new GroundCFLCommand("STC002", 290, "UNIT_NATS_S12"); //$NON-NLS-1$ //$NON-NLS-2$
		scheduleCommand(c1, new Time("16:20:05"), 6); //$NON-NLS-1$

		Assertion a3 = new STCAAssertion("STC003", "STC002", NO_STCA_BETWEEN_FLIGHTS, STCA_MIN_SEPERATION_TOLERANCE); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$

		// STCA alarm should be inactive after STC002 has received the new CFL
		addAssertion(a3, new Time("16:24:00")); //$NON-NLS-1$

		// Speed up the simulation
		scheduleSimulationRateChange(new Time("16:29:58"), 8); //$NON-NLS-1$

		// Asserted 12 seconds after the rate change, at zero separation.
		Assertion a4 = new STCAAssertion("STC001", "BCK001", STCA_ZERO_MIN_SEPERATION, STCA_MIN_SEPERATION_TOLERANCE); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$

		// STC001 and BCK001 should be in conflict at zero separation
		addAssertion(a4, new Time("16:30:10")); //$NON-NLS-1$

		execute();
	}
}
