/*
 * Schedules, against simulation clock times, a heading order and then a speed order five seconds
 * later for each of two flights, and checks with timed assertions that both orders stay in effect.
 * The base class collects every command and assertion, and `execute()` runs them. The run uses the
 * scenario loaded in `prepareSimulationResources`.
 */
package test.mivitor.component.pm;

import test.atc.scriptedtest.ATCScriptedTest;
import test.atc.scriptedtest.assertion.air.AirAssignedHeadingAssertion;
import test.atc.scriptedtest.assertion.air.AirSpeedAssertion;
import test.atc.scriptedtest.command.air.AirHeadingCommand;
import test.atc.scriptedtest.command.air.AirSpeedCommand;
import test.gsdk.scriptedtest.Time;
import test.gsdk.scriptedtest.assertion.Assertion;
import test.gsdk.scriptedtest.command.Command;

public class CT_PMPWP_006_ScriptedTest extends ATCScriptedTest
{
	@Override
	public void prepareSimulationResources()
	{
		useScenario("ralmeno/resources/componenttests/pwp/speed/speed.gsdk"); //$NON-NLS-1$
	}

	/**
	 * The two flights share the same pattern, so a speed order that overwrote the heading would
	 * fail an assigned-heading check.
	 */
	public void testSimultaneousIASSpeedAndHeadingOrdersViaPM()
	{
		Command c1 = new AirHeadingCommand("MACH111", 130, "UNIT_NATS_S10"); //$NON-NLS-1$ //$NON-NLS-2$
		scheduleCommand(c1, new Time("07:15:40"), 5); //$NON-NLS-1$

		Command c2 = new AirSpeedCommand("MACH111", "UNIT_NATS_S10", 1, 0.86); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		scheduleCommand(c2, new Time("07:15:45"), 5); //$NON-NLS-1$

		// Checked at 07:15:48, after the speed order at 07:15:45, so this heading check also
		// covers the speed order's execution.
		Assertion a1 = new AirAssignedHeadingAssertion("MACH111", 130); //$NON-NLS-1$
		addAssertion(a1, new Time("07:15:48")); //$NON-NLS-1$

		// Repeats the values `1` and `0.86` given to `c2`; the last argument, `0.01`, is much
		// tighter than the `1.0` used for IAS222.
		Assertion a2 = new AirSpeedAssertion("MACH111", 1, 0.86, 0.01); //$NON-NLS-1$
		addAssertion(a2, new Time("07:17:00")); //$NON-NLS-1$

		Command c3 = new AirHeadingCommand("IAS222", 32, "UNIT_NATS_S10"); //$NON-NLS-1$ //$NON-NLS-2$
		scheduleCommand(c3, new Time("07:18:00"), 5); //$NON-NLS-1$

		// Speed order shortly after the heading order; it must not be overwritten by the heading execution.
		Command c4 = new AirSpeedCommand("IAS222", "UNIT_NATS_S10", 3, 200.0); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		scheduleCommand(c4, new Time("07:18:05"), 5); //$NON-NLS-1$

		Assertion a3 = new AirAssignedHeadingAssertion("IAS222", 32); //$NON-NLS-1$
		addAssertion(a3, new Time("07:18:45")); //$NON-NLS-1$

		Assertion a4 = new AirSpeedAssertion("IAS222", 3, 200.0, 1.0); //$NON-NLS-1$
		addAssertion(a4, new Time("07:18:45")); //$NON-NLS-1$

		// Re-checks MACH111 at 07:20:00, after IAS222 has received its own orders, so orders to
		// one flight must not disturb the other.
		Assertion a5 = new AirAssignedHeadingAssertion("MACH111", 130); //$NON-NLS-1$
		addAssertion(a5, new Time("07:20:00")); //$NON-NLS-1$

		Assertion a6 = new AirSpeedAssertion("MACH111", 1, 0.86, 0.01); //$NON-NLS-1$
		addAssertion(a6, new Time("07:20:00")); //$NON-NLS-1$

		// The rate change comes two seconds before the final IAS222 checks at 07:20:30.
		scheduleSimulationRateChange(new Time("07:20:28"), 3); //$NON-NLS-1$

		Assertion a7 = new AirAssignedHeadingAssertion("IAS222", 32); //$NON-NLS-1$
		addAssertion(a7, new Time("07:20:30")); //$NON-NLS-1$

		Assertion a8 = new AirSpeedAssertion("IAS222", 3, 200.0, 1.0); //$NON-NLS-1$
		addAssertion(a8, new Time("07:20:30")); //$NON-NLS-1$

		execute();
	}
}
