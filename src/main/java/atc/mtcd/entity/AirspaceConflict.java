/*
 * Models a conflict between one flight, which also carries a tag, and one region, with start, end
 * and closest positions as 4D points. create resolves the flight and region references through the
 * controller, sets the identity, copies the remaining state through updateState and then fires
 * INITIALISE. Later updateState calls copy positions only when the description's id, flight name
 * and region name match this conflict; otherwise an error is reported and the positions are kept.
 * writeDescription sends flight and region as references.
 */
package atc.mtcd.entity;

import atc.fm.entity.Flight;

import gsdk.entity.EntityDescription;
import gsdk.entity.EntityManager;
import gsdk.entity.Reference;
import gsdk.geometry.Point4D;
import gsdk.region.Region;
import gsdk.utilities.Reporter;

public class AirspaceConflict extends AbstractConflict
{
	public static final String INITIALISE = "INITIALISE";

	private Flight flight;
	private String tag;
	private Region region;
	private Point4D startPos, endPos, closestPos;

	public AirspaceConflict() {}

	public AirspaceConflict(String name, EntityManager manager)
	{
		super(name,manager);
	}

	public void writeDescription(EntityDescription ed)
	{
		super.writeDescription(ed);
		if (ed instanceof AirspaceConflictDescription)
		{
			AirspaceConflictDescription acd = (AirspaceConflictDescription)ed;
			acd.flight = new Reference(flight);
			acd.tag = tag;
			acd.region = new Reference(region);
			acd.startPos = startPos;
			acd.endPos = endPos;
			acd.closestPos = closestPos;
		}
	}

	public void create(EntityDescription description)
	{
		// Also checked here because the superclass create only returns from itself, and this
		// method would otherwise go on to read the null description.
		if (description == null) return;
		super.create(description);
		if (description instanceof AirspaceConflictDescription)
		{
			AirspaceConflictDescription conflictDetails = (AirspaceConflictDescription)description;
			// The identity must be set before updateState, whose matches check reads this
			// conflict's flight and region.
			setConflictId(
							conflictDetails.conflictId,
							(Flight)conflictDetails.flight.resolve(getController()),
							conflictDetails.tag,
							(Region)conflictDetails.region.resolve(getController()));
			updateState(conflictDetails);
			// Fired only after the positions are copied, so listeners see a complete conflict.
			notifyChangeEvent(INITIALISE);
		}
	}

	public boolean involves(String tag)
	{
		return tag.equals(this.tag);
	}

	public boolean involves(Flight flight)
	{
		return this.flight.equals(flight);
	}

	public boolean involves(Region region)
	{
		return this.region.equals(region);
	}

	public Flight getFlight()
	{
		return flight;
	}

	public String getTag()
	{
		return tag;
	}

	public Region getRegion()
	{
		return region;
	}

	public Point4D getStartPosition()
	{
		return startPos;
	}

	public void setStartPosition(Point4D startPos)
	{
		this.startPos = startPos;
	}

	public Point4D getEndPosition()
	{
		return endPos;
	}

	public void setEndPosition(Point4D endPos)
	{
		this.endPos = endPos;
	}

	public Point4D getClosestPosition()
	{
		return closestPos;
	}

	public void setClosestPosition(Point4D closestPos)
	{
		this.closestPos = closestPos;
	}

	public void setConflictId(int id, Flight flight, String tag, Region region)
	{
		this.flight = flight;
		this.tag = tag;
		this.region = region;
		conflictId = id;
	}

	public void updateState(EntityDescription description)
	{
		super.updateState(description);
		if (description instanceof AirspaceConflictDescription)
		{
			AirspaceConflictDescription conflictUpdate = (AirspaceConflictDescription)description;
			// A description meant for a different conflict does not overwrite the positions.
			if (matches(conflictUpdate))
			{
				startPos = conflictUpdate.startPos;
				endPos = conflictUpdate.endPos;
				closestPos = conflictUpdate.closestPos;
			}
			else
			{
				Reporter.Error("Unexpected conflict identity when updating details");
			}
		}
	}

	private boolean matches(AirspaceConflictDescription id)
	{
		// Names are compared because the description holds references and not the flight and
		// region objects themselves.
		if (conflictId == id.conflictId &&
						flight.getName().equals(id.flight.getEntityName()) &&
						region.getName().equals(id.region.getEntityName()))
		{
			return true;
		}
		return false;
	}

	public boolean belongsTo(String unit)
	{
		// Returns true for any unit name.
		return true;
	}
}
