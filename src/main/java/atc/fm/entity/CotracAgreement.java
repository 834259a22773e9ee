/*
 * Tracks the trajectory cleared for a Flight under the COTRAC tag, whether it was uplinked, and
 * whether it matches the flight's GROUND system flight plan. setClearedTrajectory stores a new
 * trajectory and copies it with its constraint and crossing lists into a COTRAC system flight
 * plan. notifyGroundSystemFlightPlan re-checks the match and clears the uplink flag. Both can
 * raise a CotracTrajectory change event on the flight.
 */
package atc.fm.entity;

import atc.fm.client.SystemFlightPlanEvent;

import gsdk.trajectory.Trajectory;

public class CotracAgreement
{
	private Flight flight;
	
	private Trajectory clearedTrajectory;
	
	private boolean isUplinked = false;
	private boolean isCleared = true;
	
	public static final String COTRAC_TAG = "COTRAC";
	
	public CotracAgreement(Flight flight)
	{
		this.flight = flight;
	}
	
	public void setClearedTrajectory(SystemFlightPlanEvent sfpe, boolean isUplinked)
	{
		clearedTrajectory = sfpe.getTrajectory();
		updateIsCleared();
		this.isUplinked = isUplinked;
		
		// The result of updateIsCleared is ignored here, so the change event is raised on every
		// call.
		flight.createSFPL(COTRAC_TAG).setTrajectory(clearedTrajectory);
		SystemFlightPlan sfpl = flight.getSystemFlightPlan(COTRAC_TAG);
		sfpl.setConstraints(sfpe.getConstraintList());
		sfpl.setSectorCrossingList(sfpe.getSectorCrossingList());
		sfpl.setUnitCrossingList(sfpe.getUnitCrossingList());
		
		flight.notifyChangeEvent("CotracTrajectory");
	}
	
	public Trajectory getClearedTrajectory()
	{
		return clearedTrajectory;
	}
	
	public void notifyGroundSystemFlightPlan()
	{
		boolean changed = false;
		if(isUplinked)
		{
			changed = true;
			isUplinked = false;
		}
		// updateIsCleared runs first, so isCleared is refreshed even when isUplinked was set.
		changed = updateIsCleared() || changed;
		if(changed)
			flight.notifyChangeEvent("CotracTrajectory");
	}
	
	public boolean isUplinked()
	{
		return isUplinked;
	}
	
	public boolean isGroundTrajectoryCleared()
	{
		return isCleared;
	}
	
	// returns true when the cleared state has changed
	private boolean updateIsCleared()
	{
		boolean wasCleared = isCleared;
		// Compares trajectories by reference, not by content, and a null trajectory counts as
		// cleared. The XOR is true only when the value flipped, for example true to false.
		isCleared = (clearedTrajectory == null) || (clearedTrajectory == flight.getSystemFlightPlan("GROUND").getTrajectory());
		return wasCleared ^ isCleared;
	}

}
