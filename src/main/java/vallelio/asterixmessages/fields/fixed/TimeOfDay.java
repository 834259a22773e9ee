/*
 * Time of day as an unsigned 3-byte count of 1/128 seconds, converted to and from seconds with the
 * same LSB_VALUE.
 */
package vallelio.asterixmessages.fields.fixed;

import vallelio.asterixmessages.AsterixException;
import vallelio.asterixmessages.fields.AbstractField;

/**
 * This class provides functionality for displaying, parsing and encoding the time of day. 
 *
 */
public class TimeOfDay extends AbstractField
{
	// Constants
	private final static double LSB_VALUE = Math.pow(2.0d,-7.0d);
	private final static int DATA_LENGTH = 3;
	
	public TimeOfDay(byte[] data)
	{
		super(data);
	}
	
	public TimeOfDay(double value) throws AsterixException
	{
		super(doubleToByteArray(value,DATA_LENGTH,LSB_VALUE));
	}
	
	public double getTime()
	{
		// Raw 460864 gives 460864 / 128 = 3600.5 seconds; 24 bits reach just under 131072 seconds.
		return super.readUnsignedBytes(data)*LSB_VALUE;
	}
	
	public void setTime(double value) throws AsterixException
	{
		// Replaces the data array with a new one instead of writing into the old array.
		data = doubleToByteArray(value,DATA_LENGTH,LSB_VALUE);
	}
	
	public String toString()
	{
		return String.valueOf(this.getTime());
	}
	
	
}
