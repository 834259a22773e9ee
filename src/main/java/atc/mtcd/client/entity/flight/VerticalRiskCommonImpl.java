package atc.mtcd.client.entity.flight;

import atc.coordination.client.flight.handover.FlightHandover;
import atc.fm.entity.Flight;
import atc.ias.entity.Track;
import atc.mtcd.entity.Conflict;
import atc.mtcd.server.MTCDDefaults;

import torretec.utilities.FlightLevels;

import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.resources.Resources;
import gsdk.trajectory.Trajectory;
import gsdk.trajectory.Waypoint;

import java.rmi.RemoteException;

/**
 * Keeps afl, cfl and xfl current through change events on the flight and its track. Subclasses
 * derive the risk level from these values.
 */
public abstract class VerticalRiskCommonImpl implements VerticalRisk
{
	protected Flight flight;
	protected Track track;
	protected int afl;		// actual flight level 
	protected int cfl;		// cleared flight level (or pel depending on handover state)
	protected int xfl;		// exit flight level (if assumed, inbound or transferred out) 
	protected double htRate;
	
	protected double stdLowerAltitudeSeparation;
	
	// two values for each consideration of contextual scope
	protected final int CONTEXTUAL_SCOPE_IN_LEVEL_FLIGHT = 60;
	protected final int CONTEXTUAL_SCOPE_IN_NON_LEVEL_FLIGHT = 40;

	// should Reduced Vertical Separation Minimum be taken into account
	private final boolean RVSM = Resources.getBoolean(null, "ATC.RVSM", false);
	
	protected boolean useConflictHorizon;
	protected double  timeHorizon;
	
	/** Allow CFL to be within a tolerance level of the final level for conflict parallel flight calculation */
	private static final int CFL_TOLERANCE = 5;
	
	/** 
	 * Initialise with the flight
	 * @param flight 
	 */
	public void initialise(Flight flight)
	{
		this.flight = flight;
		stdLowerAltitudeSeparation = FlightLevels.getLowerVerticalSeparation();
		useConflictHorizon = MTCDDefaults.useConflictTimeHorizon();
		timeHorizon        = MTCDDefaults.getConflictTimeHorizon();
		// afl is read now if a track already exists. cfl and xfl stay 0 until a PEL, XFL,
		// HANDOVER_STATE or GROUND change arrives.
		updateAfl();
		
		flight.registerForChangeEvent("STARTED_TRACKING", aflListener);
		flight.registerForChangeEvent("PEL", updateListener);
		flight.registerForChangeEvent("XFL", updateListener);
		flight.registerForChangeEvent("HANDOVER_STATE", updateListener);
		flight.registerForChangeEvent("GROUND", updateListener);
	}
	
	/**
	 * Is the flights portion of the conflict within the levels specified
	 * @param c
	 * @param flight
	 * @param startLevel
	 * @param endLevel
	 * @return true if flight portion of conflict is within levels
	 */
	protected boolean isConflictWithinLevels(Conflict c, Flight flight, int startLevel, int endLevel)
	{	
		// Getting parallel flight's start and end altitude.
		double cAlt1  = c.getFlight1() == flight ? c.getStartPositionFlight1().z : c.getStartPositionFlight2().z; 
		double cAlt2  = c.getFlight1() == flight ? c.getEndPositionFlight1().z : c.getEndPositionFlight2().z;

		//since the altitude of flight can be increased or decrease
		//I try to make sure which altitude is higher than other in the range.
		double cAltLow = cAlt1 <= cAlt2 ? cAlt1 : cAlt2;
		double cAltHigh = cAlt1 == cAltLow ? cAlt2 : cAlt1; 
		
		// Orders the two levels so the test works for either argument order. Equal levels give low
		// equal to high.
		int levelLow = !(startLevel > endLevel) ? startLevel : endLevel;
		int levelHigh = !(startLevel == levelLow) ? startLevel : endLevel;
		
		// find which vertical separation, upper or lower, the flight is apply to.
		double verticalSeparation = getVerticalSeparation(levelHigh);
		
		// The band is widened by the separation on both sides, and the bounds are strict. With
		// levels 300 and 320, the flight's portion must reach above altitude(300) minus separation
		// and below altitude(320) plus separation.
		if (cAltHigh > FlightLevels.toAltitude(levelLow) - verticalSeparation && 
				cAltLow < FlightLevels.toAltitude(levelHigh) + verticalSeparation)
		{
			return true;
		}
		
		return false;
	}

	/**
	 * Does the parallel track cross the level specified
	 * @param flight only used for start and end positions 
	 * @param c
	 * @param level
	 * @return true if crosses
	 */
	protected boolean crossesLevel(Flight flight, Conflict c, int level)
	{
		// Altitudes are truncated to int before the inclusive comparison.
		int levelAlt = (int)FlightLevels.toAltitude(level);
		int alt1 = (int)(flight == c.getFlight1() ? c.getStartPositionFlight1().z : c.getStartPositionFlight2().z);
		int alt2 = (int)(flight == c.getFlight1() ? c.getEndPositionFlight1().z : c.getEndPositionFlight2().z);
		return isWithin(levelAlt, alt1, alt2);
	}
		
	/**
	 * Is value between limits 
	 * @param v
	 * @param limit1
	 * @param limit2
	 * @return true if value is between limits
	 */
	protected boolean isWithin(int v, int limit1, int limit2)
	{
		// Inclusive, and the limits may be given in either order. isWithin(5, 10, 0) and
		// isWithin(5, 0, 10) are both true, and isWithin(15, 0, 10) is false.
		return (v >= limit1 ? v <= limit2 : v >= limit2);			
	}
	
