/*
 * Serializable common fields for the prepared clearance description subclasses.
 */
package atc.common.clearances.desc;

import java.io.Serializable;

public abstract class PreparedClearanceDescription
implements Serializable
{
	public String callsign;
	public String activationUnit;
	public double time;
}
