package jalvador.storia.rec.server.modules.writers;

import atc.common.orders.Order;
import atc.pm.client.TrajectoryEvent;

import torretec.utilities.context.RequestContext;

/**
 * This interface provides methods required to write serialised xml for 
 * pilot orders in The STORIA Simulator Replay files.
 */
public interface PmWriter extends TrackWriter
{
  /**
   * Records a pilot order
   * @param order the pilot order
   * @param context the context in which the order is issued
   * @param time the current simulation time
   */
  void recordPilotOrder(Order order, RequestContext context, double time);

  /**
   * Writes a data link clearance event to the replay
   * @param order the clearance
   * @param event the clearance event type
   * @param callsign the callsign against which the clearance is issued
   * @param info additional information on the event
   */
  void recordDatalinkClearanceEvent (Order order, int event, String callsign, String info);

  /**
   * Records a trajectory event
   * @param event the trajectory event
   */
  void recordTrajectoryEvent(TrajectoryEvent event);
}
