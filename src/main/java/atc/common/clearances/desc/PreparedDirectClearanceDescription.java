/*
 * Prepared direct clearance description carrying its point as a serializable flight point
 * description.
 */
package atc.common.clearances.desc;

import atc.common.utilities.FlightPointDescription;

public class PreparedDirectClearanceDescription
extends PreparedClearanceDescription
{
    public FlightPointDescription flightPointDescription;
}
