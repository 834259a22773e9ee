package atc.mtcd.entity;

import atc.coordination.common.authority.Role;
import atc.fm.entity.Flight;

import gsdk.entity.EntityDescription;
import gsdk.entity.EntityList;
import gsdk.entity.EntityManager;
import gsdk.entity.Reference;
import gsdk.geometry.Point4D;
import gsdk.geometry.Range;
import gsdk.tools.cp.ConflictRange;
import gsdk.utilities.Reporter;

/**
 * Conflict represents a potential breach of separation standards between two aircraft in flight. 
 *
 */
public class Conflict extends AbstractConflict
{
	/**
	 * Topic passed to notifyChangeEvent whenever either risk value actually changes.
	 */
	public static final String RiskTopic = "Risk";

	public static final String INITIALISE 	  = "INITIALISE";
	public static final String UPDATE_STATE   = "UPDATE_STATE";
	public static final String FIXCOORDINATION  = "FixCoordination";

	/**
	 * Risk levels are ascending integers. getRisk depends on this order because it returns the
	 * larger of risk1 and risk2.
	 */
	public static final int UNDEFINED_RISK   = 0;
	public static final int CONTEXTUAL       = 1;
	public static final int RISK             = 2;
	public static final int CONFLICT         = 3; 

	// The first flight
	protected Flight flight1;

	// The second flight
	protected Flight flight2;

	// Tag for the first flight
	protected String tag1;

	// Tag for the second flight
	protected String tag2;
	
	// Risk of conflict with flight 1
	protected int risk1 = CONFLICT; 

	// Risk of conflict with flight 2
	protected int risk2 = CONFLICT; 
	
	// Whether the second flight is among the first flight's short term conflict flights
	private boolean isStcaTriggered = false;

	// Whether the conflict is in coordination
	protected boolean inCoordination;

	// Heights of the flights at the start and end of the conflict
	protected Range heights1;
	protected Range heights2;

	// Position of the first flight when the conflict starts
	protected Point4D startPos1;

	// Position of the first flight at the moment of closest approach
	protected Point4D closestPos1;

	// Position of the first flight when the conflict ends
	protected Point4D endPos1;

	// Position of the second flight when the conflict starts
	protected Point4D startPos2;

	// Position of the second flight at the moment of closest approach
	protected Point4D closestPos2;

	// Position of the second flight when the conflict ends
	protected Point4D endPos2;

	/*
	 * Constructor
	 */
	public Conflict() 
	{
		// This constructor leaves both risks at CONFLICT and both heights null, unlike the named
		// constructor.
		setPosition(0., 0., 0., 0., 0.);
	}

	/**
	 * Ctor
	 */
	public Conflict(String conflictName, EntityManager manager)
	{
		super(conflictName, manager);

		// Values updated later when they get updated 
		risk1 = UNDEFINED_RISK;
		// Starting at UNDEFINED_RISK means the first setRisk with any other level counts as a
		// change and notifies RiskTopic.
		risk2 = UNDEFINED_RISK;

		heights1 = new Range(0., 0.);
		heights2 = new Range(0., 0.);

		setPosition(0., 0., 0., 0., 0.);
	}

	/**
	 * Initialise the conflict using the data specified by the description
	 * 
	 * @param description The EntityDescription object to initialise from
	 */
	public void create(final EntityDescription description)
	{
		// A null description is ignored and super.create is not called.
		if (description == null)
		{
			return;
		}

		// Initialise the basic conflict
		super.create(description);

		if (description instanceof ConflictDescription)
		{
			ConflictDescription conflictDetails = (ConflictDescription)description;

			// Flights and tags must be set before updateState, because matches() reads flight1 and
			// flight2.
			setConflictId(  conflictDetails.conflictId, 
					(Flight)conflictDetails.flight1.resolve(getController()), 
					conflictDetails.tag1, 
					(Flight)conflictDetails.flight2.resolve(getController()), 
					conflictDetails.tag2);

			// updateState can notify RiskTopic and UPDATE_STATE before INITIALISE is notified.
			updateState(conflictDetails);

			notifyChangeEvent(INITIALISE);
		}
	}

