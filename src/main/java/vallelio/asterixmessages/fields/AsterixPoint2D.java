/*
 * Encodes and decodes an x/y point as two equal signed big-endian halves, x first, each counted in
 * units of its own LSB.
 */
package vallelio.asterixmessages.fields;

import vallelio.asterixmessages.AsterixException;

import gsdk.geometry.Point2D;

public class AsterixPoint2D extends AbstractField {

	private double lsbX;
	private double lsbY;
	
	public AsterixPoint2D(byte[] data, double lsbX, double lsbY) {
		super(data);
		this.lsbX = lsbX;
		this.lsbY = lsbY;
	}

	public AsterixPoint2D(Point2D point2d, int numberOfBytes,
			double lsbX, double lsbY) throws AsterixException {
		super(new byte[numberOfBytes]);
		this.lsbX = lsbX;
		this.lsbY = lsbY;
		
		// For example, x = 2.5 with an lsbX of 0.5 stores 5 in the first half.
		setBytes(data, 0, numberOfBytes/2, doubleToByteArray(point2d.x, numberOfBytes/2, lsbX));
		setBytes(data, numberOfBytes/2, numberOfBytes/2, doubleToByteArray(point2d.y, numberOfBytes/2, lsbY));
	}
	
	public Point2D getPoint2D(){
		int lengthOfFields = data.length / 2;
		return new Point2D(
				readSignedByteSubSet(data, 0, lengthOfFields) * lsbX,
				readSignedByteSubSet(data, lengthOfFields, lengthOfFields) * lsbY);
	}
	
	/**
	 * Decodes exactly as getPoint2D does, giving the same scaled x and y.
	 */
	public Point2D getLatLongPosition(){
		int lengthOfFields = data.length / 2;
		return new Point2D(
				readSignedByteSubSet(data, 0, lengthOfFields) * lsbX,
				readSignedByteSubSet(data, lengthOfFields, lengthOfFields) * lsbY);
	}
	
	public String toString(){
		return String.valueOf(getPoint2D());
	}
}
