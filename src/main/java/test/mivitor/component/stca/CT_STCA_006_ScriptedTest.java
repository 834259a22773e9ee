/*
 * Checks area proximity warnings for APW001 and APW002 against MIL1. Each flight is asserted once
 * without the flag and later with NO_APW set: APW002 at 16:17:58 then 16:18:30, APW001 at 16:16:40
 * then 16:24:10.
 */
package test.mivitor.component.stca;

import test.atc.scriptedtest.ATCScriptedTest;
import test.atc.scriptedtest.assertion.stca.APWAssertion;
import test.gsdk.scriptedtest.Time;
import test.gsdk.scriptedtest.assertion.Assertion;

public class CT_STCA_006_ScriptedTest extends ATCScriptedTest {
  /**
   * Passed as the third APWAssertion argument in the later check of each flight.
   */
  private final static boolean NO_APW = true;

  public void prepareSimulationResources() {
    useScenario("ralmeno/resources/componenttests/stca/apw.gsdk");  
  }
 
  public void testSTCAAreaProximityWarning() {
    Assertion a1 = new APWAssertion("APW001","MIL1");
    addAssertion(a1, new Time("16:16:40"));
    
    Assertion a2 = new APWAssertion("APW002","MIL1");
    addAssertion(a2, new Time("16:17:58"));
    
    Assertion a3 = new APWAssertion("APW002","MIL1",NO_APW);
    addAssertion(a3, new Time("16:18:30"));
    
    scheduleSimulationRateChange(new Time("16:24:08"),8);
    Assertion a4 = new APWAssertion("APW001","MIL1",NO_APW);
    addAssertion(a4, new Time("16:24:10"));
    
    execute();
  }
}
