/*
 * Holds a two-byte air speed whose first bit picks the unit: set means Mach at 0.001 per count,
 * clear means 2^-14 NM/s per count, with the remaining 15 bits read and written through the
 * AbstractField bit helpers.
 */
package vallelio.asterixmessages.fields.fixed;

import vallelio.asterixmessages.AsterixException;
import vallelio.asterixmessages.fields.AbstractField;

import gsdk.utilities.Constants;

/**
 * Air Speed
 * 
 * Type 1 (first bit set) = Mach, Speed LSB = 0.001 Mach; otherwise Speed LSB = 2^(-14) NM/s
 */
public class AirSpeed extends AbstractField {
    public AirSpeed(byte[] data) {
        super(data);
    }

    public AirSpeed(int type, double airspeed) throws AsterixException {
        super(new byte[2]);
        setSpeed(type, airspeed);
    }

    /**
     * Any stored type other than Mach reads back as 3, so setSpeed(2, x) and setSpeed(3, x) give
     * the same field.
     */
    public int getType() {
        return checkBit(data[0], 0) ? 1 : 3;
    }
    
    public double getSpeed() {
    	if (getType() == 1){    		
    		return readUnsignedBits(data, 1, 15)/1000.0;
    	}
        // Example: raw 8192 gives 8192 × 2^-14 = 0.5 NM/s.
        return readUnsignedBits(data, 1, 15) * Math.pow(2, -14);
    }

    public void setSpeed(int type, double airspeed) throws AsterixException {
    	setBit(data, 0, (type == 1));
    	if (type == 1){
    		setBits(data, 1, 15, airspeed*1000);
    	}    		
    	else{
    		setBits(data, 1, 15, doubleToInt(airspeed / Math.pow(2, -14)));    	
    	}
    }

    @Override
    public String toString() {
        return "" + (getType() == 1 ? (getSpeed() + " (Mach)") : ((Constants.convertNauticalMilesPerSecondToKnots(getSpeed())) + " (Knots)"));
    }
}
