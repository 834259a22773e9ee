/*
 * Serializable carrier of a callsign and its records, used by WorkingTrajectoryList to export and
 * rebuild itself; the array is kept as given, and a null array rebuilds as an empty list.
 */
package atc.coordination.common.routemodification;

import java.io.Serializable;

public class WorkingTrajectoryListDescription implements Serializable
{
  public final String callsign;
  public final WorkingTrajectoryRecord[] trajectoryRecords;

  public WorkingTrajectoryListDescription(final String callsign,
                                          final WorkingTrajectoryRecord[] trajectoryRecords)
  {
    this.callsign = callsign;
    this.trajectoryRecords = trajectoryRecords;
  }
}
