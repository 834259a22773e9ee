/*
 * Stores one 2-bit altitude source code in the last two bits of a single byte, at offsets 6 and 7,
 * and maps it to a label in toString.
 */
package vallelio.asterixmessages.fields.fixed;

import vallelio.asterixmessages.AsterixException;
import vallelio.asterixmessages.fields.AbstractField;

public class TargetAltitudeSource extends AbstractField {

	public static final int UNKNOWN = 0;
	public static final int AIRCRAFT_ALTITUDE = 1;
	public static final int FCU_MCP_SELECTED_ALTITUDE = 2;
	public static final int FMS_SELECTED_ALTITUDE = 3;

	public TargetAltitudeSource(byte[] data) {
		super(data);
	}
	
	public TargetAltitudeSource(int value) throws AsterixException {
		super(new byte[1]);
		this.setValue(value);
	}

	public int getValue() {
		// Offsets 0 to 5 of the byte are neither read nor written here, so anything else in that
		// byte is left as it is.
		return super.readUnsignedBits(data, 6, 2);
	}
	
	public void setValue(int value) throws AsterixException {
		super.setBits(data, 6, 2, value);
	}

	public String toString() {
		switch (this.getValue()) {
		case UNKNOWN:
			return "Unknown";
		case AIRCRAFT_ALTITUDE:
			return "Aircraft Altitude";
		case FCU_MCP_SELECTED_ALTITUDE:
			return "FCP/MCU Selected Altitude";
		case FMS_SELECTED_ALTITUDE:
			return "FMS Selected Altitude";
		default:
			return "Unknown";
		}
	}


}
