/*
 * Holds an unsigned fixed-point number: the raw bytes are read as a big-endian unsigned integer
 * and scaled by lsbValue.
 */
package vallelio.asterixmessages.fields;

import vallelio.asterixmessages.AsterixException;

public class AsterixUnsignedDouble extends AbstractField {

	private double lsbValue;
	
	public AsterixUnsignedDouble(byte[] data, double lsbValue) {
		super(data);
		this.lsbValue = lsbValue;
	}

	/**
	 * Without an LSB the value is rounded to a whole number and lsbValue becomes 1.0.
	 */
	public AsterixUnsignedDouble(double value, int numberOfBytes) throws AsterixException {
		super(doubleToByteArray(value, numberOfBytes));
		lsbValue = 1.0;
	}

	public AsterixUnsignedDouble(double value, int numberOfBytes, double lsbValue) throws AsterixException {
		super(doubleToByteArray(value, numberOfBytes, lsbValue));
		this.lsbValue = lsbValue;
	}

	public double getValue(){
		// For example, bytes {0x01, 0x00} give 256, so an lsbValue of 0.5 gives 128.0.
		return readUnsignedBytes(data) * lsbValue;
	}
	
	/**
	 * Encodes with the stored lsbValue, which getValue also scales by. The overload below
	 * stores the given LSB.
	 */
	public void setValue(double value, int numberOfBytes) throws AsterixException {
		data = doubleToByteArray(value, numberOfBytes, this.lsbValue);
	}
	
	public void setValue(double value, int numberOfBytes, double lsbValue) throws AsterixException {
		// The bytes are encoded with the new LSB, which then replaces the stored one, so getValue
		// scales by the same unit.
		data = doubleToByteArray(value, numberOfBytes, lsbValue);
		this.lsbValue = lsbValue;
	}
	
	public String toString(){
		return String.valueOf(getValue());
	}
}
