package atc.coordination.common.routemodification;

import java.io.Serializable;

/**
 * Information entity class to record reason of route modification interruption.
 *
 */
public class RouteModificationInterruption implements Serializable
{
	/**
	 * Unit and CWP names of the authority behind the interruption, fixed once the object is built.
	 */
	public final String authorityUnitName, authorityCwpName;

	public RouteModificationInterruption(final String authorityUnitName, final String authorityCwpName)
	{
		this.authorityUnitName = authorityUnitName;
		this.authorityCwpName = authorityCwpName;
	}
}
