/*
 * Gives one flight two successive heading orders and then a direct-to order picked from its panel
 * beacon list. Each heading is asserted as assigned a few seconds after the order, and later as
 * actually flown, once the aircraft has had time to turn. The beacon list is asserted at 07:20:00,
 * just before the direct-to command at 07:20:05, so the beacon chosen there is first shown to be
 * on offer.
 */
package test.mivitor.component.pm;

import test.atc.scriptedtest.ATCScriptedTest;
import test.atc.scriptedtest.assertion.air.AirActualHeadingAssertion;
import test.atc.scriptedtest.assertion.air.AirAssignedHeadingAssertion;
import test.atc.scriptedtest.assertion.air.AirDirectToAssertion;
import test.atc.scriptedtest.assertion.air.PWPPanelBeaconListDisplayedAssertion;
import test.atc.scriptedtest.command.air.AirHeadingCommand;
import test.atc.scriptedtest.command.pwp.PWPDirectToCommand;
import test.gsdk.scriptedtest.Time;
import test.gsdk.scriptedtest.assertion.Assertion;
import test.gsdk.scriptedtest.command.Command;

public class CT_PMPWP_007_ScriptedTest extends ATCScriptedTest
{
	@Override
	public void prepareSimulationResources()
	{
		useScenario("ralmeno/resources/componenttests/pwp/heading/heading.gsdk"); //$NON-NLS-1$
	}

	public void testHeadingOrdersViaPWP()
	{
		Command c1 = new AirHeadingCommand("KLM154", 110, "UNIT_NATS_S10"); //$NON-NLS-1$ //$NON-NLS-2$
		scheduleCommand(c1, new Time("07:15:40"), 4); //$NON-NLS-1$

		Assertion a1 = new AirAssignedHeadingAssertion("KLM154", 110); //$NON-NLS-1$
		addAssertion(a1, new Time("07:15:48")); //$NON-NLS-1$

		// Checked 30 seconds after the order at 07:15:40.
		Assertion a2 = new AirActualHeadingAssertion("KLM154", 110); //$NON-NLS-1$
		addAssertion(a2, new Time("07:16:10")); //$NON-NLS-1$

		Command c2 = new AirHeadingCommand("KLM154", 100, "UNIT_NATS_S10"); //$NON-NLS-1$ //$NON-NLS-2$
		scheduleCommand(c2, new Time("07:18:00"), 4); //$NON-NLS-1$

		Assertion a3 = new AirAssignedHeadingAssertion("KLM154", 100); //$NON-NLS-1$
		addAssertion(a3, new Time("07:18:05")); //$NON-NLS-1$

		// Checked 50 seconds after the second order at 07:18:00.
		Assertion a4 = new AirActualHeadingAssertion("KLM154", 100); //$NON-NLS-1$
		addAssertion(a4, new Time("07:18:50")); //$NON-NLS-1$

		// `"SCORS"` must stay in this list because `c3` sends the flight directly to it.
		String[] expectedBeacons1 = {"HUMBR", "SCORS", "GABAD", "LOGAN"}; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		Assertion a5 = new PWPPanelBeaconListDisplayedAssertion("KLM154", expectedBeacons1); //$NON-NLS-1$
		addAssertion(a5, new Time("07:20:00")); //$NON-NLS-1$

		Command c3 = new PWPDirectToCommand("KLM154", "SCORS"); //$NON-NLS-1$ //$NON-NLS-2$
		scheduleCommand(c3, new Time("07:20:05"), 4); //$NON-NLS-1$

		// Checked 25 seconds after the direct-to command.
		Assertion a6 = new AirDirectToAssertion("KLM154", "SCORS"); //$NON-NLS-1$ //$NON-NLS-2$
		addAssertion(a6, new Time("07:20:30")); //$NON-NLS-1$

		execute();
	}
}
