/*
 * Prepared resume-plan clearance description carrying a serializable flight point description.
 */
package atc.common.clearances.desc;

import atc.common.utilities.FlightPointDescription;

public class PreparedResumePlanClearanceDescription
extends PreparedClearanceDescription
{
    public FlightPointDescription flightPointDescription;
}
