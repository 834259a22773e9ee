/*
 * Encodes an 11-byte projected profile: a signed 16-bit altitude in tens of feet, a 6-byte
 * lat/long pair, the TTA flag with a 15-bit TTG value, then the TCA and NC flags and a 6-bit TCP
 * value. All boolean fields are stored inverted, so a cleared bit reads back as true. Each setter
 * writes only its own bits.
 */
package vallelio.asterixmessages.fields.fixed;

import vallelio.asterixmessages.AsterixException;
import vallelio.asterixmessages.fields.AbstractField;
import vallelio.asterixmessages.fields.AsterixLatLongPosition;

import gsdk.geometry.LatLongPosition;

public class ProjectedProfile extends AbstractField {
	
	public ProjectedProfile(byte[] data) {
		super(data);
	}
	
	public ProjectedProfile(int alt, LatLongPosition llp, boolean tta, double ttg, boolean tca, boolean nc, int tcp) throws AsterixException {
		super(new byte[11]);
		this.setAltitude(alt);
		this.setLatLong(llp);
		this.setTta(tta);
		this.setTtg(ttg);
		this.setTca(tca);
		this.setNc(nc);
		this.setTcp(tcp);
	}

	/**
	 * Gets the Projected Profile Altitude in units of feet
	 * @return The Projected Profile Altitude in feet
	 */
	public int getAltitude() {
		// The cast applies before the multiply and reinterprets the unsigned 16 bits as signed:
		// raw 65535 becomes -1, giving -10 feet.
		return (short) this.readUnsignedByteSubSet(data, 0, 2) * 10;
	}

	public AsterixLatLongPosition getLatLong() {
		return new AsterixLatLongPosition(this.getByteSubSet(data, 2, 6), 180/Math.pow(2, 23), 180/Math.pow(2, 23));
	}
	
	public boolean getTta() {
		return !checkBit(data[8],0);
	}
	
	public double getTtg() {
		// TTG takes 15 bits from offset 65 in steps of 0.125, so raw 80 gives 10.0 and the largest
		// value is 32767 * 0.125 = 4095.875.
		return this.readUnsignedBits(data, 65, 15) * 0.125;
	}

	public boolean getTca() {
		return !checkBit(data[10],0);
	}
	
	public boolean getNc() {
		return !checkBit(data[10], 1);
	}

	public int getTcp() {
		return this.readUnsignedBits(data, 82, 6);
	}

	public void setAltitude(int alt) throws AsterixException {
		if (alt >= -1500 & alt <= 150000) {
			// Integer division drops the last digit, so 35005 is stored as 3500 and reads back as
			// 35000.
			this.setBytes(data, 0, 2, (int)(alt/10));
		} else {
			throw new AsterixException("Projected Profile Altitude out of range: " + alt);
		}
	}

	public void setLatLong(LatLongPosition llp) throws AsterixException {
		this.setBytes(data, 2, 6, 
				new AsterixLatLongPosition(llp, 6, 180/Math.pow(2, 23), 180/Math.pow(2, 23)).getRawData());
	}
	
	public void setTta(boolean tta) throws AsterixException {
		this.setBit(data, 64, !tta);
	}
	
	public void setTtg(double ttg) throws AsterixException {
		this.setBits(data, 65, 15, ttg/0.125);
	}

	public void setTca(boolean tca) throws AsterixException {
		this.setBit(data, 80,  !tca);
	}
	
	public void setNc(boolean nc) throws AsterixException {
		this.setBit(data, 81, !nc);
	}

	public void setTcp(int tcp) throws AsterixException {
		this.setBits(data, 82, 6, tcp);
	}

	public String toString() {
		return new String(
				"Altitude (feet): " + this.getAltitude() + "\n" +
				"LatLong: " + this.getLatLong() + "\n" +
				"NC: " + this.getNc() + "\n" +
				"TCA: " + this.getTca() + "\n" +
				"TCP: " + this.getTcp() + "\n" +
				"TTA: " + this.getTta() + "\n" +
				"TTG: " + this.getTtg());
	}
	
}
