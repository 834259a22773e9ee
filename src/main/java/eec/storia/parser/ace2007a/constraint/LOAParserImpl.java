/*
 * Resolves the receiving and giving sector references of a letter of agreement into its entry and
 * exit sectors. The name "*****" maps to the shared LOA.ANY_SECTOR instead of a lookup. Each
 * resolved sector also gets the LOA as a coordination point, at most once.
 */
package eec.storia.parser.ace2007a.constraint;

import torretec.airspace.entity.LOA;
import torretec.airspace.entity.Sector;

/**
 * LOAParserImpl
 */
public class LOAParserImpl extends eec.storia.parser.ace2004b.constraint.LOAParserImpl
{
	/**
	 * Resolve Entry Sector
	 * @param loa the loa
	 * @return true if resolve
	 */
	@Override
	protected boolean resolveEntrySector(LOA loa)
	{
		// With no receiving-sector reference, the entry sector stays unset and the result still
		// counts as success.
		if (_receivingSector != null)
		{
			Sector entrySector;
			if (_receivingSector.getEntityName().equals("*****"))
			{
				// ANY_SECTOR is one shared object, so every wildcard LOA is added to its
				// coordination points.
				entrySector = LOA.ANY_SECTOR;
			}
			else
			{
				entrySector = (Sector) _receivingSector.resolve(loa.getController());
			}
			if (entrySector == null)
			{
				// False is returned only when a named sector cannot be found.
				return false;
			}
			loa.setEntrySector(entrySector);
			// The contains check keeps repeated resolution from listing the same LOA twice on a
			// sector.
			if (!entrySector.getCoordinationPoints().contains(loa))
			{
				entrySector.addCoordinationPoint(loa);
			}
		}

		return true;
	}

	/**
	 * Resolve Exit Sector
	 * @param loa the loa
	 * @return true if resolve
	 */
	@Override
	protected boolean resolveExitSector(LOA loa)
	{
		// With no giving-sector reference, the exit sector stays unset and the result still counts
		// as success.
		if (_givingSector != null)
		{
			Sector exitSector;

			if (_givingSector.getEntityName().equals("*****"))
			{
				exitSector = LOA.ANY_SECTOR;
			}
			else
			{
				exitSector = (Sector) _givingSector.resolve(loa.getController());
			}
			if (exitSector == null)
			{
				return false;
			}
			loa.setExitSector(exitSector);
			// The same duplicate guard as for the entry sector applies here.
			if (!exitSector.getCoordinationPoints().contains(loa))
			{
				exitSector.addCoordinationPoint(loa);
			}
		}

		return true;
	}
}
