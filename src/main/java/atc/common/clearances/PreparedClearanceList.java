/*
 * Builds and holds one flight's prepared clearances, kept in ascending time order. The trajectory
 * constructor sends each waypoint through checkClearancePoint, which turns waypoint and constraint
 * attributes into level, direct, heading, resume, offset and speed clearances, each passed to add.
 * add drops any clearance due within the alert lead time and inserts the rest by time. The
 * constructor then tags each clearance with an activation unit from the unit crossings.
 * activeOffset carries state between waypoints, so waypoints must be checked in trajectory order.
 */
package atc.common.clearances;

import atc.common.clearances.desc.PreparedClearanceDescription;
import atc.common.clearances.desc.PreparedClearanceListDescription;
import atc.common.utilities.FlightPoint;
import atc.fm.entity.crossing.UnitCrossing;
import atc.fm.entity.crossing.UnitCrossingList;
import atc.fpm.entity.MonitoredFlight;

import torretec.utilities.FlightLevels;
import torretec.utilities.Offset;

import gsdk.resources.Resources;
import gsdk.trajectory.ConstraintOffset;
import gsdk.trajectory.ConstraintPoint;
import gsdk.trajectory.Speed;
import gsdk.trajectory.Trajectory;
import gsdk.trajectory.Waypoint;
import gsdk.utilities.Reporter;

import java.util.ArrayList;

/**
 * Contains a list of the PreparedClearances
 */
public class PreparedClearanceList
{
	/**
	 * Read once from the PAC resources; both default to false, so level and speed clearances
	 * appear only when configured.
	 */
	public static final boolean generateSpeeds = Resources.getBoolean ("PAC", "GENERATE_SPEEDS", false);
	public static final boolean generateClimbs = Resources.getBoolean ("PAC", "GENERATE_CLIMBS", false);
	
	/**
	 * Read from the PAC resources with 60 as the default; add compares clearance times against
	 * flight.getTime() plus this value.
	 */
	private static final double pacMessageLeadTime = Resources.getReal ("PAC", "LEAD_TIME.ALERT", 60);	

	private MonitoredFlight flight;	
	/**
	 * PreparedClearance objects in ascending getTime order, which add maintains and the crossing
	 * scan in the constructor relies on.
	 */
	private ArrayList clearances;
	/**
	 * Set at an attribute 262144 constraint and read, then cleared, at a later attribute 524288
	 * one, so it must persist across checkClearancePoint calls.
	 */
	private ConstraintOffset activeOffset;

	/**
	 * Creates new PreparedClearanceList from the clearance points along the trajectory
	 */
	public PreparedClearanceList ( MonitoredFlight flight, Trajectory trajectory, UnitCrossingList crossings )
	{
		// Must come before extraction: extractClearances does nothing without a flight, and add
		// reads the flight's time.
		setFlight (flight);
		clearances = new ArrayList();
		extractClearances (trajectory);
		        
		boolean	assigningUnits = !clearances.isEmpty(); 
        
		int	crossingIndex = 0,
		 	clearanceIndex = 0;
        
        /**
         * Set up the activation sector of each clearance
         */   
    
    	if (crossings != null)
        {
			PreparedClearance  	clearance; 
			UnitCrossing 		unitCrossing;    
            
            // Each clearance, in time order, takes the from-unit of the first crossing at or after
            // crossingIndex whose cross time is later than its own; e.g. clearances at 100 and 250
            // with crossings at 200 (from A) and 300 (from B) get A and B. Resuming at the last
            // match assumes the crossings are in time order, and a clearance with no later
            // crossing gets no unit set.
            for (; assigningUnits; assigningUnits = clearanceIndex < clearances.size())          
            {
				clearance = (PreparedClearance)clearances.get (clearanceIndex);                       
                
                for (int c = crossingIndex; c < crossings.getSize(); c++)
                {
                    unitCrossing = (UnitCrossing)crossings.getCrossingPoint (c);
                    
                    if (clearance.getTime() < unitCrossing.getCrossPoint().t)
                    {
                        clearance.setActivationUnit (unitCrossing.getFromUnit());
                        
                        crossingIndex = c;
                        
                        break; /* move on to the next clearance */
                    }
                }
                
                ++clearanceIndex;
            }
        }
        else 
        {
			Reporter.Warning (new StringBuilder ("No crossing list specified for flight ")
				.append (flight.getCallsign())
				.toString()
			);
		}        
	}
	
