package atc.fm.entity.crossing;

import gsdk.entity.EntityController;

//=============================================================================
// class SectorCrossingList 
//=============================================================================

public class SectorCrossingList extends CrossingList
{

	//=========================================================================
	public SectorCrossingList()
	{
		super();
	}
	
	//=========================================================================
	public SectorCrossingList(SectorCrossingListDescription SCLD, EntityController controller)
	{
		/**
		Accepts a SectorCrossingListDescription and from this data creates a SectorCrossingList.
		*/

		for (int cp = 0; cp < SCLD.crossingPoints.length; cp++)
		{
			// Every entry must be a SectorCrossingDescription, or this cast throws. add() relinks
			// the points in array order.
			SectorCrossingDescription scd = (SectorCrossingDescription) SCLD.crossingPoints[cp];
			// Create a SectorCrossing from the SectorCrossingDescription
			add(new SectorCrossing(scd, controller));
		} 
	}

	public SectorCrossingListDescription toDescription()
	{
		return new SectorCrossingListDescription(this);
	}
	
	/**
	* Returns true if the crossing contains the specified ATC centre.
	*
	* @param atcCentreName The specified ATC centre.
	*
	* @return true if any of the crossing points in the crossing list cross
	*         sectors in the specified ATC centre.
    */
	//=========================================================================
	public boolean crossesATCCentre(String atcCentreName)
	{
		// Step through the crossing list
		SectorCrossing sectorCrossing = null;

		for (int i = 0; i < this.getSize(); i++)
		{
			// Assumes every point in this list is a SectorCrossing.
			sectorCrossing = (SectorCrossing) this.getCrossingPoint(i);

			// Check the from sector's centre
			if ((sectorCrossing.getFromSector() != null) &&
			(sectorCrossing.getFromSector().getAtcCentreName().equals(atcCentreName)))
			{
				return true;
			}
		}

		// Do a final check on the last sector crossing's 'to sector's centre
		if ((sectorCrossing != null) && (sectorCrossing.getToSector() != null))
		{
			// After the loop, sectorCrossing is the last point, and its to sector is checked
			// because no later crossing has it as a from sector. An empty list gives false.
			return sectorCrossing.getToSector().getAtcCentreName().equals(atcCentreName);
		}

		// Escaped without finding the ATC centre: Not crossed.
		return false;
	}

	
}