	/**
	 * Update the conflict details from the given details
	 * 
	 * @param description Source for conflict details
	 */
	public void updateState(EntityDescription description)
	{
		// Call the super
		super.updateState(description);

		if (description instanceof ConflictDescription)
		{
			ConflictDescription conflictUpdate = (ConflictDescription)description;
			// The update is applied only when the conflict id and both flight names agree.
			// Otherwise it is reported and dropped, although super.updateState has already run.
			if (matches(conflictUpdate))
			{
				setHeights1(conflictUpdate.heights1);
				setHeights2(conflictUpdate.heights2);

				setPosition(0., 0., 0., conflictUpdate.startTime, conflictUpdate.closestApproach);

				startPos1   = conflictUpdate.startPos1;
				closestPos1 = conflictUpdate.closestPos1;
				endPos1     = conflictUpdate.endPos1;

				startPos2   = conflictUpdate.startPos2;
				closestPos2 = conflictUpdate.closestPos2;
				endPos2     = conflictUpdate.endPos2;

				// Risks are set last and one flight at a time, so each changed risk notifies
				// RiskTopic once, before UPDATE_STATE.
				setRisk(flight1, conflictUpdate.risk1);
				setRisk(flight2, conflictUpdate.risk2);

				notifyChangeEvent(UPDATE_STATE);
			}
			else
			{
				Reporter.Error("Unexpected conflict identity when updating details");
			}
		}
	}

	/**
	 * Write the object's state into the given EntityDescription
	 * @param ed To write into
	 */
	public void writeDescription(EntityDescription ed)
	{
		super.writeDescription(ed);

		if (ed instanceof ConflictDescription)
		{
			ConflictDescription cd = (ConflictDescription)ed;

			cd.risk1        = risk1;
			cd.risk2        = risk2;
			// Heights and positions are assigned by reference, so the description shares these
			// objects with this conflict.
			cd.heights1     = heights1;
			cd.heights2     = heights2;
			cd.flight1      = new Reference(flight1);
			cd.flight2      = new Reference(flight2);
			cd.tag1         = tag1;
			cd.tag2         = tag2;
			cd.startPos1    = startPos1;
			cd.closestPos1  = closestPos1;
			cd.endPos1      = endPos1;
			cd.startPos2    = startPos2;
			cd.closestPos2  = closestPos2;
			cd.endPos2      = endPos2;
		}
	}

	/**
	 * Check if the conflict involves the specified flight
	 * 
	 * @param flight The flight to check for
	 * 
	 * @return true if the flight is involved in this conflict
	 */
	public boolean involves(Flight flight)
	{
		// Compares object identity, so a different Flight object for the same flight does not
		// match.
		if ((flight == flight1) || (flight == flight2))
		{
			return true;
		}

		return false;
	}

	/**
	 * Check whether this flight overlaps in time
	 * 
	 * @param flight
	 * @param conflict
	 * @return true if the flight and conflict overlap in time
	 */
	public boolean overlaps(Flight flight, ConflictRange conflict)
	{
		// Both intervals are closed. A conflict ending at 300 overlaps a range starting at 300.
		if (involves(flight) && (conflict.startTime <= endTime) && (startTime <= conflict.endTime))
		{
			return true;
		}

		return false;
	}

	/**
	 * Check if the conflict involves the specified flight and tag
	 * 
	 * @param flight The flight to check for
	 * @param tag The tag of the flight
	 * 
	 * @return true if this flight is involved in this conflict
	 */
	public boolean involves(Flight flight, String tag)
	{
		// tag must be non-null. Flight and tag must sit on the same side, so flight1 paired with
		// tag2 does not match.
		if (((flight == flight1) && tag.equals(tag1))
				|| ((flight == flight2) && tag.equals(tag2)))
		{
			return true;
		}

		return false;
	}

	/**
	 * Check if the conflict involves two flights which have the given tag
	 * 
	 * @param tag
	 * @param strict if true, then they must both have the given tag. If false, only one of the flights must have the given tag
	 * @return true if the tag is involved in this conflict
	 */
	public boolean involves(String tag, boolean strict)
	{
		// tag1 and tag2 must be non-null here.
		if (strict)
		{
			if (tag1.equals(tag) && tag2.equals(tag))
			{
				return true;
			}
		}
		else
		{
			if (tag1.equals(tag) || tag2.equals(tag))
			{
				return true;
			}
		}

		return false;
	}

