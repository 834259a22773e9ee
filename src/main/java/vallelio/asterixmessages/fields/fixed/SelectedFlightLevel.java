/*
 * Two-byte selected flight level: an inverted validity bit at offset 0 and a signed 15-bit level
 * in quarter flight levels from offset 1.
 */
package vallelio.asterixmessages.fields.fixed;

import vallelio.asterixmessages.AsterixException;
import vallelio.asterixmessages.fields.AbstractField;

public class SelectedFlightLevel extends AbstractField {

	public SelectedFlightLevel(byte[] data) {
		super(data);
	}

	public SelectedFlightLevel(boolean isValid, double flightLevel) throws AsterixException {
		super(new byte[2]);
		setValid(isValid);
		setLevel(flightLevel);
	}

	public boolean isValid() {
		return !super.checkBit(data[0], 0);
	}
	
	public double getLevel() {
		return super.readSignedBits(data, 1, 15)/4.0;
	}
	
	public void setValid(boolean isValid) throws AsterixException {
		// A cleared bit marks the level as valid
		super.setBit(data, 0, !isValid);
	}
	
	public void setLevel(double level) throws AsterixException {
		if (level >= -150 & level <= 1500) {
			// Level 350.25 is stored as 1401; the allowed -150 to 1500 becomes -600 to 6000,
			// inside the signed 15-bit range.
			super.setBits(data, 1, 15, level*4);
		} else {
			throw new AsterixException("Flight Level out of range: " + level);
		}
	}

	public String toString() {
		if (this.isValid()) {
			return this.getLevel() + " (valid).";
		} else {
			return this.getLevel() + " (invalid).";
		}
	}
		
}
