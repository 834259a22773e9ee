/*
 * Packs a three-byte track reference: byte 0 holds the unit ID and bits 11 to 22 a 12-bit system
 * track number, with bits 8 to 10 and 23 never written by this class.
 */
package vallelio.asterixmessages.fields.fixed;

import vallelio.asterixmessages.AsterixException;
import vallelio.asterixmessages.fields.AbstractField;

public class ArtasTrackUnit extends AbstractField {
	public ArtasTrackUnit(byte[] data) {
		super(data);
	}

	public ArtasTrackUnit(int artasUnitID, int systemTrackNumber) throws AsterixException{
		super(new byte[3]);
		setArtasUnitID(artasUnitID);
		setSystemTrackNumber(systemTrackNumber);
	}
	
	public int getArtasUnitID(){
		return readUnsignedByte(data[0]);
	}

	public int getSystemTrackNumber(){
		// Reads 12 bits from offset 11, so values run 0 to 4095; the gap after the unit ID stays
		// zero in fields built by the constructor.
		return readUnsignedBits(data,11,12);
	}

	/**
	 * The unit ID assigned to the system
	 */
	public void setArtasUnitID(int unitID) throws AsterixException{
		setBytes(data,0,1,unitID);
	}
	
	/**
	 * The system's track number.  Ranges from 0 to 4095
	 */
	public void setSystemTrackNumber(int systemTrackNum) throws AsterixException {
		setBits(data,11,12 ,systemTrackNum);
	}
	
	@Override
	public String toString(){
		return new String("Artas Unit ID: " + this.getArtasUnitID() + "\n" +
				"System Track Number: " + this.getSystemTrackNumber()); 
	}
	
}
