package atc.coordination.client.events.notification;

import atc.coordination.server.messages.content.RouteMonitoringRecord;

import gsdk.events.EventObject;

/**
 * Carries a route monitoring record. It is not a DialogueEvent, so UnitDialogueFilter would fail
 * its cast on it.
 */
public class RouteMonitoringEvent extends EventObject {

  /**
   * This represents the {@link RouteMonitoringRecord} related to this {@link RouteMonitoringEvent}
   */
  public final RouteMonitoringRecord routeMonitoringRecord;

  /**
   * Constructs a {@link RouteMonitoringEvent} object.
   * 
   * @param routeMonitoringRecord
   *            - the route monitoring record
   */
  public RouteMonitoringEvent(final RouteMonitoringRecord routeMonitoringRecord) {

    // Stored as given; null is not rejected.
    this.routeMonitoringRecord = routeMonitoringRecord;
  }

  /**
   * Processes the {@link RouteMonitoringEvent}.
   */
  @Override
  public void process() {

    // Not currently implemented...
  }
}
