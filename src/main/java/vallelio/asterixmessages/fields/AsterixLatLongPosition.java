/*
 * Encodes and decodes a position held as two equal signed big-endian halves, latitude then
 * longitude, each counted in units of its own LSB. Every getter decodes data afresh, so changes to
 * the raw bytes show at once.
 */
package vallelio.asterixmessages.fields;

import vallelio.asterixmessages.AsterixException;

import gsdk.geometry.LatLongPosition;
import gsdk.utilities.Reporter;

import java.util.Date;

public class AsterixLatLongPosition extends AbstractField {

	private double lsbLat;
	private double lsbLong;
	
	public AsterixLatLongPosition(byte[] data, double lsbLat, double lsbLong) {
		super(data);
		this.lsbLat = lsbLat;
		this.lsbLong = lsbLong;
	}

	public AsterixLatLongPosition(LatLongPosition latLong, int numberOfBytes, double lsbLat, double lsbLong) throws AsterixException {
		// When numberOfBytes is odd, numberOfBytes/2 rounds down and the last byte stays zero.
		super(new byte[numberOfBytes]);
		this.lsbLat = lsbLat;
		this.lsbLong = lsbLong;
		
		// For example, latitude 45.0 with an lsbLat of 0.001 and 6 bytes stores 45000 in bytes 0
		// to 2.
		setBytes(data, 0, numberOfBytes/2, doubleToByteArray(latLong.getLatitude(), numberOfBytes/2, lsbLat));
		setBytes(data, numberOfBytes/2, numberOfBytes/2, doubleToByteArray(latLong.getLongitude(), numberOfBytes/2, lsbLong));
	}
	
	public LatLongPosition toLatLongPosition(){
		int lengthOfFields = data.length / 2;
		// Uses data.length/2 for each half, which matches the split in the encoding constructor.
		double lat = readSignedByteSubSet(data, 0, lengthOfFields) * lsbLat;
		double lon = readSignedByteSubSet(data, lengthOfFields, lengthOfFields) * lsbLong;
		
		// Outside ±90/±180 this returns null. The radian getters then return NaN and toString
		// reports the position as invalid.
		if(-90<=lat & lat<=90 & -180<=lon & lon<=180)
			return new LatLongPosition(lat, lon);
		
		// Logs the decoded values together with the current time.
		Reporter.Message("Invalid LatLongPosition in Asterix message: Lat="+lat+", Long="+ lon +". " + (new Date().toString()));
		
		return null;
	}
	
	public double getLatitudeInRadians() {
		LatLongPosition position = toLatLongPosition();
		return position == null ? Double.NaN : position.getLatitudeInRadians();
	}
	
	public double getLongitudeInRadians() {
		LatLongPosition position = toLatLongPosition();
		return position == null ? Double.NaN : position.getLongitudeInRadians();
	}
	
	public String toString(){
		LatLongPosition position = toLatLongPosition();
		return position == null ? "Invalid LatLongPosition" : position.toString();
	}
}
