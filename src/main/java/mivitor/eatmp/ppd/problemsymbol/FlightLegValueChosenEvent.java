/*
 * Value-chosen event that carries no value, only an action code: DISPLAY (0) or REMOVE (1).
 */
package mivitor.eatmp.ppd.problemsymbol;

import mivitor.graphics.label.ValueChosenEvent;

public class FlightLegValueChosenEvent
    extends ValueChosenEvent
{

  public static int DISPLAY = 0;
  public static int REMOVE = 1;

  private int action;

  public FlightLegValueChosenEvent(int action)
  {
    super(null);
    this.action = action;
  }

  public int getAction()
  {
    return action;
  }

}
