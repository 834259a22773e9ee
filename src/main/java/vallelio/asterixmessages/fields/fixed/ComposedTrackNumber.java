/*
 * Packs a three-byte composed track number: byte 0 is the system unit ID and bits 8 to 22 a 15-bit
 * track number, leaving bit 23 unwritten.
 */
package vallelio.asterixmessages.fields.fixed;

import vallelio.asterixmessages.AsterixException;
import vallelio.asterixmessages.fields.AbstractField;

public class ComposedTrackNumber extends AbstractField {
	public ComposedTrackNumber(byte[] data) {
		super(data);
	}

	public ComposedTrackNumber(int systemUnitID, int systemTrackNum) throws AsterixException{
		super(new byte[3]);
		setSystemUnitId(systemUnitID);
		setSystemTrackNum(systemTrackNum);
	}
	
	public int getSystemUnitId(){
		return readUnsignedByte(data[0]);
	}

	public int getSystemTrackNum(){
		// Fifteen bits from offset 8 give 0 to 32767; unlike ArtasTrackUnit there is no gap after
		// the unit ID.
		return readUnsignedBits(data,8,15);
	}

	/**
	 * The unit ID assigned to the system
	 */
	public void setSystemUnitId(int unitID) throws AsterixException{
		setBytes(data,0,1,unitID);
	}
	
	/**
	 * The system's track number.  Ranges from 0 to 32767
	 */
	public void setSystemTrackNum(int systemTrackNum) throws AsterixException {
		setBits(data,8,15 ,systemTrackNum);
	}
	
	@Override
	public String toString(){
		// The text ends with a newline.
		return new String("System Unit ID: " + this.getSystemUnitId() + "\n" +
				"System Track Num: " + this.getSystemTrackNum() + "\n");
	}
	
}
