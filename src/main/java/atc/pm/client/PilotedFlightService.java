/*
 * Declares the client operations for piloted flights: submitting an order with a callback and
 * request context, and registering listeners for a range of flight events. Each registration
 * returns a SubscriptionID. The interface also accepts lists of generated ADS-B reports.
 */
package atc.pm.client;

import atc.adsb.entity.GeneratedADSBReportList;
import atc.common.orders.Order;

import torretec.utilities.context.RequestContext;

import gsdk.events.EventListener;
import gsdk.events.SubscriptionID;
import gsdk.middleware.client.ComponentService;

public interface PilotedFlightService extends ComponentService
{
  /**
   * The callback is a listener passed alongside the order. The context accompanies the request.
   */
  public void executeOrder(Order order, EventListener callback, RequestContext context);

  /**
   * The frequency array selects what to listen for. The second overload adds a startNow flag.
   */
  public SubscriptionID registerForTransferFrequencyEvent (EventListener action, double[] frequency);
  public SubscriptionID registerForTransferFrequencyEvent (EventListener action, double[] frequency, boolean startNow);
  public SubscriptionID registerForTrajectoryEvent (EventListener action);
  public SubscriptionID registerForMilitaryTrajectoryEvent (EventListener action);
  public SubscriptionID registerForInitialFlightPlanEvent (EventListener action);
  public SubscriptionID registerForClearanceEvent (EventListener action);
  public SubscriptionID registerForWaypointPassedEvent (EventListener action);
  public SubscriptionID registerForPilotOrderExecutedEvent(EventListener action);
  public SubscriptionID registerForGeneratedADSBReportEvent(EventListener action);
  /**
   * This is the only method besides executeOrder that takes data instead of a listener. It returns
   * nothing.
   */
  public void addADSBReports(GeneratedADSBReportList reports);
  /**
   * The four overloads combine an optional double interval and an optional int latency mode.
   */
  public SubscriptionID registerForStateVectorEvent (EventListener action);
  public SubscriptionID registerForStateVectorEvent (EventListener action, double stateVectorInterval);
  public SubscriptionID registerForStateVectorEvent (EventListener action, int latencyMode);
  public SubscriptionID registerForStateVectorEvent (EventListener action, double stateVectorInterval, int latencyMode);
  public SubscriptionID registerForFirstStateVectorEvent (EventListener action);
}
