/*
 * Keeps the working trajectory records of one callsign, with addTrajectoryRecord holding them to
 * one record per owner. The list can be built from a WorkingTrajectoryListDescription and written
 * back to one with getDescription, which copies the records into an array. Lookups compare owners
 * with equals in a linear scan.
 */
package atc.coordination.common.routemodification;

import atc.fm.entity.WorkingTrajectoryOwner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WorkingTrajectoryList
{
  public final String callsign;
  /**
   * Raw list of WorkingTrajectoryRecord; getRecords returns this same list, so changes made
   * through it affect this object.
   */
  private ArrayList trajectoryRecords;

  public WorkingTrajectoryList(final String callsign)
  {
    this.callsign = callsign;
    this.trajectoryRecords = new ArrayList();
  }

  public WorkingTrajectoryList(WorkingTrajectoryListDescription description)
  {
    this.callsign = description.callsign;

    if (description.trajectoryRecords != null && description.trajectoryRecords.length > 0)
    {
      // Arrays.asList gives a fixed-size view of the array, so it is wrapped in a new ArrayList to
      // allow adding and removing. A null or empty array gives an empty list instead.
      this.trajectoryRecords = new ArrayList(Arrays.asList(description.trajectoryRecords));
    }
    else
    {
      this.trajectoryRecords = new ArrayList();
    }
  }

  public List getRecords()
  {
    return trajectoryRecords;
  }

  public WorkingTrajectoryRecord getTrajectoryRecord(WorkingTrajectoryOwner trajectoryOwner)
  {
    WorkingTrajectoryRecord trajectoryRec = null;
    for (int i = 0; i < trajectoryRecords.size(); i++)
    {
      trajectoryRec = (WorkingTrajectoryRecord)trajectoryRecords.get(i);
      // The first record whose owner equals the argument wins; a record with a null owner here
      // throws NullPointerException.
      if (trajectoryRec.trajectoryOwner.equals(trajectoryOwner))
      {
        return trajectoryRec;
      }
    }
    return null;
  }

  public void addTrajectoryRecord(WorkingTrajectoryRecord modificationRecord)
  {
    // replace an existing record of the same owner
    WorkingTrajectoryRecord existingRecord = getTrajectoryRecord(modificationRecord.trajectoryOwner);
    if (null != existingRecord)
    {
      // The replaced record is removed and the new one is appended, so a replaced owner moves to
      // the end of the list.
      trajectoryRecords.remove(existingRecord);
    }
    trajectoryRecords.add(modificationRecord);
  }

  public WorkingTrajectoryRecord removeTrajectoryRecord(WorkingTrajectoryOwner trajectoryOwner)
  {
    WorkingTrajectoryRecord modificationRecord = getTrajectoryRecord(trajectoryOwner);
    // When no record matches, remove(null) finds nothing and null is returned.
    return (trajectoryRecords.remove(modificationRecord)) ? modificationRecord : null;
  }

  public WorkingTrajectoryListDescription getDescription()
  {
    // toArray copies into a new array, so the description does not share storage with this list.
    return new WorkingTrajectoryListDescription(callsign, (WorkingTrajectoryRecord[])
        trajectoryRecords.toArray(new WorkingTrajectoryRecord[trajectoryRecords.size()]));
  }
}