	public PreparedClearanceList (PreparedClearanceListDescription pacList, PreparedClearanceAdapter adapter)
	{
		// The flight is looked up by callsign and must be set before add, which reads its time.
		flight = (MonitoredFlight)adapter.getFlightManager().getEntity (pacList.callsign);
		
		clearances = new ArrayList();
		
		PreparedClearanceDescription pac;
		
		for (int pc = 0; pc < pacList.clearances.length; ++pc)
		{
			pac = pacList.clearances[pc];
			
			PreparedClearance clearance = adapter.toClearance (pac);
			
			// Null conversions are skipped, and add reapplies the lead-time filter, so the rebuilt
			// list can be shorter than the description.
			if (clearance != null) add (clearance);
		}
	}
	
	/**
	 * Creates new PreparedClearanceList with an empty clearance list
	 */
	public PreparedClearanceList ( MonitoredFlight flight )
	{
		setFlight (flight);
		clearances = new ArrayList();
	}
	
	/**
	 * Adds a PreparedClearance to the clearance list, keeping the list ordered by time.
	 */
	public void add (PreparedClearance preparedClearance)
	{
		/* Clearances due within the alert lead time are dropped */
		
		if (preparedClearance.getTime() < flight.getTime() + pacMessageLeadTime) return;
		
		/* If the clearance list is empty, simply add the clearance to it */
		
		if (!clearances.isEmpty())
		{
			/* Find the place to add the clearance */
			
			PreparedClearance clearance;
			
			// With flight time 1000 and lead time 60, the filter above drops a clearance at 1050
			// but keeps one at 1060.
			double clearanceTime = preparedClearance.getTime();
			
			int last = clearances.size() - 1;
						
			// Searches back for the last clearance with time <= the new one and inserts after it,
			// so ties keep arrival order: adding 200 to [100, 200, 300] lands at index 2; if none
			// is earlier the clearance goes first.
			for (int c = clearances.size() - 1; c >= 0; --c)             
			{
				clearance = (PreparedClearance)clearances.get (c);
				
				if (clearance.getTime() <= clearanceTime)
				{
					if (c == last)
					{
						clearances.add (preparedClearance);
					}
					else clearances.add (c + 1, preparedClearance);
					
					return;
				}
			}
			
			/* add at beginning of list */
			
			clearances.add (0, preparedClearance);
		}
		else clearances.add (preparedClearance);
	}
	
	/**
	 * Removes a PreparedClearance from the clearance list.
	 */
	public void remove (PreparedClearance preparedClearance)
	{
		clearances.remove (preparedClearance);
	}
	
	/**
	 * Determines if an clearance is in this list.
	 */
	public boolean contains (PreparedClearance preparedClearance)
	{
		return clearances.contains (preparedClearance);
	}
	
	/**
	 * Removes and returns the first PreparedClearance of the clearance list.
	 */
	public PreparedClearance getNext()
	{
		// ArrayList.remove(0) throws IndexOutOfBoundsException on an empty list, so callers should
		// check isEmpty first.
		return (PreparedClearance)clearances.remove (0);
	}