	/**
	 * Set the conflict's flight ids and tags
	 * 
	 * @param flight1 The flight involved in the conflict
	 * @param tag1 The tag of the flight
	 * @param flight2 The flight involved in the conflict
	 * @param tag2 The tag of the flight
	 */
	public void setConflictId(int id, Flight flight1, String tag1, Flight flight2, String tag2)
	{
		this.flight1 = flight1;
		this.tag1 = tag1;
		this.flight2 = flight2;
		this.tag2 = tag2;

		// The id replaces conflictId. No change event is raised.
		conflictId = id;
	}

	/**
	 * Get the first flight to be involved in the conflict.
	 * 
	 * @return The first flight to be involved in the conflict
	 */
	public Flight getFlight1()
	{
		return flight1;
	}

	/**
	 * Get the second flight to be involved in the conflict.
	 * 
	 * @return The second flight to be involved in the conflict
	 */
	public Flight getFlight2()
	{
		return flight2;
	}

	/**
	 * Get the tag of the first flight involved in the conflict
	 * 
	 * @return The tag of the first flight
	 */
	public String getTag1()
	{
		return tag1;
	}

	/**
	 * Get the tag of the second flight involved in the conflict
	 * 
	 * @return The tag of the second flight
	 */
	public String getTag2()
	{
		return tag2;
	}

	/**
	 * Set the flight positions when the conflict starts, closest approach (where the conflict occurs), and 
	 * when the conflict ends.
	 * 
	 * @param startPos1
	 * @param closestPos1
	 * @param endPos1
	 * @param startPos2
	 * @param closestPos2
	 * @param endPos2
	 */
	public void setFlightPositions(Point4D startPos1, Point4D closestPos1, Point4D endPos1,
			Point4D startPos2, Point4D closestPos2, Point4D endPos2)
	{
		this.startPos1   = startPos1;
		this.closestPos1 = closestPos1;
		this.endPos1     = endPos1;
		this.startPos2   = startPos2;
		this.closestPos2 = closestPos2;
		this.endPos2     = endPos2;
	}

	/**
	 * Get the position of the first flight at the moment of closest approach
	 * 
	 * @return The position of the first flight at the moment of closest approach
	 */
	public Point4D getClosestPositionFlight1()
	{
		return closestPos1;
	}

	/**
	 * Get the position of the first flight when the conflict starts
	 * 
	 * @return The position of the first flight when the conflict starts
	 */
	public Point4D getStartPositionFlight1()
	{
		return startPos1;
	}

	/**
	 * Get the position of the first flight at the moment when the conflict ends
	 * 
	 * @return The position of the first flight at the moment when the conflict ends
	 */
	public Point4D getEndPositionFlight1()
	{
		return endPos1;
	}

	/**
	 * Get the position of the second flight at the moment of closest approach
	 * 
	 * @return The position of the second flight at the moment of closest approach
	 */
	public Point4D getClosestPositionFlight2()
	{
		return closestPos2;
	}

	/**
	 * Get the position of the second flight when the conflict starts
	 * 
	 * @return The position of the second flight when the conflict starts
	 */
	public Point4D getStartPositionFlight2()
	{
		return startPos2;
	}

	/**
	 * Get the position of the second flight at the moment when the conflict ends
	 * 
	 * @return The position of the second flight at the moment when the conflict ends
	 */
	public Point4D getEndPositionFlight2()
	{
		return endPos2;
	}

	/**
	 * Set the risk assessment for the flight involved in this conflict. 
	 * A change event is notified when the risk changes.
	 * 
	 * @param risk The risk assessment for the flight
	 */
	public void setRisk(Flight flight, int risk)
	{
		// Notifies only on a real change. A flight that is neither flight1 nor flight2 is ignored.
		if (flight == flight1 && risk != risk1) 
		{
			// Do a one-off notification once the risk changes
			risk1 = risk;
			notifyChangeEvent(RiskTopic);
		}
		else if (flight == flight2 && risk != risk2)
		{
			// Do a one-off notification once the risk changes
			risk2 = risk;
			notifyChangeEvent(RiskTopic);
		}
	}

	/**
	 * Get the risk assessment for the flight involved in this conflict
	 * @return The risk for this flight
	 */
	public int getRisk(Flight flight)
	{
		// The flight argument is not consulted. The maximum of both risks is returned.
		return getRisk();
	}

