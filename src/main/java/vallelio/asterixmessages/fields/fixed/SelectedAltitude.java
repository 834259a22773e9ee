/*
 * Encodes a two-byte selected altitude: a flag bit at offset 0, a 2-bit source at offset 1 and a
 * signed 13-bit altitude in 25-foot steps from offset 3.
 */
package vallelio.asterixmessages.fields.fixed;

import vallelio.asterixmessages.AsterixException;
import vallelio.asterixmessages.fields.AbstractField;

public class SelectedAltitude extends AbstractField {
	public final static int SOURCE_UNKNOWN = 0;
	public final static int SOURCE_AIRCRAFT = 1;
	public final static int SOURCE_FCU_MSP = 2;
	public final static int SOURCE_FMS = 3;

	public SelectedAltitude(byte[] data) {
		super(data);
	}
	
	public SelectedAltitude(int source, int altitude) throws AsterixException {
		super(new byte[2]);
		this.setSource(source);
		this.setAltitude(altitude);
	}

	public int getSource() {
		
		// When the flag bit is clear, the stored source bits are ignored and SOURCE_UNKNOWN is
		// returned.
		return checkBit(data, 0) ? super.readUnsignedBits(data, 1, 2) : SOURCE_UNKNOWN;
	}

	public void setSource(int src) throws AsterixException {
		// Setting a source always sets the flag bit, so any value written here, including 0, is
		// later read from the source bits.
		this.setBit(data, 0);
		this.setBits(data, 1, 2, src);
	}
	public void setAltitude(int alt) throws AsterixException {
		if (alt >= -1300 & alt <= 100000) {
		// 35000 feet becomes 1400; the accepted -1300 to 100000 maps to -52 to 4000, which fits a
		// signed 13-bit field.
		super.setBits(data, 3, 13, super.doubleToInt((double)alt/25.0d));
		} else {
			throw new AsterixException("Selected Altitude out of range: " + alt);
		}


	}
	
	public String getSource_toString() {
		switch (this.getSource()) {
		case SOURCE_UNKNOWN:
			return "Unknown";
		case SOURCE_AIRCRAFT:
			return "Aircraft";
		case SOURCE_FCU_MSP:
			return "FCU/MSP";
		case SOURCE_FMS:
			return "FMS";
		default:
			return "Unknown";
		}
	}
	
	public int getAltitude() {
		
		return super.readSignedBits(data, 3, 13)*25;
	}

	public String toString() {
		return new String(
				"Source: " + this.getSource_toString() + "\n" +
				"Altitude: " + this.getAltitude());
	}

}
