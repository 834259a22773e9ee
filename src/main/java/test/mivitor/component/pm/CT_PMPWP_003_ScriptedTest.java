/*
 * Checks that Mach speed orders change both the reported speed and the timing of the flight's
 * route legs. Each AirFlightLegAssertion pairs five beacons with a row of expected times and a row
 * of tolerances. Each AirSpeedAssertion uses speed kind 1 with a 0.02 tolerance. The baseline at
 * 0.76 is checked first. Then 0.6 is ordered and the leg times stretch, and after 0.74 is ordered
 * the times return to the first values.
 */
package test.mivitor.component.pm;

import test.atc.scriptedtest.ATCScriptedTest;
import test.atc.scriptedtest.assertion.air.AirFlightLegAssertion;
import test.atc.scriptedtest.assertion.air.AirSpeedAssertion;
import test.atc.scriptedtest.command.air.AirSpeedCommand;
import test.gsdk.scriptedtest.Time;
import test.gsdk.scriptedtest.assertion.Assertion;
import test.gsdk.scriptedtest.command.Command;

public class CT_PMPWP_003_ScriptedTest extends ATCScriptedTest {

  /*
   *
   * Tests the PM's application of Mach speed orders from the PWP.
   *
   * Initial Mach speed 0.76
   * 1st Mach speed order issued from PWP (0.6)
   * 2nd Mach speed order issued from PWP (0.74)
   *
   */

  @Override
  public void prepareSimulationResources() {

    useScenario("ralmeno/resources/componenttests/pwp/speed/speed.gsdk");

  }

  public void testMachSpeedOrdersViaPWP() {
      // Tolerance applied to every beacon time, 1 for all five entries in each leg check.
      final int INDEX_TOL = 1;

      // Set speed, check it is right
      String[] expectedBeacons = { "UPTON", "HUMBR", "SCORS", "GABAD", "LOGAN" };
      // Row 0 holds the expected time for each beacon and row 1 the tolerance for each, one entry
      // per beacon in the list above.
      int[][] expectedTimesTol = { { 21, 26, 28, 44, 46 },
                                   { INDEX_TOL, INDEX_TOL, INDEX_TOL,
                                   INDEX_TOL, INDEX_TOL } };
      Assertion a1 = new AirFlightLegAssertion("MACH111", expectedBeacons,
                                               expectedTimesTol);
      addAssertion(a1, new Time("07:15:40"));

      Assertion a2 = new AirSpeedAssertion("MACH111", 1, 0.76, 0.02);
      addAssertion(a2, new Time("07:15:41"));


      Command c1 = new AirSpeedCommand("MACH111", "UNIT_NATS_S10", 1, 0.6);
      scheduleCommand(c1, new Time("07:15:44"), 3);

      Assertion a3 = new AirSpeedAssertion("MACH111", 1, 0.6, 0.02);
      addAssertion(a3, new Time("07:16:10"));


      // Set speed, check it is right

      String[] expectedBeacons2 = { "UPTON", "HUMBR", "SCORS", "GABAD", "LOGAN" };
      // At Mach 0.6 the legs take longer: GABAD moves from 44 to 50 and LOGAN from 46 to 52.
      int[][] expectedTimesTol2 = { { 22, 29, 31, 50, 52 },
                                    { INDEX_TOL, INDEX_TOL, INDEX_TOL,
                                    INDEX_TOL, INDEX_TOL } };
      Assertion a4 = new AirFlightLegAssertion("MACH111", expectedBeacons2,
                                               expectedTimesTol2);
      addAssertion(a4, new Time("07:16:40"));


      Command c2 = new AirSpeedCommand("MACH111", "UNIT_NATS_S10", 1, 0.74);
      scheduleCommand(c2, new Time("07:16:44"), 3);

      String[] expectedBeacons3 = { "UPTON", "HUMBR", "SCORS", "GABAD", "LOGAN" };
      // After the 0.74 order the same values as the first set are expected again.
      int[][] expectedTimesTol3 = { { 21, 26, 28, 44, 46 },
                                    { INDEX_TOL, INDEX_TOL, INDEX_TOL,
                                    INDEX_TOL, INDEX_TOL } };
      Assertion a5 = new AirFlightLegAssertion("MACH111", expectedBeacons3,
                                               expectedTimesTol3);
      addAssertion(a5, new Time("07:16:50"));

      // A simulation rate change is scheduled for 07:17:08, two seconds before the final speed
      // check.
      scheduleSimulationRateChange(new Time("07:17:08"), 3);

      Assertion a6 = new AirSpeedAssertion("MACH111", 1, 0.74, 0.02);
      addAssertion(a6, new Time("07:17:10"));

      execute();
  }

}