	/**
	 * Get the maximum risk associated with this conflict
	 * @return The maximum risk associated with this conflict
	 */
	public int getRisk()
	{
		return Math.max(risk1, risk2);
	}

	/**
	 * Get the vertical extents of flight 1 for the duration of the conflict
	 * 
	 * @return The vertical extents of flight 1 for the duration of the conflict
	 */
	public Range getHeights1()
	{
		return heights1;
	}

	/**
	 * Set the vertical extents of flight 1 for the duration of the conflict
	 */
	public void setHeights1(Range heights)
	{
		heights1 = heights;
	}

	/**
	 * Get the vertical extents of flight 2 for the duration of the conflict
	 * 
	 * @return The vertical extents of flight 2 for the duration of the conflict
	 */
	public Range getHeights2()
	{
		return heights2;
	}

	/**
	 * Set the vertical extents of flight 2 for the duration of the conflict
	 */
	public void setHeights2(Range heights)
	{
		heights2 = heights;
	}

	/**
	 * Produce a string showing the conflict details
	 */
	public String toString()
	{
		// Both flights must be set, since their callsigns are read. 120 is only an initial
		// capacity.
		StringBuffer buffer = new StringBuffer(120);

		buffer.append("< name=");
		buffer.append(getName());
		buffer.append(" id=");
		buffer.append(conflictId);

		buffer.append(" flight1=");       
		buffer.append(flight1.getCallsign());
		buffer.append(" tag1=");
		buffer.append(tag1);
		buffer.append(" flight2=");
		buffer.append(flight2.getCallsign());
		buffer.append(" tag2=");
		buffer.append(tag2);

		buffer.append(" times=[");
		buffer.append(startTime);
		buffer.append(",");
		buffer.append(timeOfClosestApproach);
		buffer.append(",");
		buffer.append(endTime);
		buffer.append("]");

		buffer.append(">\n");

		buffer.append("   start1   " + startPos1   + "\n");   
		buffer.append("   closest1 " + closestPos1 + "\n"); 
		buffer.append("   end1     " + endPos1     + "\n");  
		buffer.append("   start2   " + startPos2   + "\n");   
		buffer.append("   closest2 " + closestPos2 + "\n"); 
		buffer.append("   end2     " + endPos2);            

		return buffer.toString();
	}

	/**
	 * Create a string in the form <Flight1> - <Flight2>
	 */
	public String toCRDLabel()
	{
		return flight1.getCallsign() + " - " + flight2.getCallsign(); 
	}

	/**
	 * Test whether this conflict identifies a conflict between the two aircraft
	 * 
	 * @param id The update containing flight and conflict information
	 * 
	 * @return true if the two flights are as defined in the conflict update
	 */
	private boolean matches(ConflictDescription id)
	{
		// The id is checked first. Names are then compared with the entity names held in the
		// description's references.
		if (conflictId != id.conflictId)
		{
			return false;
		}
		else if (id.involves(flight1.getName()) && id.involves(flight2.getName()))
		{
			return true;
		}

		return false;
	}

	public void update(double timeNow)
	{
		// The STCA flag is refreshed before the superclass update runs.
		checkForSTCA();
		
		super.update(timeNow);
	}

	@Override
	public boolean belongsTo(Role role) 
	{
		return sameRole(role);
	}

	@Override
	public boolean sameRole(Role role)
	{
		// Any role value other than these two yields false.
		if ((role.getRole() == 2 && this.isTacticalConflict()) ||
				(role.getRole() == 1 && this.isPlanningConflict())) 
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * @return true if the second flight was found among the first flight's short term conflict flights
	 */
	public boolean isStcaTriggered()
	{
		return this.isStcaTriggered;
	}
	
	/**
	 * Set the STCA flag if the second flight is among the short term conflict flights of the first flight,
	 * matched by callsign.
	 */
	private void checkForSTCA()
	{
		// Matches by callsign rather than identity. The flag is cleared when no match is found, so
		// it reflects only the latest update.
		EntityList conflictingFlights = this.flight1.getShortTermConflictFlights();
		
		for (int i = 0; i < conflictingFlights.getSize(); ++i)
		{
			if (((Flight)conflictingFlights.getEntity(i)).getCallsign().equals(this.flight2.getCallsign()))
			{
				isStcaTriggered = true;
				return;
			}
		}
		
		isStcaTriggered = false;
	}
}
