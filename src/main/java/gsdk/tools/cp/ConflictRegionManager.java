package gsdk.tools.cp;

import gsdk.entity.EntityDescriptionList;
import gsdk.trajectory.Trajectory;
import gsdk.utilities.TimeManager;

import java.util.ArrayList;

/**
 * Builds conflict regions for one subject trajectory. It probes the subject and copies of it
 * offset step by step to either side, then groups the conflicts found by the other aircraft
 * involved.
 */
public class ConflictRegionManager	
{
  double LateralSeparation;
  double VerticalSeparation;
  double MaxDistanceNoConflicts;
  double MaxDistanceWithConflicts;
  double MaxAltitudeNoConflicts;
  double MaxAltitudeWithConflicts;
  
  ConflictProbe CP;
	
  
  /**
   * Lateral inputs are in metres and vertical inputs are taken as given. For example, a
   * LateralSeparation of 9260 m is stored as 5.0 nautical miles.
   */
  public ConflictRegionManager(TimeManager SimClock, double MaxDistanceNoConflicts, double MaxDistanceWithConflicts,
                                                     double LateralSeparation,                                                     
                               double MaxAltitudeNoConflicts, double MaxAltitudeWithConflicts,
                                                                                  double VerticalSeparation)
  {         
    //Lateral distances are converted from metres to nautical miles
    this.MaxDistanceNoConflicts = MaxDistanceNoConflicts/1852.0;
    this.MaxDistanceWithConflicts = MaxDistanceWithConflicts/1852.0;
    this.LateralSeparation = LateralSeparation/1852.0;     
    
    // The vertical limits and step are stored unconverted, so they stay in the caller's units.
    this.MaxAltitudeNoConflicts = MaxAltitudeNoConflicts;
    this.MaxAltitudeWithConflicts = MaxAltitudeWithConflicts;
    this.VerticalSeparation = VerticalSeparation;    
     
	  // All probing in this class goes through this single probe, so trajectories added or deleted
	  // here affect every later zone calculation.
	  CP = new ConflictProbe(null,SimClock);
  }
  
	
  /**
   * The trajectory is formatted the same way as the subject trajectories, so both sides of each
   * probe are in the same form.
   */
  public void AddTrajectory(String Id, Trajectory T)
  {
		Trajectory NewTraj = CP.FormatTrajectory(T,false);
    CP.SubmitTrajectory(Id,NewTraj);
  }
	
  public void DeleteAircraft(String Id)
  {
    CP.DeleteAircraft(Id);
  }
  
