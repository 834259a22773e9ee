/*
 * Packs a system flight plan into a serializable transfer record of callsign reference, tag,
 * flight plan, trajectory, constraints, sector and unit crossings, clearance and context objects.
 * The first two constructors take the fields as given or leave them null. The third builds each
 * field from a live SystemFlightPlan, turning each part into its description type. It leaves a
 * field null when that source part is missing.
 */
package atc.fm.entity;

import atc.fm.entity.crossing.SectorCrossingListDescription;
import atc.fm.entity.crossing.UnitCrossingListDescription;

import torretec.ifpl.entity.FlightPlan;
import torretec.ifpl.entity.FlightPlanDescription;

import gsdk.entity.EntityManager;
import gsdk.entity.Reference;
import gsdk.trajectory.ConstraintListDescription;
import gsdk.trajectory.Trajectory;
import gsdk.trajectory.TrajectoryDescription;
import gsdk.utilities.ContextObject;

import java.io.Serializable;

//*************************************************************
// SystemFlightPlanDescription
//*************************************************************
public class SystemFlightPlanDescription implements Serializable 
{
	public Reference callsign; 
	public String tag;                              
	public FlightPlanDescription flightPlanDescription;
	public TrajectoryDescription trajectory;
	public ConstraintListDescription constraints;
	public SectorCrossingListDescription sectorCrossings;
	public UnitCrossingListDescription unitCrossings;
	public ClearanceDescription clearance;
	/**
	 * Starts null, and the no-argument constructor leaves it that way, so readers must allow for a
	 * null array.
	 */
	public ContextObject[] contextObjects = null;	

	//=====================================================================
	public SystemFlightPlanDescription() 
	{ 
		this.callsign = null; 
		this.tag = null;
		this.flightPlanDescription = null;
		this.trajectory = null;
		this.constraints = null;
		this.sectorCrossings = null;
		this.unitCrossings = null;
		this.clearance = null;
	}
	//=====================================================================
	public SystemFlightPlanDescription(Reference callsign, String tag, 
									   FlightPlanDescription flightPlanDescription,
									   TrajectoryDescription trajectory, 
									   ConstraintListDescription constraints,
									   SectorCrossingListDescription sectorCrossings,
									   UnitCrossingListDescription unitCrossings,
									   ClearanceDescription clearance, 
									   ContextObject[] contextObjects)
	{
		this.callsign = callsign; 
		this.tag = tag;
		this.flightPlanDescription = flightPlanDescription;
		this.trajectory = trajectory;
		this.constraints = constraints;
		this.sectorCrossings = sectorCrossings; 
		this.unitCrossings = unitCrossings;
		this.clearance = clearance;
		this.contextObjects = contextObjects;		
	}

	//=====================================================================
	public SystemFlightPlanDescription(SystemFlightPlan systemFlightPlan)
	{
		// The flight is wrapped in a Reference rather than copied, so the receiver resolves it on
		// its own side.
		this.callsign = new Reference(systemFlightPlan.getFlight());
		this.tag = systemFlightPlan.getTag();
		Trajectory trajectory = systemFlightPlan.getTrajectory();
		// With no trajectory the trajectory field stays null instead of holding an empty
		// description.
		if(trajectory!= null)
			this.trajectory = new TrajectoryDescription(systemFlightPlan.getTrajectory());
		this.constraints = new ConstraintListDescription(systemFlightPlan.getConstraints());
		if(systemFlightPlan.getSectorCrossingList() != null)
			this.sectorCrossings = new SectorCrossingListDescription(systemFlightPlan.getSectorCrossingList());
		if(systemFlightPlan.getUnitCrossingList() != null)
			this.unitCrossings = new UnitCrossingListDescription(systemFlightPlan.getUnitCrossingList());
		if(systemFlightPlan.getClearance() != null)
			this.clearance = new ClearanceDescription(systemFlightPlan.getClearance());		
		
		// the flightPlanDescription is created through the flight plan's entity manager
		FlightPlan flightPlan = systemFlightPlan.getFlightPlan();
		if(flightPlan != null)
		{
			// The flight plan's own entity manager picks the concrete description type. A flight
			// plan with no manager leaves flightPlanDescription null, the same as having no flight
			// plan.
			EntityManager manager = flightPlan.getManager();
			if(manager != null)
			{
				// The manager returns the description object, which is cast to
				// FlightPlanDescription. The next line then fills it from the flight plan, so this
				// creation step must come first.
				this.flightPlanDescription = (FlightPlanDescription)manager.createEntityDescription(flightPlan);
				flightPlan.writeDescription(this.flightPlanDescription);
			}
		}
		else
			this.flightPlanDescription = null;
		// Context info is copied into an array here, because this record keeps only an array of
		// context objects.
		this.contextObjects = systemFlightPlan.getContextInfo().toArray();
	}	
	//=====================================================================
}
