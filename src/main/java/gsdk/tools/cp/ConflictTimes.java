/*
 * Holds one conflict's start and end times as a doubly linked node that points back to its owning
 * trajectory.
 */
package gsdk.tools.cp;

class ConflictTimes
{
  double Start;
  double End;
  boolean Processed;
  
  /**
   * Left null here; the owning trajectory links nodes in list order.
   */
  ConflictTimes Next;
  ConflictTimes Prev;
  
  ConflictTrajectory Traj;
  
  ConflictTimes(double Start, double End, ConflictTrajectory Traj)
  {
    this.Start = Start;
    this.End = End;
    this.Traj = Traj;
    
    this.Processed = false;
    
    Next = null;
    Prev = null;
  }
}