  /**
   * Returns every region from every builder, grouped by builder. If no conflicts are found at any
   * probed offset, the list is empty.
   */
  public ArrayList CalculateLateralZones(String SubjectTrajId, Trajectory SubjectT)
  {
    ArrayList ConflictRegions = new ArrayList();
		ArrayList RegionBuilders = new ArrayList();
		
		
    Trajectory SubjectTraj = CP.FormatTrajectory(SubjectT,false);
    
    
    //Get conflict information on original trajectory and set up conflict_region_builders for each of the conflicts found
    ConflictDescriptionList Conflicts = ProbeTrajectory(SubjectTrajId,SubjectTraj);
    // The unshifted trajectory is probed first, so builders created here begin with the subject's
    // own conflicts.
    if (!Conflicts.isEmpty())
    {
      //Set up the conflict region builders
      while (!Conflicts.isEmpty())
      {
        // Each pass takes the other aircraft of the first remaining conflict. The loop relies on
        // clearAircraft removing that conflict, or it would never end.
        ConflictRegionBuilder RegionBuilder = new ConflictRegionBuilder(SubjectTraj,
                                                            SubjectTrajId,                                                                                                 
                                                            GetObjectTrajId(Conflicts.getConflict(0),SubjectTrajId),
		                                                  true);
		  	RegionBuilders.add(RegionBuilder);
        
        //Add conflict info for current trajectory pair and clear it from list
        ConflictDescriptionList FilteredList = Conflicts.getConflictsFor(RegionBuilder.ObjectTrajId);
        // The filtered list must be taken before clearing, since clearing removes exactly the
        // entries being collected.
        Conflicts.clearAircraft(RegionBuilder.ObjectTrajId);
        
        RegionBuilder.AddFirst(new ConflictTrajectory(SubjectTraj,FilteredList));
      }
    }
		
    
    //Calculate undeviated parallel conflict regions
    double Separation = LateralSeparation;
    // Offsets run Separation, 2*Separation and so on up to MaxDistanceWithConflicts. The step must
    // be above zero for these loops to end. With a step of 5, a no-conflict limit of 10 and a
    // with-conflict limit of 30, a conflict-free probe at 10 stops the sweep; otherwise the sweep
    // goes on to 30 at most.
    double CurrentSeparation;

	//Step through trajs to the left
    for(CurrentSeparation=Separation;CurrentSeparation<=MaxDistanceWithConflicts;CurrentSeparation+=Separation)
	{
      //Calculate new parallel trajectory
      Trajectory ParallelTraj = SubjectTraj.getLateralParallel(-CurrentSeparation);
		
	  // A parallel that cannot be built ends only this side's sweep. The right side is still
	  // probed.
	  if (ParallelTraj==null)
	  {
      	System.out.println("Conflict Region Manager Lateral: Parallel trajectory could not be calculated");
		break;
	  }
      
	  //Get conflict information on the parallel trajectory     
      Conflicts = ProbeTrajectory(SubjectTrajId,ParallelTraj);

		
      //Add conflict info for current parallel trajectory and clear it from lists
      if (!Conflicts.isEmpty())
      {
        //Add conflict info to all existing conflict_region_builders	        
        for (int i=0; i<RegionBuilders.size(); i++)
        {
          // Every existing builder gets an entry for this offset, even one whose filtered list is
          // empty. Offsets with no conflicts at all add no entry to any builder.
          ConflictRegionBuilder RegionBuilder = (ConflictRegionBuilder) RegionBuilders.get(i);
          ConflictDescriptionList FilteredList = Conflicts.getConflictsFor(RegionBuilder.ObjectTrajId);

	      // Left offsets are prepended, so after both sweeps each builder's entries run from
	      // farthest left to farthest right.
	      RegionBuilder.AddFirst(new ConflictTrajectory(ParallelTraj,FilteredList));
	      Conflicts.clearAircraft(RegionBuilder.ObjectTrajId);
        }

        //Add new conflict_region_builders for remaining aircraft in conflict list
        while (!Conflicts.isEmpty())
        {
          // Aircraft first met at this offset get a builder whose entries start here, not at the
          // unshifted trajectory.
          ConflictRegionBuilder RegionBuilder = new ConflictRegionBuilder(SubjectTraj,
            	                                                            SubjectTrajId,
                                                                            GetObjectTrajId(Conflicts.getConflict(0),SubjectTrajId),
		                                                                    true);
		  RegionBuilders.add(RegionBuilder);
        
          //Add conflict info for current trajectory pair and clear it from list
          ConflictDescriptionList FilteredList = Conflicts.getConflictsFor(RegionBuilder.ObjectTrajId);
	      RegionBuilder.AddFirst(new ConflictTrajectory(ParallelTraj,FilteredList));
	      Conflicts.clearAircraft(RegionBuilder.ObjectTrajId);
        }
      }
      else if (CurrentSeparation>=MaxDistanceNoConflicts)
        break;
    }

	//Step through trajs to the right
  for(CurrentSeparation=Separation;CurrentSeparation<=MaxDistanceWithConflicts;CurrentSeparation+=Separation)
	{
      //Calculate new parallel trajectory
      Trajectory ParallelTraj = SubjectTraj.getLateralParallel(CurrentSeparation);
      // A null parallel on this side ends the sweep and keeps everything already collected.
      if (ParallelTraj==null)
      {
      	System.out.println("Conflict Region Manager Lateral: Parallel trajectory could not be calculated");
		break;
      }
	  	  
      //Get conflict information on the parallel trajectory        
      Conflicts = ProbeTrajectory(SubjectTrajId,ParallelTraj);

		
      //Add conflict info for current parallel trajectory and clear it from lists
      if (!Conflicts.isEmpty())
      {
        //Add conflict info to all existing conflict_region_builders	        
        for (int i=0; i<RegionBuilders.size(); i++)
        {
          ConflictRegionBuilder RegionBuilder = (ConflictRegionBuilder) RegionBuilders.get(i);
          ConflictDescriptionList FilteredList = Conflicts.getConflictsFor(RegionBuilder.ObjectTrajId);
	      // Right offsets are appended, after the unshifted trajectory and the left entries.
	      RegionBuilder.AddLast(new ConflictTrajectory(ParallelTraj,FilteredList));
	      Conflicts.clearAircraft(RegionBuilder.ObjectTrajId);
        }

        //Add new conflict_region_builders for remaining aircraft in conflict list
        while (!Conflicts.isEmpty())
        {
          ConflictRegionBuilder RegionBuilder = new ConflictRegionBuilder(SubjectTraj,
                                                            SubjectTrajId,
                                                            GetObjectTrajId(Conflicts.getConflict(0),SubjectTrajId),
                                                            true);
		  RegionBuilders.add(RegionBuilder);
        
          //Add conflict info for current trajectory pair and clear it from list
          ConflictDescriptionList FilteredList = Conflicts.getConflictsFor(RegionBuilder.ObjectTrajId);
	      RegionBuilder.AddLast(new ConflictTrajectory(ParallelTraj,FilteredList));
	      Conflicts.clearAircraft(RegionBuilder.ObjectTrajId);
        }
      }
      else if (CurrentSeparation>=MaxDistanceNoConflicts)
        break;
   }
 
	//Use conflict_region_builders to calculate conflict regions with matching aircraft
	for (int i=0; i<RegionBuilders.size(); i++)
	{
	  // Regions are collected in builder creation order: first the unshifted conflicts, then left,
	  // then right.
	  ConflictRegionBuilder RegionBuilder = (ConflictRegionBuilder) RegionBuilders.get(i);
	  ArrayList CurrentRegions = RegionBuilder.GetConflictRegions();
	  for (int j=0; j<CurrentRegions.size(); j++)
	    ConflictRegions.add(CurrentRegions.get(j));
	}
    
    return ConflictRegions;
  }
  
  
  
