/*
 * Holds a signed fixed-point number: the raw bytes form a big-endian two's-complement integer, and
 * the value is that integer times lsbValue.
 */
package vallelio.asterixmessages.fields;

import vallelio.asterixmessages.AsterixException;

public class AsterixSignedDouble extends AbstractField {

	private double lsbValue;
	
	public AsterixSignedDouble(byte[] data, double lsbValue) {
		super(data);
		this.lsbValue = lsbValue;
	}

	public AsterixSignedDouble(double value, int numberOfBytes, double lsbValue) throws AsterixException {
		super(doubleToByteArray(value, numberOfBytes, lsbValue));
		this.lsbValue = lsbValue;
	}

	public double getValue(){
		// For example, bytes {0xFF, 0x38} read as -200, so an lsbValue of 0.25 gives -50.0.
		return readSignedBytes(data) * lsbValue;
	}
	
	/**
	 * Encodes with the stored lsbValue, which getValue also scales by.
	 */
	public void setValue(double value, int numberOfBytes) throws AsterixException {
		// numberOfBytes sets the length of the new array, so the field can change size.
		data = doubleToByteArray(value, numberOfBytes, this.lsbValue);
	}
	
	/**
	 * The lsbValue field is updated here.
	 */
	public void setValue(double value, int numberOfBytes, double lsbValue) throws AsterixException {
		data = doubleToByteArray(value, numberOfBytes, lsbValue);
		this.lsbValue = lsbValue;
	}
	
	public String toString(){
		return String.valueOf(getValue());
	}
}