	/**
	 * Visits waypoints in index order, as activeOffset requires; returns null when no flight is
	 * set, otherwise this.
	 */
	private PreparedClearanceList extractClearances (Trajectory trajectory)
	{
		if (flight == null)
		{		
			return null;
		}

		Waypoint waypoint;

		for (int w = 0; w < trajectory.getSize(); ++w)
		{
			waypoint = trajectory.getWaypoint (w);
	
			checkClearancePoint (waypoint, trajectory);	// Check obtained waypoint if it is a clearance point and add it
		}

		return this;
	}
	
	/**
	 * Sets the Flight which the PreparedClearance list is to calcutate and store clearances for
	 * 
	 * @param flight The Flight
	 */
	public void setFlight (MonitoredFlight flight)
	{
		this.flight = flight;
	}	
	
	/**
	 * Returns the Flight which these clearances are for
	 * 
	 * @return The Flight
	 */
	public MonitoredFlight getFlight()
	{
		return flight;
	}
	
	/**
	 * Only the first matching constraint attribute in the chain issues a route clearance; the
	 * level checks and the speed checks are independent of it. The 16, 128 and 64 branches may
	 * move t to getTurnStartTime, and a speed clearance at this point then uses that moved t.
	 */
	private void checkClearancePoint (Waypoint waypoint, Trajectory trajectory)
	{
		double t = waypoint.getT();
		ConstraintPoint cp = waypoint.getConstraint();
		
		if (generateClimbs)
		{	
			if (waypoint.isAttribute (1))
			{
				Waypoint cstrWayP = waypoint.nextAltitudeConstraint();
				ConstraintPoint altCstrPnt = (cstrWayP == null) ? null :cstrWayP.getConstraint();
				
				// Issued only when a later altitude constraint exists that is neither a COP nor a
				// projected COP; the level is the altitude of the waypoint from
				// getWaypointAfter(t, 2), converted to a flight level.
				if (altCstrPnt != null && !altCstrPnt.isCOP() && !altCstrPnt.isProjectedCOP())
				{
					Waypoint toc = trajectory.getWaypointAfter (t, 2);
					int level = FlightLevels.toFlightLevel (toc.getZ());
					add (new PreparedLevelClearance (flight, t, level, true));				
				}
			}
			else if (waypoint.isAttribute (8))
			{
				Waypoint cstrWayP = waypoint.nextAltitudeConstraint();
				ConstraintPoint altCstrPnt = (cstrWayP == null) ? null :cstrWayP.getConstraint();
				
				if (altCstrPnt != null && !altCstrPnt.isCOP() && !altCstrPnt.isProjectedCOP())
				{
					// Mirrors the case above with getWaypointAfter(t, 4) and climb set to false.
					Waypoint bod = trajectory.getWaypointAfter (t, 4);
					int level = FlightLevels.toFlightLevel (bod.getZ());
					add (new PreparedLevelClearance (flight, t, level, false));
				}
			}
		}		

		if (cp != null)
		{
			if (cp.isAttribute (16))
			{
				ConstraintPoint target = cp.findAttribute (32);
				t = getTurnStartTime (waypoint);
				add (new PreparedDirectClearance (flight, t, new FlightPoint (target.getName(), target.getPosition())));
			}
			else if (cp.isAttribute (128))
			{
				ConstraintPoint resume = cp.findAttribute (256);
				ConstraintPoint nextTarget = cp.findAttribute (128);
				
				// With the resume point at plan distance 50 and the next attribute 128 point at
				// 80, or no such point, a resume clearance is issued; with that point at 30, a
				// heading toward it; equal distances issue nothing.
				if (resume != null && (nextTarget == null || nextTarget.getPlanDistance() > resume.getPlanDistance()))
				{
					t = getTurnStartTime (waypoint);
					add (new PreparedResumePlanClearance (flight, t, new FlightPoint (resume.getName(), resume.getPosition())));
				}
				else if (resume != null && nextTarget != null && nextTarget.getPlanDistance() < resume.getPlanDistance())
				{
					t = getTurnStartTime (waypoint);
					add (new PreparedHeadingClearance (flight, t, cp.getPosition(), nextTarget.getPosition()));					
				}
			}
			else if (cp.isAttribute (64))
			{
				ConstraintPoint target = cp.findAttribute (128);
				
				if (target != null)
				{
					t = getTurnStartTime (waypoint);
					add (new PreparedHeadingClearance (flight, t, cp.getPosition(), target.getPosition()));
				}
				else Reporter.Message (new StringBuilder ("Cannot find the redirect point for constraint ")
					.append (cp.getName())
					.toString()
				);
			}
			else if (cp.isAttribute (256))
			{
				/* no clearance is issued for this point */
			}
			else if (cp.isAttribute (262144))
			{
				/* add a clearance instruction to issue an offset clearance */
				
				int offset = (int)Math.abs (cp.getOffset().getOffset());

				// Kept for the later rejoin constraint; this branch leaves t at the waypoint time.
				activeOffset = cp.getOffset();
			
				// Direction 0 means left, as PreparedOffsetClearance reads it.
				int direction = activeOffset.isLeftOfRoute() ? 0 : 1;
			
				Offset o2 = new Offset (direction, offset);
				
				add (new PreparedOffsetClearance (flight, t, o2));
			}
			else if (cp.isAttribute (524288))
			{
				/* get active offset */
				
				ConstraintPoint rejoinCstr = activeOffset.getRejoinConstraint();
								
				// Needs an earlier attribute 262144 constraint to have set activeOffset; clearing
				// it afterwards pairs each rejoin with one offset.
				add (new PreparedResumePlanClearance (flight, t, new FlightPoint (rejoinCstr.getName(), rejoinCstr.getPosition())));
				
				activeOffset = null;
			}
			
			if (generateSpeeds)
			{
				if (cp.isAttribute (1024))
				{
					add (new PreparedSpeedClearance (flight, t, null));
				}
				else if (cp.isAttribute (512) && cp.getPrev() != null)
				{
					/**
					 * No speed clearance is issued for the first constraint point of the trajectory.
					 */	
				
					Speed s = cp.getSpeedConstraint();
					torretec.utilities.Speed s2 = new torretec.utilities.Speed (s.getSpeed(), s.getSpeedType());					
					add (new PreparedSpeedClearance (flight, t, s2));
				}
			}
		}
	}
	
