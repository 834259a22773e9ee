/*
 * Holds a two-byte octal code whose value sits in the low 12 bits, as four octal digits of three
 * bits each.
 */
package vallelio.asterixmessages.fields;

import vallelio.asterixmessages.AsterixException;

public class FourDigitOctalCode extends NumBaseConverter {

	public FourDigitOctalCode(byte[] data) {
		super(data, 8);
	}
	public FourDigitOctalCode(String mode3Aval) throws AsterixException {
		super(mode3Aval, 2, 8);
	}
	public void setValue(String mode3Aval) throws AsterixException {
		setValue(mode3Aval, 2, 8);
	}
	
	public int getValue()
	{
		// Skips the top four bits; for example, octal 7500 is stored as 0xF40 and returns 3904.
		return readUnsignedBits(data, 4, 12);
	}
}
