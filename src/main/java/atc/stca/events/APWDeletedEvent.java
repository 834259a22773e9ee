/*
 * Event raised when an area proximity warning is deleted; unlike the creation event it stores the
 * warning only as a payload and never sets a source, and process does nothing.
 */
package atc.stca.events;

import atc.stca.entity.AreaProximityWarning;

import gsdk.events.EventObject;

public class APWDeletedEvent extends EventObject
{
  private AreaProximityWarning areaProximityWarning;

  public APWDeletedEvent(AreaProximityWarning areaProximityWarning)
  {
    this.areaProximityWarning = areaProximityWarning;
  }

  public void process() {};

  public AreaProximityWarning getAreaProximityWarning()
  {
    return areaProximityWarning;
  }
}
