package gsdk.tools.cp;

import gsdk.trajectory.Trajectory;

/**
 * One probed trajectory with its conflict intervals, linked to neighbouring trajectories through
 * Next and Prev.
 */
class ConflictTrajectory
{
  Trajectory Traj;
  int TrajId;
  
  ConflictTimes First;
  ConflictTimes Last;
  
  ConflictTrajectory Next;
  ConflictTrajectory Prev;
  
  /**
   * Intervals are linked in the order the list reports them. An empty list leaves First and Last
   * null.
   */
  ConflictTrajectory(Trajectory Traj, ConflictDescriptionList CPConflicts)
  {
    this.Traj = Traj;
    
    First = null;
    Last = null;
    
    Next = null;
    Prev = null;
    
    //Add list of conflict start and end times. Note that there may be no conflicts
    for(int c=0;c<CPConflicts.getConflictCount();c++)
    {
      ConflictDescription CPConflict = CPConflicts.getConflict(c);
      ConflictTimes Times = new ConflictTimes(CPConflict.StartTime, CPConflict.EndTime, this);
      //If this is first conflict, set the root
      if (First==null)
       First = Times;
      else
      {
        // Last is the tail here because First is set only when the list was empty.
        Last.Next = Times;
        Times.Prev = Last;
      }
      Last = Times;     
    }       
  }
}