	public int getSize()
	{
		return clearances.size();
	}
	
	public PreparedClearance get (int pc)
	{
		return (PreparedClearance)clearances.get (pc);
	}
	
	public boolean isEmpty()
	{
		return clearances.isEmpty();
	}
	
	/**
	 * Uses the waypoint's own time if it has attribute 16. Otherwise it takes the nearest earlier
	 * attribute 16 waypoint, or the next later one when an earlier attribute 32 waypoint follows
	 * it: earlier 16 at 100, earlier 32 at 120 and next 16 at 200 give 200; with the 32 at 90 it
	 * gives 100. If no such waypoint is found, the waypoint's own time stays.
	 */
	private double getTurnStartTime ( Waypoint waypoint)
	{
		double t = waypoint.getT();

		Waypoint startTurn = waypoint;

		if (!waypoint.isAttribute (16))
		{
			startTurn = waypoint.prevAttribute (16);

			Waypoint endTurn = waypoint.prevAttribute (32);

			Waypoint nextTurn = waypoint.nextAttribute (16);

			if (endTurn != null && startTurn != null && endTurn.getT() > startTurn.getT())
			{
				startTurn = nextTurn;
			}
		}

		if (startTurn != null)
		{
			t = startTurn.getT();
		}
		
		return t;
	}
	
	public String toString()
	{
		String s = new String ("\nPrepared Clearance List:\n");
		
		for (int c = 0; c < clearances.size(); ++c)
		{
			s = new StringBuilder (s)
				.append (((PreparedClearance)clearances.get (c)).toString())
				.append ("\n")
				.toString();
		}
		
		return s;
	}
}
