/*
 * Holds a met report compound field made of wind speed, wind direction, temperature and turbulence
 * subfields, stored through the base class. Setters range-check their input and throw
 * AsterixException before anything is written. Getters decode the stored value, and toString
 * prints any Integer.MAX_VALUE result as not set. The no-argument constructor calls no setters, so
 * values can be added one at a time later.
 */
package vallelio.asterixmessages.fields.compound;

import vallelio.asterixmessages.AsterixException;

public class MetReport extends AbstractCompoundField {
	
	
	private final static int MAX_FSPEC_LENGTH = 1;
	private final static int FSPEC_EXTENTIONS_LENGTH = 1;
	
	private final static int WINDSPEED_FIELDINDEX = 1;
	private final static int WINDDIRECTION_FIELDINDEX = 2;
	private final static int TEMPERATURE_FIELDINDEX = 3;
	private final static int TURBULENCE_FIELDINDEX = 4;
	
	
	public MetReport(byte[] data) {
		super(data, FSPEC_EXTENTIONS_LENGTH, MAX_FSPEC_LENGTH);
	}
	
	public MetReport() {
		super(FSPEC_EXTENTIONS_LENGTH, MAX_FSPEC_LENGTH);
	}
	
	public MetReport(int wSpeed, int wDir, double temp, int turb) throws AsterixException {
		super(FSPEC_EXTENTIONS_LENGTH, MAX_FSPEC_LENGTH);
		setWindSpeed(wSpeed);
		setWindDirection(wDir);
		setTemperature(temp);
		setTurbulence(turb);
	}

	
	/**
	 * Turbulence takes one byte; every other index, including unused ones, is taken as two bytes.
	 */
	protected int getSubFieldLength(int fieldNum) {
		if (fieldNum == TURBULENCE_FIELDINDEX) return 1;
		return 2;
	}

	public int getWindSpeed() {
		return getUnsignedSubField(WINDSPEED_FIELDINDEX);
	}

	public int getWindDirection() {
		return getUnsignedSubField(WINDDIRECTION_FIELDINDEX); 
	}

	/**
	 * The unsigned 16-bit value becomes signed through the short cast and is divided by 4, undoing
	 * setTemperature's scaling. For example, raw 65494 becomes -42 and then -10.5. The
	 * Integer.MAX_VALUE marker is passed through unchanged.
	 */
	public double getTemperature() {
		double temp = getUnsignedSubField(TEMPERATURE_FIELDINDEX); 
		if (temp == Integer.MAX_VALUE) return Integer.MAX_VALUE;
		return ((short) temp)/4.0;
	}

	public int getTurbulence() {
		return getUnsignedSubField(TURBULENCE_FIELDINDEX);
	}
	
	public void setWindSpeed(int wSpeed) throws AsterixException {
		if ((wSpeed >= 0) & (wSpeed <= 300))
		    setSubField(WINDSPEED_FIELDINDEX, wSpeed);
		else throw new AsterixException("Met Report Wind Speed out of range: "+wSpeed);
	}

	public void setWindDirection(int wDir) throws AsterixException {
		if ((wDir >= 0) & (wDir <= 360))
		    setSubField(WINDDIRECTION_FIELDINDEX, wDir);
		else throw new AsterixException("Met Report Wind Direction out of range: "+wDir);
	}
	
	/**
	 * Stores the temperature in quarter-degree steps, so the allowed -100 to 100 becomes -400 to
	 * 400.
	 */
	public void setTemperature(double temp) throws AsterixException {
		if ((temp >= -100) & (temp <= 100))
		    setSubField(TEMPERATURE_FIELDINDEX, temp * 4);
		else throw new AsterixException("Met Report Temperature out of range: "+temp);
	}
	
	public void setTurbulence(int turb) throws AsterixException {
		if ((turb >= 0) & (turb <= 15))
            setSubField(TURBULENCE_FIELDINDEX, turb);
		else throw new AsterixException("Met Report Turbulence out of range: "+turb);
    }
	
	public String toString() {
		return new String("Wind Speed in knots: " + ((getWindSpeed() == Integer.MAX_VALUE)?  "Not Set" : getWindSpeed()) + "\n" +
						  "Wind Direction in degrees: " + ((getWindDirection() == Integer.MAX_VALUE)?  "Not Set" : getWindDirection()) + "\n" +
						  "Temperature in degrees: " + ((getTemperature() == Integer.MAX_VALUE)?  "Not Set" : getTemperature()) + "\n" +
						  "Turbulence: " + ((getTurbulence() == Integer.MAX_VALUE)?  "Not Set" : getTurbulence()));
	}
}
