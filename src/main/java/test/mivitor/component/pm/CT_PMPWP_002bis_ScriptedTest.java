package test.mivitor.component.pm;

import test.atc.scriptedtest.ATCScriptedTest;
import test.atc.scriptedtest.assertion.air.AirActualClimbRateAssertion;
import test.atc.scriptedtest.command.air.AirCFLCommand;
import test.atc.scriptedtest.command.air.AirClimbRateCommand;
import test.atc.scriptedtest.command.pwp.PWPCFLCommand;
import test.gsdk.scriptedtest.Time;
import test.gsdk.scriptedtest.assertion.Assertion;
import test.gsdk.scriptedtest.command.Command;

public class CT_PMPWP_002bis_ScriptedTest extends ATCScriptedTest {

    @Override
    public void prepareSimulationResources() {
        useScenario("ralmeno/resources/componenttests/pwp/cfl/pwp_cfl.gsdk");
    }

    /**
     * Checks that a rate set before a PWP CFL order survives that order, and that a later rate
     * order replaces it.
     */
    public void testCFLAndRateOrdersEnteredViaPWP() throws Exception{

        // set climb rate
        Command c1 = new AirClimbRateCommand("KLM154", 500, "UNIT_NATS_S10");
        scheduleCommand(c1, new Time("07:15:40"), 4);

        // ask PM to climb to FL350 via the PWP
        Command c2 = new PWPCFLCommand("KLM154", 350);
        scheduleCommand(c2, new Time("07:15:45"), 4);

        // check that the previously set rate of climb is kept
        Assertion a2 = new AirActualClimbRateAssertion("KLM154", 500, 20.0);
        addAssertion(a2, new Time("07:15:58"));

        // set climb rate
        Command c3 = new AirClimbRateCommand("KLM154", 4000, "UNIT_NATS_S10");
        scheduleCommand(c3, new Time("07:16:00"), 4);

        // check that the new rate of climb is applied
        Assertion a3 = new AirActualClimbRateAssertion("KLM154", 4000, 40.0);
        addAssertion(a3, new Time("07:16:20"));

        // ask PM to descend to FL230 at 300 ft/min
        Command c4 = new AirCFLCommand("BAW153", 230, 300, "UNIT_NATS_S10");
        scheduleCommand(c4, new Time("07:18:00"), 2);

        // check that a descent rate of 300 ft/min is ordered
        Assertion a4 = new AirActualClimbRateAssertion("BAW153", -300, 10.0);
        addAssertion(a4, new Time("07:18:07"));

        // set climb rate
        Command c5 = new AirClimbRateCommand("BAW153", 3000, "UNIT_NATS_S10");
        scheduleCommand(c5, new Time("07:18:10"), 2);

        // check that the descent rate becomes -3000
        Assertion a5 = new AirActualClimbRateAssertion("BAW153", -3000, 10.0);
        addAssertion(a5, new Time("07:18:16"));

        // ask PM to descend to FL200 via the PWP
        Command c6 = new PWPCFLCommand("BAW153", 200);
        scheduleCommand(c6, new Time("07:18:18"), 1);

      // check that a -3000 descent rate is maintained
      Assertion a6 = new AirActualClimbRateAssertion("BAW153", -3000, 10.0);
      addAssertion(a6, new Time("07:18:24"));

      execute();

    }

}
