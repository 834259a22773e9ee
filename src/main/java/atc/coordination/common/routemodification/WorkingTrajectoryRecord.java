/*
 * Pairs a callsign and a trajectory owner, both fixed, with a changeable tag.
 * WorkingTrajectoryList uses the owner as the key for finding and replacing records.
 */
package atc.coordination.common.routemodification;

import atc.fm.entity.WorkingTrajectoryOwner;

import java.io.Serializable;

/**
 * For packaging modification/marking info for a given flight received from a given TrajectoryOwner entity.
 *
 */
public class WorkingTrajectoryRecord implements Serializable
{
  public final String callsign;
  public final WorkingTrajectoryOwner trajectoryOwner;
  private String trajectoryTag; 
  
  public WorkingTrajectoryRecord(String callsign, WorkingTrajectoryOwner trajectoryOwner, String trajectoryTag)
  {
    this.callsign = callsign;
    this.trajectoryOwner = trajectoryOwner;
    this.trajectoryTag = trajectoryTag;
  }

  /**
   * Changing the tag does not affect where a list stores the record, because lists look records up
   * by owner only.
   */
  public void setTag(String trajectoryTag)
  {
    this.trajectoryTag = trajectoryTag;
  }

  public String getTag()
  {
    return trajectoryTag;
  }
}
