/*
 * Checks that CFL and heading orders given to two flights are applied in the simulation. The
 * assigned CFL or heading is asserted a few seconds after each order. The actual flight level is
 * asserted later, once the climb or descent has had time to finish. prepareSimulationResources
 * loads the CFL scenario, and execute runs everything the test method registered.
 */
package test.mivitor.component.pm;

import test.atc.scriptedtest.ATCScriptedTest;
import test.atc.scriptedtest.assertion.air.AirAFLAssertion;
import test.atc.scriptedtest.assertion.air.AirAssignedHeadingAssertion;
import test.atc.scriptedtest.assertion.air.AirCFLAssertion;
import test.atc.scriptedtest.command.air.AirCFLCommand;
import test.atc.scriptedtest.command.air.AirHeadingCommand;
import test.gsdk.scriptedtest.Time;
import test.gsdk.scriptedtest.assertion.Assertion;
import test.gsdk.scriptedtest.command.Command;

public class CT_PMPWP_002_ScriptedTest extends ATCScriptedTest {

  /*
   *
   * Tests the PM's application of the CFL orders from the PWP.
   *
   * 1st CFL order issued from PWP
   *
   *                                   FL: 330
   *
   *
   * 2nd CFL order issued from PWP
   *
   *                                   FL: 330
   *                                       310
   *
   *
   */

  @Override
  public void prepareSimulationResources() {

    useScenario("ralmeno/resources/componenttests/pwp/cfl/pwp_cfl.gsdk");

  }

  public void testCFLOrdersViaThePWP() {

    Command a = new AirCFLCommand("KLM154", 330, "UNIT_NATS_S10");
    scheduleCommand(a, new Time("07:15:40"), 4);

    Assertion a1 = new AirCFLAssertion("KLM154", 330);
    addAssertion(a1, new Time("07:15:43"));

    Command b = new AirHeadingCommand("KLM154", 80, "UNIT_NATS_S10");
    scheduleCommand(b, new Time("07:15:45"), 4);

    Assertion a2 = new AirAssignedHeadingAssertion("KLM154", 80);
    addAssertion(a2, new Time("07:15:48"));

    Command c = new AirCFLCommand("BAW153", 330, "UNIT_NATS_S10");
    scheduleCommand(c, new Time("07:16:40"), 4);

    Assertion a3 = new AirCFLAssertion("BAW153", 330);
    addAssertion(a3, new Time("07:16:44"));

      // The actual level is checked at 07:17:30, 110 seconds after the 330 order, so KLM154 must
      // have reached the level and not merely have it assigned.
      Assertion a4 = new AirAFLAssertion("KLM154", 330);
      addAssertion(a4, new Time("07:17:30"));

    Command d = new AirCFLCommand("BAW153", 310, "UNIT_NATS_S10");
    scheduleCommand(d, new Time("07:18:00"), 4);

    Assertion a5 = new AirCFLAssertion("BAW153", 310);
    addAssertion(a5, new Time("07:18:02"));

      // BAW153 first got CFL 330 and then 310 at 07:18:00; its actual level is checked at 310, 70
      // seconds after the second order.
      Assertion a6 = new AirAFLAssertion("BAW153", 310);
      addAssertion(a6, new Time("07:19:10"));

      execute();

  }

}
