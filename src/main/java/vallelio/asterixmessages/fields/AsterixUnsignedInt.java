/*
 * Holds an unsigned integer field as big-endian bytes, encoded through intToByteArray and read
 * back as unsigned.
 */
package vallelio.asterixmessages.fields;

import vallelio.asterixmessages.AsterixException;

public class AsterixUnsignedInt extends AbstractField {

	public AsterixUnsignedInt(byte[] data) {
		super(data);
	}
	
	public AsterixUnsignedInt(int value, int numberOfBytes) throws AsterixException {
		super(intToByteArray(value, numberOfBytes));
	}

	public int getValue(){
		return readUnsignedBytes(data);
	}
	
	public void setValue(int value, int numberOfBytes) throws AsterixException {
		// Rebuilds the array at numberOfBytes, which replaces the old length.
		data = intToByteArray(value, numberOfBytes);
	}
	
	public String toString(){
		return String.valueOf(getValue());
	}
}
