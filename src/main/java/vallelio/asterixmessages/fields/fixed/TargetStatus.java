/*
 * Single-byte target status stored through AsterixUnsignedInt, with six named codes from 1 to 6
 * and a text label for each.
 */
package vallelio.asterixmessages.fields.fixed;

import vallelio.asterixmessages.AsterixException;
import vallelio.asterixmessages.fields.AsterixUnsignedInt;

public class TargetStatus extends AsterixUnsignedInt {
	public static final int TARGET_STATUS_NO_EMERGENCY_OR_NOT_REPORTED = 1;
	public static final int TARGET_STATUS_GENERAL_EMERGENCY = 2;
	public static final int TARGET_STATUS_LIFEGUARD_OR_MEDICAL = 3;
	public static final int TARGET_STATUS_MINIMUM_FUEL = 4;
	public static final int TARGET_STATUS_NO_COMMUNICATION = 5;
	public static final int TARGET_STATUS_UNLAWFUL_INTERFERENCE = 6;
	
	public TargetStatus(byte[] data) {
		super(data);
	}
	
	public TargetStatus(int value) throws AsterixException {
		super(value, 1);
	}

	/**
	 * Rejects anything outside 1 to 6 with an AsterixException before writing, so a value such as
	 * 0 or 7 leaves the stored byte unchanged.
	 */
	public void setValue(int value) throws AsterixException {
		if (value < TARGET_STATUS_NO_EMERGENCY_OR_NOT_REPORTED || value > TARGET_STATUS_UNLAWFUL_INTERFERENCE) {
			throw new AsterixException("Unknown Target Status Value " + value);
		}
		super.setValue(value, 1);
	}

	public String toString() {
		switch (this.getValue()) {
		case TARGET_STATUS_NO_EMERGENCY_OR_NOT_REPORTED:
			return "No Emergency or Not Reported";
		case TARGET_STATUS_GENERAL_EMERGENCY:
			return "General Emergency";
		case TARGET_STATUS_LIFEGUARD_OR_MEDICAL:
			return "Lifeguard or Medical";
		case TARGET_STATUS_MINIMUM_FUEL:
			return "Minimum Fuel";
		case TARGET_STATUS_NO_COMMUNICATION:
			return "No Communication";
		case TARGET_STATUS_UNLAWFUL_INTERFERENCE:
			return "Unlawful Interference";
		default:
			// A decoded value with no named code, such as 0, becomes an empty string rather than
			// an error.
			return "";
		}
	}
}
