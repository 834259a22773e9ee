package atc.pwp.util;

import atc.common.orders.ChangeFrequencyOrder;
import atc.pm.client.PilotOrderRequestEvent;

import gsdk.events.EventObject;
import gsdk.events.SubscriberFilter;

/**
 * Matches PilotOrderRequestEvents that are <code>ChangeFrequencyOrder</code>s.
 */
public class ChangeFrequencySubscriberFilter implements SubscriberFilter {

  /**
   * Matches PilotOrderRequest events whose order element is a <code>ChangeFrequencyOrder</code>.
   *
   * @param e EventObject to match.
   * @return <code>true</code> if this EventObject is a PilotOrderRequestEvent
   *         and the order element is a <code>ChangeFrequencyOrder</code>. <code>false</code> otherwise.
   */
  public boolean matches(EventObject e) {
    // instanceof is false for null, so a null event returns false without a cast.
    if (e instanceof PilotOrderRequestEvent) {

      PilotOrderRequestEvent PORE = (PilotOrderRequestEvent) e;
      // A null order also yields false here rather than throwing.
      return (PORE.getOrder() instanceof ChangeFrequencyOrder);
    }

    return false;
  }

}
