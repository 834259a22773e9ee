package atc.fm.entity.crossing;

//*************************************************************
// SectorCrossingListDescription
//*************************************************************
/**
	The SectorCrossingListDescription is the transfer version of the SectorCrossingList record
*/
//*************************************************************

public class SectorCrossingListDescription extends CrossingListDescription
{
	//=====================================================================
	/**
		Is a Transfer object containing all of the data needed to create a SectorCrossingList 
	*/
	//=====================================================================
	public SectorCrossingListDescription(SectorCrossingList sectorCrossingList)
	{
		// Call the CrossingListDescription constructor
		super(sectorCrossingList);

		// Fills the slots the superclass allocated, in the same order. Every point must be a
		// SectorCrossing.
		for (int cp = 0; cp < sectorCrossingList.getSize(); cp++)
		{
			SectorCrossing cross = (SectorCrossing) sectorCrossingList.getCrossingPoint(cp);
			this.crossingPoints[cp] = new SectorCrossingDescription(cross);
		}
		
	}

	//=====================================================================
}
