/*
 * Packs three 2-bit movement codes into one byte: transversal at bit offset 0, longitudinal at 2
 * and vertical at 4, with offsets 6 and 7 left untouched. Each getter and setter addresses only
 * its own slice, so the three codes can be set independently and in any order. toString turns each
 * code into a word through one switch per group.
 */
package vallelio.asterixmessages.fields.fixed;

import vallelio.asterixmessages.AsterixException;
import vallelio.asterixmessages.fields.AbstractField;

public class ModeOfMovement extends AbstractField
{
	/**
	 * The three constant groups reuse the values 0 to 3, one per 2-bit code, so a constant only
	 * has meaning together with the getter of its own group.
	 */
	public static final int TRANS_CONSTANT = 0;
	public static final int TRANS_RIGHT = 1;
	public static final int TRANS_LEFT = 2;
	public static final int TRANS_UNDETERMINED = 3;
	public static final int LONG_CONSTANT = 0;
	public static final int LONG_INCREASING = 1;
	public static final int LONG_DECREASING = 2;
	public static final int LONG_UNDETERMINED = 3;
	public static final int VERT_LEVEL = 0;
	public static final int VERT_CLIMB = 1;
	public static final int VERT_DESCENT = 2;
	public static final int VERT_UNDETERMINED = 3;
	
	public ModeOfMovement(byte[] data)
	{
		super(data);
	}
	
	/**
	 * Starts from a zeroed byte, so the two unused bits stay clear when the object is built from
	 * values.
	 */
	public ModeOfMovement(int trans, int lon, int vert) throws AsterixException {
		super(new byte[1]);
		setTrans(trans);
		setLong(lon);
		setVert(vert);
	}
	
	public int getTrans() {
		return super.readUnsignedBits(data, 0, 2);
	}
	
	public int getLong() {
		return super.readUnsignedBits(data,2,2);
	}
	
	public int getVert() {
		return super.readUnsignedBits(data, 4, 2);
	}

	public void setTrans(int trans) throws AsterixException {
		super.setBits(data, 0, 2, trans);
	}

	public void setLong(int lon) throws AsterixException {
		super.setBits(data,2,2,lon);
	}

	public void setVert(int vert) throws AsterixException {
		super.setBits(data, 4, 2, vert);
	}
	
	public String toString()
	{
		// Each switch below falls back to "Unknown" for a code that matches no constant of its
		// group instead of throwing.
		String s = "";
		
		s += "Transversal Acceleration: ";
		
		switch(this.getTrans())
		{
		case TRANS_CONSTANT:
			s += "Constant";
			break;
		case TRANS_RIGHT:
			s += "Right";
			break;
		case TRANS_LEFT:
			s += "Left";
			break;
		case TRANS_UNDETERMINED:
			s += "Undetermined";
			break;
		default:
			s += "Unknown";
			break;
		}
		
		s += ", Longitudinal Acceleration: ";
		
		switch ( this.getLong() )
		{
		case LONG_CONSTANT:
			s += "Constant";
			break;
		case LONG_INCREASING:
			s += "Increasing";
			break;
		case LONG_DECREASING:
			s += "Decreasing";
			break;
		case LONG_UNDETERMINED:
			s += "Undetermined";
			break;
		default:
			s += "Unknown";
			break;
		}
		
		s += ", Vertical Acceleration: ";
		
		switch ( this.getVert() )
		{
		case VERT_LEVEL:
			s += "Level";
			break;
		case VERT_CLIMB:
			s += "Climb";
			break;
		case VERT_DESCENT:
			s += "Descent";
			break;
		case VERT_UNDETERMINED:
			s += "Undetermined";
			break;
		default:
			s += "Unknown";
			break;
		}
		
		return s;
	}
	
}
