/*
 * Scenario that registers two entity managers, under the keys FLIGHT and TRACK, both backed by the
 * generic entity class given by name.
 */
package test.gsdk.scenario;

import gsdk.entity.EntityImpl;
import gsdk.scenario.ScenarioImpl;

public class APPDatabase extends ScenarioImpl
{

  public APPDatabase()
  {
    super();
  }

  /**
   * Registers the FLIGHT and TRACK entity managers.
   */
  public void addEntityManagers()
  {
    addEntityManager("FLIGHT", EntityImpl.class.getName());
    addEntityManager("TRACK", EntityImpl.class.getName());
  }

}
