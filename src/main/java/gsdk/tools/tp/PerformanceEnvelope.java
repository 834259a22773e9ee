/*
 * Serializable holder of four public integer limits for an aircraft.
 */
package gsdk.tools.tp;

import java.io.Serializable;

public class PerformanceEnvelope implements Serializable
{
	public int vmin,
		vmax,
		mmo,
		maxAltitude;
}
