/*
 * Creates Waypoint objects through ObjectFactory, given the key WAYPOINT.CLASS and the default
 * class name gsdk.trajectory.WaypointImpl.
 */
package gsdk.trajectory;

import gsdk.utilities.ObjectFactory;

public class WaypointFactory extends ObjectFactory {
  
  public WaypointFactory() {
    super("WAYPOINT.CLASS", "gsdk.trajectory.WaypointImpl");
  }

  public void setWaypointClass(String waypointClassName) {
    setClass(waypointClassName);
  }

  /**
   * The cast throws ClassCastException unless the created object implements Waypoint.
   */
  public Waypoint createWaypoint() {
    return (Waypoint) createObject();
  }

}
