/*
 * Scenario that holds the time manager TSControllerImpl takes for its clock.
 */
package torretec.ts.server;

import gsdk.scenario.ScenarioImpl;
import gsdk.utilities.TimeManager;

public class TSDatabase extends ScenarioImpl
{
  
  public TSDatabase(String name, TimeManager simClock)
  {
    super(name, null, null, simClock);
  }
}
