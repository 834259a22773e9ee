package mivitor.eatmp.ppd;

import mivitor.graphics.label.ValueChosenEvent;

/**
* Value chosen event that carries the action requested for a conflict.
*/
public class ConflictValueChosenEvent extends ValueChosenEvent
{
  /**
   * The action string is stored as given, and this event passes null as its source.
   */
  private String action;

  
  public ConflictValueChosenEvent(String action)
  {
    super(null);
    this.action = action;
  }

  /**
  *  Fetches the action requested by the user.
  *  @return The requested action.
  */
  public String getAction()
  {
    return action;
  }
}
