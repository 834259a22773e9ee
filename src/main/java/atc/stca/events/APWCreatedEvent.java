/*
 * Event raised when an area proximity warning is created; it carries the warning both as its
 * payload and as its event source, and its process step does nothing.
 */
package atc.stca.events;

import atc.stca.entity.AreaProximityWarning;

import gsdk.events.EventObject;

public class APWCreatedEvent extends EventObject
{
  private AreaProximityWarning areaProximityWarning;

  public APWCreatedEvent(AreaProximityWarning areaProximityWarning)
  {
    this.areaProximityWarning = areaProximityWarning;
    setSource(areaProximityWarning);
  }

  public void process() {};

  public AreaProximityWarning getAreaProximityWarning()
  {
    return areaProximityWarning;
  }
}
