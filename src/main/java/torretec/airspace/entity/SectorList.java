package torretec.airspace.entity;

import java.util.Vector;

/**
 * To hold a list of sectors as part of the Airspace structure.
 *
 * <p>Description: To hold a list of sectors as part of the
 * Airspace structure.
 */

public class SectorList
{

    /**
     * Keeps insertion order and accepts duplicates and nulls.
     */
    Vector Sectors = new Vector();

    //=========================================================================
    // SECTOR LIST METHODS
    //=========================================================================

    public int GetSectorCount()
    {
        return Sectors.size();
    }
    public void AddSector(Sector A)
    {
        Sectors.addElement(A);
    }
    /**
     * Index must lie in 0 to GetSectorCount()-1, otherwise elementAt throws
     * ArrayIndexOutOfBoundsException.
     */
    public Sector GetSector(int a)
    {
        return (Sector) Sectors.elementAt(a);
    }
}