	/**
	 * Performs some simple checks to see if the conflict is valid, such
	 * as checking if other VerticalRisk object is null and the state of the flights
	 * @param conflict
	 * @param otherVerticalRisk
	 * @return true if the conflict is valid
	 */
	protected boolean isValidConflict(Conflict conflict, VerticalRisk otherVerticalRisk)
	{
		Flight flight1 = conflict.getFlight1();
		Flight flight2 = conflict.getFlight2();
		
		// If other flight is null, can't do comparison
		// if other flight is not tracking, vertical risk is low
		// Do not check for onGround, as conflicts need to check this flight 
		// with all flights, even if other flight is onground
		if (otherVerticalRisk == null || 
				!flight1.isTracking() || flight1.getHandover().isNotAtcConcerned() || 
				!flight2.isTracking() || flight2.getHandover().isNotAtcConcerned())
		{
			return false;
		}
		
		return true;
	}

	protected EventListener updateListener = new EventListener()
	{
		public void notify(EventObject e) throws RemoteException
		{
			updateAtcFlightLevels();
		}
	};
	
	protected EventListener aflListener = new EventListener()
	{
		public void notify(EventObject e) throws RemoteException
		{
			updateAfl();
		}
	};
	
	protected void updateAfl()
	{
		// The track is captured and its AFL listener attached only the first time a track appears.
		// Without a track, afl keeps its previous value.
		if (track == null && flight.getTrack() != null)
		{
			track = flight.getTrack();
			track.registerForChangeEvent("AFL", aflListener);
		}
		if (track != null)
		{
			afl = track.getAircraftKinematics().getAFL();
		}
	}
	
	protected void updateAtcFlightLevels()
	{
		FlightHandover handover = flight.getHandover();
		
		// get CFL (i.e.get PEL)
		cfl = ((!handover.isInbound() && !handover.isTransferredIn()) ? 
		     (flight.getClearance() != null ? flight.getClearance().getCFL() : 0) : flight.getUnitCoordination().getPel());
		
		// get XFL (i.e. get cleared FL, transferred to FL or transferred from FL)
		xfl = ((handover.isAssumed() || handover.isInbound() || handover.isTransferredOut()) ? flight.getUnitCoordination().getXfl() : cfl);
	}
	
	/**
	 * Use the lower separation if RVSM is modelled, or if level is less than transition level
	 * @param level
	 * @return the vertical separation
	 */
	protected double getVerticalSeparation(int level)
	{
		// With RVSM on, the lower separation applies at every level. Otherwise it applies only
		// below the transition level.
		return (RVSM || level < FlightLevels.getTransitionLevel()) ?
				FlightLevels.getLowerVerticalSeparation() : FlightLevels.getUpperVerticalSeparation();
	}

	/**
	 * Is the conflict outside of the time horizon for both flights
	 * @param conflict
	 * @param afl
	 * @param cfl
	 * @param otherAfl
	 * @param otherCfl
	 * @return true if outside of time horizon
	 */
	protected boolean isConflictOutsideTimeHorizon(Conflict conflict, int afl, int cfl, int otherAfl, int otherCfl)
	{
		boolean ousideHorizon = false;
		// Equal CFLs are never outside the horizon. Otherwise both flights must be level, or reach
		// their CFL before the horizon begins.
		if (cfl != otherCfl)
		{
			// If a flight is level, then outside of time horizon
			ousideHorizon = (cfl == afl) || isConflictAtCfl(conflict, this.flight, afl, cfl);
			
			if (ousideHorizon)
			{
				// Get the other flight in the conflict
				Flight otherFlight = flight == conflict.getFlight1() ?
						             conflict.getFlight2() : conflict.getFlight1();
				
				// If the other flight is level, then do not allow conflict
				ousideHorizon = (otherCfl == otherAfl) || isConflictAtCfl(conflict, otherFlight, otherAfl, otherCfl);
			}
		}
		
		return ousideHorizon;
	}

	/**
	 * Does the parallel track get to the level specified at the start of conflict time
	 * @param conflict
	 * @param afl
	 * @param cfl
	 * @return true if level
	 */
	protected boolean isConflictAtCfl(Conflict conflict, Flight flight, int afl, int cfl)
	{
		if (flight.hasSystemFlightPlan("GROUND"))
		{
			Trajectory gndTraj = flight.getSystemFlightPlan("GROUND").getTrajectory();
			
			if (gndTraj != null)
			{
				boolean climbing = (afl < cfl);
				// Climbing selects attribute 2, anything else selects 4, and afl equal to cfl
				// counts as not climbing.
				int attribute = (climbing ? 2 : 4);
			
				// find the time of this level
				Waypoint toLevelWpt = gndTraj.getAttributedWaypointAfter(flight.getTime(), attribute);
				
				// if we have found a toLevel, check time is greater, meaning level after horizon
				while (toLevelWpt != null && Math.abs(FlightLevels.toFlightLevel(toLevelWpt.getZ()) - cfl) > CFL_TOLERANCE)
				{
					toLevelWpt = toLevelWpt.nextAttribute(attribute);
				}
				if (toLevelWpt != null) 
				{
					// With a start time of 1000 and a horizon of 300, the level must be reached
					// strictly before 700. A missing ground plan, trajectory or matching waypoint
					// gives false.
					double threshold = (conflict.getStartTime() - timeHorizon);
					if (toLevelWpt.getT() < threshold) 
					{
						return true;
					}
					else 
					{
						return false;
					}
				}
			}
		}
		
		return false;
	}
}
