/*
 * Keeps pilot orders in the order they were added. getHistory() returns them as a newly built
 * array each call.
 */
package atc.pm.entity;

import java.util.ArrayList;

public class PilotOrderHistory
{
  ArrayList history = new ArrayList();

  public void add(PilotOrder order)
  {
    history.add(order);
  }
  /**
   * Elements are appended in array order.
   */
  public void add(PilotOrder[] orders)
  {
    for (int o = 0; o < orders.length; o++)
      history.add(orders[o]);
  }
  public PilotOrder[] getHistory()
  {
    PilotOrder[] orders = new PilotOrder[history.size()];
    for (int o = 0; o < orders.length; o++)
      orders[o] = (PilotOrder)history.get(o);
    return orders;
  }

}
