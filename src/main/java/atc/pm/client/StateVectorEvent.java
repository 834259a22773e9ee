package atc.pm.client;

import atc.pm.entity.StateVectorList;

import gsdk.events.EventObject;

/**
 * Event carrying a typed StateVectorList.
 *
 */
public class StateVectorEvent extends EventObject
{
  /**
   * Caller-defined code, stored as given with no range check.
   */
  private int type;
  private StateVectorList stateVectorList;

  /**
   * Constructs a StateVectorEvent from a time, type and StateVectorList.
   *
   * @param time double time for the event.
   * @param type the type of event.
   * @param items StateVectorList containing StateVectors.
   */
  public StateVectorEvent (double time, int type, StateVectorList items)
    {
    // The event time is the time passed in, not the time the event is scheduled.
    super (time);
    this.type = type;
    // The list is stored by reference, so later changes to it show through getStateVectorList().
    stateVectorList = items;
    }

  // process() does nothing; clients handle the event
  public void process()
  {
  }

  /**
   * Getter for the type.
   *
   * @return The type of event.
   */
  public int getType()
  {
    return type;
  }

  /**
   * Getter for the StateVectorList.
   *
   * @return The StateVectorList for this event.
   */
  public StateVectorList getStateVectorList()
    {
    return stateVectorList;
    }
}