  /**
   * Repackages the probe result into a fresh list, so the result is never null, even when there
   * are no conflicts.
   */
  private ConflictDescriptionList ProbeTrajectory(String SubjectId, Trajectory SubjectTraj)
  {
  	ConflictDescriptionList CDL = new ConflictDescriptionList();
  	

  	EntityDescriptionList EDL = CP.ProbeTrajectory(SubjectId, SubjectTraj);
  	ConflictDescription CD;
  	for(int c = 0; c < EDL.getSize(); c++)
  	{
  		// Every description returned by the probe must be a ConflictDescription, or this cast
  		// throws.
  		CD = (ConflictDescription)EDL.getDescription(c);
  		CDL.addConflict(CD);
  	}
  	return CDL;
  }
  
  
  
  // Returns the id of the aircraft in the conflict that is not the subject
  private String GetObjectTrajId(ConflictDescription ConflictMsg, String SubjectTrajId)
  {
  	// If neither name matches the subject, AircraftName1 is returned.
  	if (ConflictMsg.AircraftName1.equals(SubjectTrajId))
	  	return ConflictMsg.AircraftName2;
	else
	  	return ConflictMsg.AircraftName1;
  }
	
	
  
  
  /**
   * This is the same algorithm as CalculateLateralZones, but it uses vertical parallels and the
   * altitude limits. Negative offsets are prepended and positive offsets are appended.
   */
  public ArrayList CalculateVerticalZones(String SubjectTrajId, Trajectory SubjectT)
  {  		
  	ArrayList ConflictRegions = new ArrayList();
		 ArrayList RegionBuilders = new ArrayList();
		
		
     Trajectory SubjectTraj = CP.FormatTrajectory(SubjectT,false);

      //Get conflict information on original trajectory and set up conflict_region_builders for each of the conflicts found
     ConflictDescriptionList Conflicts = ProbeTrajectory(SubjectTrajId,SubjectTraj);
     if (Conflicts!=null)
     {
          //Set up the conflict region builders
      while (!Conflicts.isEmpty())
      {
        // Builders here are created with false, where the lateral sweep passes true.
        ConflictRegionBuilder RegionBuilder = new ConflictRegionBuilder(SubjectTraj,
                                                            SubjectTrajId,                                                                                                 
                                                            GetObjectTrajId(Conflicts.getConflict(0),SubjectTrajId),
		                                                  false);
		RegionBuilders.add(RegionBuilder);
        
        //Add conflict info for current trajectory pair and clear it from list
        ConflictDescriptionList FilteredList = Conflicts.getConflictsFor(RegionBuilder.ObjectTrajId);
	    RegionBuilder.AddFirst(new ConflictTrajectory(SubjectTraj,FilteredList));
	    Conflicts.clearAircraft(RegionBuilder.ObjectTrajId);
      }
    }
		
    //Calculate undeviated parallel conflict regions
    double Separation = VerticalSeparation;
    // The same stepping and stopping rule as the lateral sweep, using VerticalSeparation,
    // MaxAltitudeNoConflicts and MaxAltitudeWithConflicts.
    double CurrentSeparation;

    //Step through trajs at negative vertical offsets
    for(CurrentSeparation=Separation;CurrentSeparation<=MaxAltitudeWithConflicts;CurrentSeparation+=Separation)
	{
      //Calculate new parallel trajectory
      Trajectory ParallelTraj = SubjectTraj.getVerticalParallel(-CurrentSeparation);
	  if (ParallelTraj==null)
	  {
     	System.out.println("Conflict Region Manager Vertical: Parallel trajectory could not be calculated");
		break;
      }
      
	  //Get conflict information on the parallel trajectory       
      Conflicts = ProbeTrajectory(SubjectTrajId,ParallelTraj);

		
      //Add conflict info for current parallel trajectory and clear it from lists
      if (!Conflicts.isEmpty())
      {
        //Add conflict info to all existing conflict_region_builders	        
        for (int i=0; i<RegionBuilders.size(); i++)
        {
          ConflictRegionBuilder RegionBuilder = (ConflictRegionBuilder) RegionBuilders.get(i);
          ConflictDescriptionList FilteredList = Conflicts.getConflictsFor(RegionBuilder.ObjectTrajId);

	      RegionBuilder.AddFirst(new ConflictTrajectory(ParallelTraj,FilteredList));
	      Conflicts.clearAircraft(RegionBuilder.ObjectTrajId);
        }

        //Add new conflict_region_builders for remaining aircraft in conflict list
        while (!Conflicts.isEmpty())
        {
          ConflictRegionBuilder RegionBuilder = new ConflictRegionBuilder(SubjectTraj,
                                                            SubjectTrajId,
                                                            GetObjectTrajId(Conflicts.getConflict(0),SubjectTrajId),
		                                                  false);
		  RegionBuilders.add(RegionBuilder);
        
          //Add conflict info for current trajectory pair and clear it from list
          ConflictDescriptionList FilteredList = Conflicts.getConflictsFor(RegionBuilder.ObjectTrajId);
	      RegionBuilder.AddFirst(new ConflictTrajectory(ParallelTraj,FilteredList));
	      Conflicts.clearAircraft(RegionBuilder.ObjectTrajId);
        }
      }
      else if (CurrentSeparation>=MaxAltitudeNoConflicts)
        break;
    }

    //Step through trajs at positive vertical offsets
    for(CurrentSeparation=Separation;CurrentSeparation<=MaxAltitudeWithConflicts;CurrentSeparation+=Separation)
	{
    //Calculate new parallel trajectory
      Trajectory ParallelTraj = SubjectTraj.getVerticalParallel(CurrentSeparation);
      if (ParallelTraj==null)
      { 
        System.out.println("Conflict Region Manager: Parallel trajectory could not be calculated");
        break;
      }
	  
	  //Get conflict information on the parallel trajectory       
      Conflicts = ProbeTrajectory(SubjectTrajId,ParallelTraj);
	  		
      //Add conflict info for current parallel trajectory and clear it from lists
      if (!Conflicts.isEmpty())
        {
          //Add conflict info to all existing conflict_region_builders	        
          for (int i=0; i<RegionBuilders.size(); i++)
          {
            ConflictRegionBuilder RegionBuilder = (ConflictRegionBuilder) RegionBuilders.get(i);
            ConflictDescriptionList FilteredList = Conflicts.getConflictsFor(RegionBuilder.ObjectTrajId);
	        RegionBuilder.AddLast(new ConflictTrajectory(ParallelTraj,FilteredList));
	        Conflicts.clearAircraft(RegionBuilder.ObjectTrajId);
          }

          //Add new conflict_region_builders for remaining aircraft in conflict list
          while (!Conflicts.isEmpty())
          {
            ConflictRegionBuilder RegionBuilder = new ConflictRegionBuilder(SubjectTraj,
              	                                                              SubjectTrajId,
                                                                              GetObjectTrajId(Conflicts.getConflict(0),SubjectTrajId),
                                                                              false);
		    RegionBuilders.add(RegionBuilder);
        
            //Add conflict info for current trajectory pair and clear it from list
            ConflictDescriptionList FilteredList = Conflicts.getConflictsFor(RegionBuilder.ObjectTrajId);
	        RegionBuilder.AddLast(new ConflictTrajectory(ParallelTraj,FilteredList));
	        Conflicts.clearAircraft(RegionBuilder.ObjectTrajId);
          }
        }
        else if (CurrentSeparation>=MaxAltitudeNoConflicts)
          break;
    }
    
        //Use conflict_region_builders to calculate conflict regions with matching aircraft
        for (int i=0; i<RegionBuilders.size(); i++)
        {
          ConflictRegionBuilder RegionBuilder = (ConflictRegionBuilder) RegionBuilders.get(i);
          ArrayList CurrentRegions = RegionBuilder.GetConflictRegions();
          for (int j=0; j<CurrentRegions.size(); j++)
            ConflictRegions.add(CurrentRegions.get(j));
        }
        
        return ConflictRegions;
  }
  
}
