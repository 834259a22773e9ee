package test.mivitor.component.pm;

import test.atc.scriptedtest.ATCScriptedTest;
import test.atc.scriptedtest.assertion.air.AirFlightLegAssertion;
import test.atc.scriptedtest.assertion.air.AirSpeedAssertion;
import test.atc.scriptedtest.command.air.AirSpeedCommand;
import test.gsdk.scriptedtest.Time;
import test.gsdk.scriptedtest.assertion.Assertion;
import test.gsdk.scriptedtest.command.Command;

public class CT_PMPWP_004_ScriptedTest extends ATCScriptedTest {

  /*
   *
   * Tests the PM's application of IAS speed orders from the PWP.
   *
   * 1st IAS order issued from PWP (350)
   * 2nd IAS order issued from PWP (-8070)
   *
   */

  @Override
  public void prepareSimulationResources() {

    useScenario("ralmeno/resources/componenttests/pwp/speed/speed.gsdk");

  }

  /**
   * IAS222 goes from its initial IAS of 290 to 350, then back. Beacon times are checked after each
   * order.
   */
  public void testProcessingIASSpeedOrders() {
      final int INDEX_TOL = 1;

      // Check the initial IAS of 290
      String[] expectedBeacons = { "SCORS", "KIPPA", "KOMIK" };
      int[][] expectedTimesTol = { { 21, 30, 36 }, { INDEX_TOL, INDEX_TOL, INDEX_TOL }};
      Assertion a1 = new AirFlightLegAssertion("IAS222", expectedBeacons, expectedTimesTol);
      addAssertion(a1, new Time("07:15:40"));

      Assertion a2 = new AirSpeedAssertion("IAS222", 3, 290.0, 10.0);
      addAssertion(a2, new Time("07:15:40"));

      // Set the assigned IAS to 350. It should accelerate close to 350.

      Command c1 = new AirSpeedCommand("IAS222", "UNIT_NATS_S10", 3, 350.0);
      scheduleCommand(c1, new Time("07:15:45"), 1);

      String[] expectedBeacons2 = { "SCORS", "KIPPA", "KOMIK" };
      // At IAS 350 each beacon is expected earlier than at 290. For example, KOMIK moves from 36
      // to 32.
      int[][] expectedTimesTol2 = { { 19, 27, 32 }, { INDEX_TOL, INDEX_TOL, INDEX_TOL }};
      Assertion a3 = new AirFlightLegAssertion("IAS222", expectedBeacons2, expectedTimesTol2);
      addAssertion(a3, new Time("07:16:15"));

      Assertion a4 = new AirSpeedAssertion("IAS222", 3, 350.0, 10.0);
      addAssertion(a4, new Time("07:16:15"));

      // Set the assigned IAS to -8070. It should decelerate back to 290

      Command c2 = new AirSpeedCommand("IAS222", "UNIT_NATS_S10", 3, -8070.0);
      scheduleCommand(c2, new Time("07:16:20"), 1);

      String[] expectedBeacons3 = { "SCORS", "KIPPA", "KOMIK" };
      // Expected times return near, but not exactly to, the initial ones: KIPPA 29 and KOMIK 35
      // against 30 and 36.
      int[][] expectedTimesTol3 = { { 21, 29, 35 }, { INDEX_TOL, INDEX_TOL, INDEX_TOL }};
      Assertion a5 = new AirFlightLegAssertion("IAS222", expectedBeacons3, expectedTimesTol3);
      addAssertion(a5, new Time("07:17:50"));

      Assertion a6 = new AirSpeedAssertion("IAS222", 3, 290.0, 10.0);
      addAssertion(a6, new Time("07:17:50"));

      execute();
  }

}
