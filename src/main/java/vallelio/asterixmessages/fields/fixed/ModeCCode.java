/*
 * Wraps a two-byte Mode C code with two flags at bit offsets 0 and 1 of the first byte and a
 * signed 14-bit value from offset 2 in quarter units. The value constructor fills a zeroed array;
 * toString appends a tag for each set flag.
 */
package vallelio.asterixmessages.fields.fixed;

import vallelio.asterixmessages.AsterixException;
import vallelio.asterixmessages.fields.AbstractField;

public class ModeCCode extends AbstractField {
	public static final String GARBLED = "(Garbled)";
	public static final String VALIDATED = "(Validated)";
	
	public ModeCCode(byte[] data) {
		super(data);
	}
	
	public ModeCCode(double code, boolean isValidated, boolean isGarbled) throws AsterixException {
		super(new byte[2]);
		setValidated(isValidated);
		setGarbled(isGarbled);
		setModeCCode(code);
	}
	
	public boolean isGarbled() {
		return checkBit(data[0], 1);
	}
	
	public void setGarbled(boolean isGarbled) throws AsterixException {
		setBit(data, 1, isGarbled);
	}
	
	public boolean isValidated() {
		return checkBit(data[0], 0);
	}
	
	public void setValidated(boolean isValidated) throws AsterixException {
		setBit(data, 0, isValidated);
	}
	
	public String toString() {
		return this.getModeCCode() + (this.isGarbled() ? " " + GARBLED : "") + (this.isValidated() ? " " + VALIDATED : "");
	}

	public void setModeCCode(double code) throws AsterixException {
		// The code is stored as four times its value, so 125.25 is written as 501 and getModeCCode
		// reads it back as 501 / 4.0.
		setBits(data, 2, 14, code*4);
	}

	public double getModeCCode() {
		return (double)readSignedBits(data, 2, 14) / 4.0d;
	}
	
}
