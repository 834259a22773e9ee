package atc.fm.entity;

import atc.common.entity.FlightIdentity;
import atc.stca.entity.AreaProximityWarning;

import torretec.airspace.entity.MilitarySector;

import java.util.List;

/**
 * Provides access to all APW related information
 */
public interface FlightAPW extends FlightIdentity {

    /**
     * Attribute name spelled like the imported AreaProximityWarning type. Java keeps field and
     * type names apart, so the parameter types below still resolve to the class.
     */
    public static final String AreaProximityWarning = "AreaProximityWarning";

    /**
     * Raw List, so callers cast each element themselves.
     */
    public List getAllAPWs();

    /**
     * Add an APW conflict
     *
     * @param sc
     *            the APW conflict to add
     */
    public void addAPW(AreaProximityWarning sc);

    /**
     * Remove an APW conflict
     *
     * @param w the sector identifying the APW conflict to remove
     */
    public void removeAPW(MilitarySector w);

    /**
     * Check whether this flight is in an APW
     * @return true if this flight is in an APW conflict, false otherwise
     */
    public boolean hasAPW();

    /**
     * Check whether this flight is in a APW conflict with the specified sector
     * @param w the sector to check against
     * @return true if this flight is in an APW conflict with the specified sector, false
     * if there is no APW with this sector
     */
    public boolean hasAPW(MilitarySector w);

    /**
     * Get the APW with with the specified sector
     * @param sr the sector to check against
     * @return the APW with this sector, null if there is
     * no such APW
     */
    public atc.stca.entity.AreaProximityWarning getAPWForSector(MilitarySector sr);

}
