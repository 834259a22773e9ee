/*
 * Base for monitoring records; holds the flight identity their messages use.
 */
package atc.coordination.server.messages.content;

import atc.common.entity.FlightIdentity;

public abstract class MonitoringRecord {

  public final FlightIdentity flightIdentity;

  public MonitoringRecord(FlightIdentity flightIdentity) {
    this.flightIdentity = flightIdentity;
  }

}
