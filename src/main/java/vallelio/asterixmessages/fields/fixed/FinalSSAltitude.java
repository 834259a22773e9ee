/*
 * Wraps a two-byte final selected-altitude field: three mode flags in bits 0 to 2 and a signed
 * 13-bit altitude count at bit offset 3, in steps of 25. setAltitude divides by 25 on the way in
 * and getAltitude multiplies by 25 on the way out, so only multiples of 25 come back out.
 */
package vallelio.asterixmessages.fields.fixed;

import vallelio.asterixmessages.AsterixException;
import vallelio.asterixmessages.fields.AbstractField;

/**
 * 3 bits, unsigned Offset: 0
 * 13 bits, signed, quad (increment of 25) Offset: 3
 */
public class FinalSSAltitude extends AbstractField
{


    // -------------------------- Constructor methods --------------------------------

    public FinalSSAltitude(byte[] data){
        super(data);

    }

    /**
     * Each flag setter touches a distinct single bit, so their order does not matter; setAltitude
     * runs last and throws for an out-of-range altitude.
     */
    public FinalSSAltitude(boolean mv, boolean ah, boolean am, int altitude) throws AsterixException {
        super(new byte[2]);
        setApproachModeActive(am);
        setAltitudeHoldModeActive(ah);
        setManageVerticalModeActive(mv);
        setAltitude(altitude);
    }


    public boolean getManageVerticalModeActive(){
        return checkBit(data, 0);
    }

    public boolean getAltitudeHoldModeActive(){
        return checkBit(data, 1);
    }


    public boolean getApproachModeActive(){
        return checkBit(data, 2);
    }

    public int getAltitude(){
        // Example: a stored count of 1400 yields 35000, and a count of -52 yields -1300.
        return readSignedBits(data, 3, 13) * 25;
    }




    public String toString(){
        StringBuilder sb = new StringBuilder("");
        sb.append("Manage Vertical Mode Active: ").append(getManageVerticalModeActive()).append("\n");
        sb.append("Altitude Hold Mode Active: ").append(getAltitudeHoldModeActive()).append("\n");
        sb.append("Approach Mode Active: ").append(getApproachModeActive()).append("\n");
        sb.append("Altitude: ").append(getAltitude());
        return new String(sb);
    }


    public void setManageVerticalModeActive(boolean mv) throws AsterixException {
        setBit(data, 0, mv);
    }

    public void setAltitudeHoldModeActive(boolean ah) throws AsterixException {
        setBit(data, 1, ah);
    }

    public void setApproachModeActive(boolean am) throws AsterixException {
        setBit(data, 2, am);
    }

    public void setAltitude(int alt) throws AsterixException {
        // Accepts -1300 to 100000 inclusive; divided by 25 that is -52 to 4000, inside the -4096
        // to 4095 range of a signed 13-bit field.
        boolean valid =  (alt >= -1300) & (alt <= 100000);
        if (valid){
            // Example: 35000 gives 1400.0 and is stored as 1400; a non-multiple such as 35010
            // gives 1400.4, and its stored count depends on how doubleToInt converts the fraction.
            setBits(data, 3, 13, doubleToInt(((double)alt)/25));
        } else {
            throw new AsterixException("Final State Selected Altitude out of range: "+alt);
        }

    }


}
