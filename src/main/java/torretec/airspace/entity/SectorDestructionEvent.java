package torretec.airspace.entity;

import gsdk.entity.EntityDestructionEvent;

/**
 * An object for sending the fact to objects interested in it, that a
 * Sector is being destroyed.
 *
 */
public class SectorDestructionEvent extends EntityDestructionEvent
{
	//===========================================================================
    // Constructors for a Destruction event for a sector
	//===========================================================================
    /**
     * The superclass does all the work, default constructor called here.
     */
	public SectorDestructionEvent()
    {
    }

    /**
     * The superclass does all the work, use SectorId as source of event.
     */
    public SectorDestructionEvent(Sector SectorId, double EntryTime)
    {
      // The sector becomes the event source and EntryTime the time of destruction.
      super(SectorId,EntryTime);
    }
}
