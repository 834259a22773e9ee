package gsdk.tools.cp;

import java.io.Serializable;

/**
 * A SeparationStandard holds lateral, longitudinal, lower vertical and upper
 *   vertical separation values and a transition altitude. Values that have not
 *   been set hold a sentinel value.
 * 
 */

public class SeparationStandard implements Serializable
{
	/**
	 * Marks a value as not set. The has methods compare against it exactly.
	 */
	private static final double UNSET = -80808;
	
	private double lateralSeparation;
	private double longitudinalSeparation;
	private double lowerVerticalSeparation;
	private double upperVerticalSeparation;
	private double transitionAltitude;
	
	/**
	 * Creates a SeparationStandard with no parameters set.
	 * 
	 */
	public SeparationStandard()
	{
		// Every field starts unset, so each has method returns false until the matching setter is
		// called.
		lateralSeparation = UNSET;
		longitudinalSeparation = UNSET;
		lowerVerticalSeparation = UNSET;
		upperVerticalSeparation = UNSET;
		transitionAltitude = UNSET;
	}
	
	/**
	 * Creates a SeparationStandard with the given lateral separation, long. separation,
	 *   lower vertical separation, upper vertical separation, and transition altitude.
	 *  
	 */
	public SeparationStandard(double lateral, double longitudinal, double lower, double upper, double transAlt)
	{
		// All five fields count as set, unless a caller passes the sentinel itself.
		lateralSeparation = lateral;
		longitudinalSeparation = longitudinal;
		lowerVerticalSeparation = lower;
		upperVerticalSeparation = upper;
		transitionAltitude = transAlt;
	}
	
	/**
	 * Sets the lateral separation for this SeparationStandard.
	 * 
	 */
	public void setLateralSeparation(double distance)
	{
		// The setters store any value unchecked. Storing the sentinel makes a field read as unset
		// again.
		lateralSeparation = distance;
	}
	
	/**
	 * Sets the longitudinal separation for this SeparationStandard.
	 * 
	 */
	public void setLongitudinalSeparation(double distance)
	{
		longitudinalSeparation = distance;
	}

	/**
	 * Sets the lower vertical separation for this SeparationStandard.
	 * 
	 */
	public void setLowerVerticalSeparation(double altitude)
	{
		lowerVerticalSeparation = altitude;
	}

	/**
	 * Sets the transition altitude for this SeparationStandard.
	 * 
	 */
	public void setTransitionAltitude(double altitude)
	{
		transitionAltitude = altitude;
	}
	
	/**
	 * Sets the upper vertical separation for this SeparationStandard.
	 * 
	 */
	public void setUpperVerticalSeparation(double altitude)
	{
		upperVerticalSeparation = altitude;
	}
	
	
	/**
	 * Gets the lateral separation for this SeparationStandard.
	 * 
	 */
	public double getLateralSeparation()
	{
		// The getters return the sentinel for unset fields, so callers should check the matching
		// has method first.
		return lateralSeparation;
	}
	
	/**
	 * Gets the longitudinal separation for this SeparationStandard.
	 * 
	 */
	public double getLongitudinalSeparation()
	{
		return longitudinalSeparation;
	}
	
	/**
	 * Gets the lower vertical separation for this SeparationStandard.
	 * 
	 */
	public double getLowerVerticalSeparation()
	{
		return lowerVerticalSeparation;
	}
	
	/**
	 * Gets the transition altitude for this SeparationStandard.
	 * 
	 */
	public double getTransitionAltitude()
	{
		return transitionAltitude;
	}
	
	/**
	 * Gets the upper vertical separation for this SeparationStandard.
	 * 
	 */
	public double getUpperVerticalSeparation()
	{
		return upperVerticalSeparation;
	}
	
	/**
	 * Returns true if the lateral separation of this SeparationStandard has been set.
	 * 
	 */
	public boolean hasLateralSeparation()
	{
		// This is an exact comparison with the sentinel. Any other value, including zero or a
		// negative number, counts as set.
		if (lateralSeparation != UNSET)
			return true;
		else
			return false;
	}
	
	/**
	 * Returns true if the longitudinal separation of this SeparationStandard has been set.
	 * 
	 */
	public boolean hasLongitudinalSeparation()
	{
		if (longitudinalSeparation != UNSET)
			return true;
		else
			return false;
	}
	
	/**
	 * Returns true if the lower vertical separation of this SeparationStandard has been set.
	 * 
	 */
	public boolean hasLowerVerticalSeparation()
	{
		if (lowerVerticalSeparation != UNSET)
			return true;
		else
			return false;
	}
	
	/**
	 * Returns true if the transition altitude of this SeparationStandard has been set.
	 * 
	 */
	public boolean hasTransitionAltitude()
	{
		if (transitionAltitude != UNSET)
			return true;
		else
			return false;
	}
	
	/**
	 * Returns true if the upper vertical separation of this SeparationStandard has been set.
	 * 
	 */
	public boolean hasUpperVerticalSeparation()
	{
		if (upperVerticalSeparation != UNSET)
			return true;
		else
			return false;
	}
}
