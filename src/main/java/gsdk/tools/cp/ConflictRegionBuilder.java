package gsdk.tools.cp;

import gsdk.geometry.Polyline;
import gsdk.geometry.Position;
import gsdk.trajectory.Trajectory;
import gsdk.trajectory.Waypoint;

import java.util.ArrayList;

/**
 * Traces region outlines from conflict intervals on a doubly linked chain of trajectories. Next
 * means "below" and Prev means "above". Each trajectory's intervals must be in time order, because
 * the searches take the first overlap from one end.
 */
class ConflictRegionBuilder
 {
  ConflictTrajectory First;
  ConflictTrajectory Last;

  Trajectory SubjectTraj;
  String SubjectTrajId;
  String ObjectTrajId;
  boolean LateralRegion;


  ConflictRegionBuilder(Trajectory SubjectTraj, String SubjectTrajId, String ObjectTrajId, boolean LateralRegion)
   {
    this.SubjectTraj = SubjectTraj;
    this.SubjectTrajId = SubjectTrajId;
    this.ObjectTrajId = ObjectTrajId;
    this.LateralRegion = LateralRegion;
    First = null;
    Last = null;
   }


  /**
   * The first insertion sets both ends. Later ones link the new node before or after the current
   * end.
   */
  void AddFirst(ConflictTrajectory Traj)
   {
    if (First == null)
     Last = Traj;
    else
    {
     First.Prev = Traj;
     Traj.Next = First;
    }

    First = Traj;
   }


  void AddLast(ConflictTrajectory Traj)
  {
   if (First == null)
    First = Traj;
   else
   {
    Last.Next = Traj;
    Traj.Prev = Last;
   }

   Last = Traj;
  }


  ArrayList GetConflictRegions()
   {
    ArrayList ConflictRegions = new ArrayList();
    ConflictTimes Initial;

    // Each pass traces one region from the earliest unprocessed interval. Every interval it visits
    // is marked processed, so the loop ends once all intervals belong to some region.
    while((Initial = GetFirstConflict()) != null)
    {
     ConflictRegion CRegion = new ConflictRegion(SubjectTrajId, ObjectTrajId);
     ArrayList SubjectTimes = new ArrayList();
     ConflictTimes Current = Initial;
     boolean Start = true;
     // Start true means at an interval's start point, tracing down the left side. Start false
     // means at its end point, tracing up the right side. The walk stops on returning to Initial.
     do
     {
      if (Start)
      {
       Position Vertex = Current.Traj.Traj.getPosition(Current.Start);

       // Add the lower end of the current conflict...

       CRegion.AddPoint(GetU(Vertex), GetV(Vertex));
       Current.Processed = true;

       // Only intervals on the subject trajectory are kept. They later become the region's
       // conflict sections.
       if (Current.Traj.Traj == SubjectTraj)
        SubjectTimes.add(Current);

       // See if there is a conflict below the current one...

       ConflictTimes Below;
       if ((Below = GetEarliestConflictBelow(Current)) != null)
       {
        ConflictTimes Before;

        // If the earlier interval on this trajectory overlaps the one below, its end is taken next
        // so the outline stays on the left.
        if ((Before = Current.Prev) != null && Concurrent(Below, Before))
        {
         // Below and before are concurrent so process before as this is to the left of the below conflict...

         Current = Before;
         Start = false;
        }
        else
        {
         // Otherwise process below as this is to the left...

         Current = Below;
        }
       }
       else
       {
        // No conflict below with which to continue upwards so continue down...

        Start = false;
       }
      }
      else
      {
       // Add the upper end of the current conflict...

       Position Vertex = Current.Traj.Traj.getPosition(Current.End);
       CRegion.AddPoint(GetU(Vertex), GetV(Vertex));
       Current.Processed = true;

       // See if there is a conflict above the current one...

       ConflictTimes Above;
       if ((Above = GetLatestConflictAbove(Current)) != null)
       {
        ConflictTimes After;

        if ((After = Current.Next) != null && Concurrent(Above, After))
        {
         // Above and after are concurrent so process after as this is to the right...

         Current = After;
         Start = true;
        }
        else
        {
         // Otherwise process above as this is to the right...

         Current = Above;
        }
       }
       else
       {
        // No conflict above with which to continue downwards so continue up...

        Start = true;
       }
      }
     } while (Current != Initial);

     // Add the upper end of the last concurrent conflict...

     Position Vertex = Current.Traj.Traj.getPosition(Current.End);
     // The loop leaves Current at Initial, so its end point closes the outline.
     CRegion.AddPoint(GetU(Vertex), GetV(Vertex));
     Current.Processed = true;

     // A region counts as in conflict only if the subject trajectory contributes an interval.
     if (SubjectTimes.size() > 0)
     {
      CRegion.inConflict = true;
      CRegion.sectionsInConflict = GetSectionsInConflict(SubjectTimes);
     }

     ConflictRegions.add(CRegion);
    }

    return (ConflictRegions);
   }


  ArrayList GetSectionsInConflict(ArrayList SubjectTimes)
   {
    ArrayList Sections = new ArrayList(SubjectTimes.size());
    ArrayList Points = new ArrayList();

    for (int i = 0; i < SubjectTimes.size(); i++)
    {
     ConflictTimes Times = (ConflictTimes) SubjectTimes.get(i);

     Points.clear();
     // Each section is the start position, then waypoints strictly inside the interval, then the
     // end position.
     Points.add(SubjectTraj.getPosition(Times.Start));

     for (int j = 0; j < SubjectTraj.getSize(); j++)
     {
      Waypoint WP = SubjectTraj.getWaypoint(j);
      double WPTime = WP.getT();

      // Stops at the first waypoint at or after End, which assumes waypoint times ascend.
      if (WPTime < Times.End)
      {
       if (WPTime > Times.Start)
       {
        Points.add(SubjectTraj.getPosition(WPTime));
       }
      }
      else
       break;
     }

     Points.add(SubjectTraj.getPosition(Times.End));

     int NPoints = Points.size();
     double[] XPoints = new double[NPoints];
     double[] YPoints = new double[NPoints];

     for (int j = 0; j < NPoints; j++)
     {
      Position Pos = (Position) Points.get(j);

      XPoints[j] = GetU(Pos);
      YPoints[j] = GetV(Pos);
     }

     Sections.add(new Polyline(XPoints, YPoints, NPoints));
    }

    return (Sections);
   }


  ConflictTimes GetFirstConflict()
   {
    ConflictTrajectory CurrentTraj = First;

    while (CurrentTraj != null)
    {
     ConflictTimes CurrentTimes = CurrentTraj.First;

     while (CurrentTimes != null)
     {
      if (!CurrentTimes.Processed)
       return (CurrentTimes);
      else
       CurrentTimes = CurrentTimes.Next;
     }

     CurrentTraj = CurrentTraj.Next;
    }

    return (null);
   }


  ConflictTimes GetEarliestConflictBelow(ConflictTimes Conflict)
   {
    ConflictTrajectory TrajBelow;

    // Searches the trajectory below from its earliest interval.
    if ((TrajBelow = Conflict.Traj.Next) != null)
    {
     ConflictTimes Current = TrajBelow.First;

     while (Current != null)
     {
      if (Concurrent(Conflict, Current))
       return (Current);
      else
       Current = Current.Next;
     }
    }

    return (null);
   }


  ConflictTimes GetLatestConflictAbove(ConflictTimes Conflict)
   {
    ConflictTrajectory TrajAbove;

    // Searches the trajectory above from its latest interval backwards.
    if ((TrajAbove = Conflict.Traj.Prev) != null)
    {
     ConflictTimes Current = TrajAbove.Last;

     while (Current != null)
     {
      if (Concurrent(Conflict, Current))
       return (Current);
      else
       Current = Current.Prev;
     }
    }

    return (null);
   }


  boolean Concurrent(ConflictTimes C1, ConflictTimes C2)
   {
    // Strict comparisons, so intervals that only touch are not concurrent: [0,10] and [10,20] are
    // not, [0,10] and [9,20] are.
    if (C2.Start < C1.End && C2.End > C1.Start)
     return (true);
    else
     return (false);
   }


  // Lateral regions use x/y scaled by 1852 (nautical miles to metres), otherwise time/height.
  double GetU(Position Pos)
   {
    // For example, x = 2 gives 3704.
    if (LateralRegion)
     return(Pos.x * 1852.0);
    else
     return(Pos.t);
   }


  double GetV(Position Pos)
   {
    if (LateralRegion)
     return(Pos.y * 1852.0);
    else
     return(Pos.z);
   }
 }
