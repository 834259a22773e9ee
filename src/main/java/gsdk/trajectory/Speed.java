package gsdk.trajectory;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
* Speed object for store the motion information of a trajectory waypoint.  Speed objects
* can be specified relative to Mach or CAS speed.  As new speed systems are introduces
* they can be added to the speedTypes array.
*  
*/

public class Speed implements Serializable {

	// class fields
	private double value;
	/**
	 * The type indexes speedTypes and speedTypeMnemonics. A type outside 0 to 4, such as the one
	 * in the null speed, makes getSpeedMnemonic throw ArrayIndexOutOfBoundsException.
	 */
	private int type;

	// access types and null definition
	public static final int CAS = 0;
	public static final int MACH = 1;
	public static final int TAS = 2;
	public static final int IAS = 3;
	public static final int GS = 4;
	/**
	 * The order of both arrays must match the CAS to GS constants 0 to 4.
	 */
	public static final String speedTypes[] = { "CAS", "MACH", "TAS", "IAS", "GS" };
	public static final String speedTypeMnemonics[] = { "K", "M", "T", "I", "G" };
	
	// trying to create a reference to a generic speed
	public static final String UNDEFINED_SPEED = "!SPD!";

	public static final int NULL_CAS_SPEED = -9090;
	public static final int NULL_IAS_SPEED = -8070;
	public static final double NULL_MACH_SPEED = -9099.0;
	private static final int NULL_SPEED_VALUE = -9099;
	private static final int UNDEFINED = -2;

	private static final DecimalFormat decimalFormat = new DecimalFormat("##");

	/**
	 * The null speed needs both value -9099 and type -2 to match, so a CAS of -9099 is not a null
	 * speed.
	 */
	private static final Speed NULL_SPEED = new Speed(NULL_SPEED_VALUE, UNDEFINED);

	// constructor
	public Speed(double value, int type) {
		setSpeed(value, type);
	}


	// setters and getters
	public void setSpeed(double value, int type) {
		this.value = value;
		this.type = type;
	}

	public int getSpeedType() {
		return type;
	}

	public double getSpeed() {
		return value;
	}

	public boolean equals(Object object) {

		if (object != null && object instanceof Speed) {
			boolean val = false;
			Speed speed = (Speed) object;

			if (speed.type == type && speed.value == value)
				val = true;
			return val;
		}
		return false;
	}

	public void setNullSpeed() {
		type = NULL_SPEED.type;
		value = NULL_SPEED.value;
	}

	public boolean isNullSpeed() {
		if (NULL_SPEED.type == type && NULL_SPEED.value == value)
			return true;

		return false;
	}

	/**
	 * Only the value is checked here, not the type.
	 */
	public boolean isNullCAS() {
		if (value == NULL_CAS_SPEED)
			return true;

		return false;
	}

	public boolean isNullIAS() {
		if (value == NULL_IAS_SPEED)
			return true;

		return false;
	}

	public boolean isNullMach() {
		if (value == NULL_MACH_SPEED)
			return true;

		return false;
	}

	public String getSpeedMnemonic() {
		return speedTypeMnemonics[type];
	}

	public String toString() {

		String s;

		// set minimum integer digits to 1 so that leading zeros are supressed.
		decimalFormat.setMinimumIntegerDigits(1);

		// a Mach speed is shown as 100*speed, a CAS, IAS or TAS as speed/10
		if (type == MACH) {
			// The value is truncated rather than rounded. Mach 0.8 gives M80, and digits beyond
			// hundredths are dropped.
			s = speedTypeMnemonics[MACH] + new BigDecimal(Double.toString(value)).movePointRight(2).intValue();
		} else if (type == CAS || type == IAS || type == TAS) {
			// CAS, IAS and TAS all print with K. DecimalFormat rounds half-even, so 280 gives K28,
			// 275 gives K28, and 285 gives K28.
			s = speedTypeMnemonics[CAS] + decimalFormat.format(value / 10.0);
		} else {
			// otherwise set to undefined speed
			s = UNDEFINED_SPEED;
		}
		return s;
	}

}
