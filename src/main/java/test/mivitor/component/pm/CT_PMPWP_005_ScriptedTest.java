/*
 * Checks that speed and level orders given to two flights are both applied and do not cancel each
 * other. MACH111 gets a climb to FL370 and then Mach 0.86. IAS222 gets a descent to FL200 and then
 * IAS 200. After each order, AirFlightLegAssertion checks the expected beacon times, and
 * AirClimbAtWaypointAssertion checks a value together with ASCEND or DESCEND. CFL assertions late
 * in the run confirm that each earlier level order still holds after the later speed order.
 */
package test.mivitor.component.pm;

import test.atc.scriptedtest.ATCScriptedTest;
import test.atc.scriptedtest.assertion.air.AirCFLAssertion;
import test.atc.scriptedtest.assertion.air.AirClimbAtWaypointAssertion;
import test.atc.scriptedtest.assertion.air.AirFlightLegAssertion;
import test.atc.scriptedtest.command.air.AirCFLCommand;
import test.atc.scriptedtest.command.air.AirSpeedCommand;
import test.gsdk.scriptedtest.Time;
import test.gsdk.scriptedtest.assertion.Assertion;
import test.gsdk.scriptedtest.command.Command;

public class CT_PMPWP_005_ScriptedTest extends ATCScriptedTest {

  /*
   * Tests simultaneous speed and climb orders.
   *
   *                       1st order            2nd order                 3rd order               4th order
   *  State                MACH111              MACH111                   IAS222                  IAS222
   *                       CFL FL: 370          SPEED M: 0,86             CFL FL200               SPEED IAS: 200
   *
   *  Time                 07:15:40             07:16:30                  07:19:00                07:19:30
   *
   */

  @Override
  public void prepareSimulationResources() {

    useScenario("ralmeno/resources/componenttests/pwp/speed/speed.gsdk");

  }

    public void testSimultaneousIASSpeedAndClimbOrders() throws Exception {

        // Same tolerance for every beacon time in all four leg checks.
        final int INDEX_TOL = 1;

        // 1st order
        Command c1 = new AirCFLCommand("MACH111", 370, "UNIT_NATS_S10");
        scheduleCommand(c1, new Time("07:15:40"), 5);

        // MACH111 is checked twice with ASCEND, seven seconds apart: 42.0 at 07:15:42 and 92.0 at
        // 07:15:49.
        Assertion a2 = new AirClimbAtWaypointAssertion("MACH111", 42.0, "ASCEND");
        addAssertion(a2, new Time("07:15:42"));

        String[] expectedBeacons = { "UPTON", "HUMBR", "SCORS", "GABAD", "LOGAN" };
        int[][] expectedTimesTol = { { 20, 25, 26, 43, 46 },
                                   { INDEX_TOL, INDEX_TOL, INDEX_TOL,
                                   INDEX_TOL, INDEX_TOL } };

        Assertion a3 = new AirFlightLegAssertion("MACH111", expectedBeacons,
                                               expectedTimesTol);
        addAssertion(a3, new Time("07:15:48"));

        Assertion a4 = new AirClimbAtWaypointAssertion("MACH111", 92.0, "ASCEND");
        addAssertion(a4, new Time("07:15:49"));


        // 2nd order
        Command c2 = new AirSpeedCommand("MACH111", "UNIT_NATS_S10", 1, 0.86);
        scheduleCommand(c2, new Time("07:16:30"), 5);

        String[] expectedBeacons2 = { "UPTON", "HUMBR", "SCORS", "GABAD", "LOGAN" };
        // Compared with the first set, only GABAD and LOGAN change after Mach 0.86, from 43 to 39
        // and from 46 to 42; the first three times stay at 20, 25 and 26.
        int[][] expectedTimesTol2 = { { 20, 25, 26, 39, 42 },
                                   { INDEX_TOL, INDEX_TOL, INDEX_TOL,
                                   INDEX_TOL, INDEX_TOL } };

        Assertion a5 = new AirFlightLegAssertion("MACH111", expectedBeacons2,
                                               expectedTimesTol2);
        addAssertion(a5, new Time("07:16:40"));

        // 3rd order

        Command c3 = new AirCFLCommand("IAS222", 200, "UNIT_NATS_S10");
        scheduleCommand(c3, new Time("07:19:00"), 5);

        String[] expectedBeacons3 = { "SCORS", "KIPPA", "KOMIK" };
        // IAS222 flies SCORS, KIPPA and KOMIK, so its leg checks use three entries per row.
        int[][] expectedTimesTol3 = { { 20, 31, 37 },
                                      { INDEX_TOL, INDEX_TOL,
                                      INDEX_TOL }};
        Assertion a6 = new AirFlightLegAssertion("IAS222", expectedBeacons3,
                                                 expectedTimesTol3);
        addAssertion(a6, new Time("07:19:06"));

        // Both IAS222 climb checks use DESCEND: 242.0 after the FL200 order and 272.0 after the
        // IAS 200 order.
        Assertion a7 = new AirClimbAtWaypointAssertion("IAS222", 242.0, "DESCEND");
        addAssertion(a7, new Time("07:19:07"));

        // MACH111's CFL is checked at 370 at 07:19:20, after its 07:16:30 speed order, so the
        // speed order must leave the level order in place.
        Assertion a8 = new AirCFLAssertion("MACH111", 370);
        addAssertion(a8, new Time("07:19:20"));

        // 4th order

        Command c4 = new AirSpeedCommand("IAS222", "UNIT_NATS_S10", 3, 200.0);
        scheduleCommand(c4, new Time("07:19:30"), 5);

        String[] expectedBeacons4 = { "SCORS", "KIPPA", "KOMIK" };
        // After IAS 200, the KIPPA and KOMIK times grow from 31 and 37 to 35 and 44.
        int[][] expectedTimesTol4 = { { 21, 35, 44 },
                                      { INDEX_TOL, INDEX_TOL,
                                      INDEX_TOL }};
        Assertion a9 = new AirFlightLegAssertion("IAS222", expectedBeacons4,
                                                 expectedTimesTol4);
        addAssertion(a9, new Time("07:19:36"));

        Assertion a10 = new AirClimbAtWaypointAssertion("IAS222", 272.0, "DESCEND");
        addAssertion(a10, new Time("07:19:39"));

        // The final CFL check comes three and a half minutes after the FL200 order, and after the
        // IAS 200 speed change.
        Assertion a11 = new AirCFLAssertion("IAS222", 200);
        addAssertion(a11, new Time("07:22:30"));

        // Runs the scenario once all orders and checks are registered.
        execute();
    }

}
