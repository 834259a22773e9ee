/*
 * Holds a two-byte barometric altitude: bit 0 flags QNH correction and bits 1 to 15 carry a signed
 * count of 25 ft steps.
 */
package vallelio.asterixmessages.fields.fixed;

import vallelio.asterixmessages.AsterixException;
import vallelio.asterixmessages.fields.AbstractField;

/**
 * Barometric Altitude
 * 
 * QNH Correction, QNH not corrected = 0, QNH corrected = 1, Altitude, Altitude LSB = 25ft, accepted range -1500 to 150000 ft
 */
public class BarometricAltitude extends AbstractField {
    public BarometricAltitude(byte[] data) {
        super(data);
    }

    public BarometricAltitude(boolean qnhCorrected, double altitude) throws AsterixException {
        super(new byte[2]);
        setQnhCorrected(qnhCorrected);
        setAltitude(altitude);
    }

    public boolean getQnhCorrected(){
    	return checkBit(data,0);
    }
    
    public double getAltitude(){
    	// Example: count 1400 reads as 1400 × 25 = 35000 ft.
    	return readSignedBits(data,1,15)*25;
    }

    public void setQnhCorrected(boolean qnhCorrected) throws AsterixException{
    	setBit(data,0,qnhCorrected);
    }
    
    public void setAltitude(double altitude) throws AsterixException{
    	// The range is checked before anything is written, so a rejected value, including NaN
    	// which fails both comparisons, leaves the field unchanged; the limits map to counts -60
    	// and 6000, well inside 15 signed bits.
    	if (altitude>=-1500 & altitude <=150000){ 
    		setBits(data,1,15,altitude/25);
    	}
    	else{
    		throw new AsterixException("Barometric Altitude out of range: " + altitude);
    	}
    	
    }
    
    @Override
    public String toString() {
        return new String(
        		"QNH Corrected: " 	+ this.getQnhCorrected() 	+ "\n" +
        		"Altitude: " 		+ this.getAltitude());
    }
}
