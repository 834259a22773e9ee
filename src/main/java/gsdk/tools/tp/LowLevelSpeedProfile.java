package gsdk.tools.tp;

import java.io.Serializable;

/**
  Aircraft speed profile for low-level operations.
 */
public class LowLevelSpeedProfile implements Serializable
{
	/** CAS in low-level descent. */
	public double[] descentCAS = null;

	/** Altitude band in low-level descent. */
	public double[] descentAltitude = null;

	/** CAS in low-level climb. */
	public double[] climbCAS = null;

	/** Altitude band in low-level climb. */
	public double[] climbAltitude = null;
}
