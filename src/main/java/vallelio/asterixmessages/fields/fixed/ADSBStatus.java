package vallelio.asterixmessages.fields.fixed;

import vallelio.asterixmessages.AsterixException;
import vallelio.asterixmessages.fields.AbstractField;

/**
 * ADS-B State Field
 * 
 * AC - ACAS operational 00 - Unknown 01 - Not Operational 10 - Operational (TCAS on or off, or TA only) 11 - Invalid 
 * MN - Multiple Navigational Aids operating 00 - Unknown 01 - Not Operational 10 - Operational 11 - Invalid 
 * DC - Differential Correction 00 - Unknown 01 - Differential Correction 10 - No differential Correction 11 - Invalid 
 * GBS - Ground Bit Set, transponder flag bit, 0 - not set or unknown, 1 - set 
 * STAT - Flight Status, 000 - No Emergency 001 - General Emergency 010 - Lifeguard Medical 011 - Minimum Fuel 100 - No Comms 
 * 		  101 - Unlawful Interference 110 - (aircraft using transponder code reserved for special purposes) 111 - Unknown 
 */
public class ADSBStatus extends AbstractField {
    public static final int AC_UNKNOWN = 0;
    public static final int AC_NOT_OPERATIONAL = 1;
    public static final int AC_OPERATIONAL = 2;
    public static final int AC_INVALID = 3;
    
    public static final int MN_UNKNOWN = 0;
    public static final int MN_NOT_OPERATIONAL = 1;
    public static final int MN_OPERATIONAL = 2;
    public static final int MN_INVALID = 3;
    
    public static final int DC_UNKNOWN = 0;
    public static final int DC_DIFFERENTIAL_CORRECTION = 1;
    public static final int DC_NO_DIFFERENTIAL_CORRECTION = 2;
    public static final int DC_INVALID = 3;
    
    public static final int STAT_NO_EMERGENCY = 0;
	public static final int STAT_GENERAL_EMERGENCY = 1;
	public static final int STAT_LIFEGUARD_MEDICAL = 2;
	public static final int STAT_MINIMUM_FUEL = 3;
	public static final int STAT_NO_COMMS = 4;
	public static final int STAT_UNLAWFUL_INTERFERENCE = 5;
	public static final int STAT_UNKNOWN = 7;
    
    /**
     * Wraps an existing buffer. The getters read bits 0 to 6 and 13 to 15, so the buffer is
     * expected to hold at least two bytes.
     */
    public ADSBStatus(byte[] data) {
        super(data);
    }
            
    public ADSBStatus(int AC, int MN, int DC, boolean GBS, int STAT ) throws AsterixException {
    	// Each setter touches only its own bits, so bits 7 to 12 of this zeroed two-byte buffer
    	// stay zero.
    	super(new byte[2]);
    	
    	setAc(AC);
    	setMn(MN);
    	setDc(DC);
    	setGbs(GBS);
    	setStat(STAT);
    }
    
     
    /*
     * 00 - Unknown 01 - Not Operational
     * 10 - Operational (TCAS on or off, or TA only)
     * 11 - Invalid
     */
    public int getAc() {
        // Bits are counted from the start of the field: AC is bits 0-1, MN 2-3, DC 4-5, GBS 6 and
        // STAT 13-15.
        return readUnsignedBits(data, 0, 2);
    }
    
    // Get string representation of ACAS operational status
    public String getAc_toString(){
        String val;
        switch(getAc()) {
        case AC_UNKNOWN: val="Unknown"; break;
        case AC_NOT_OPERATIONAL: val="Not Operational"; break;
        case AC_OPERATIONAL: val="Operational"; break;
        case AC_INVALID: val="Invalid"; break;
        // Two bits give only 0 to 3, and all four are matched above, so this branch is not
        // reached.
        default: val="Unknown";
        }
        return val;
    }
    
    /*
     * 00 - Unknown 01 - Not Operational
     * 10 - Operational 11 - Invalid
     */
    public int getMn() {
        return readUnsignedBits(data, 2, 2);
    }
    
    // Get string representation of multiple navigational aids operating
    public String getMn_toString(){
        String val;
        switch(getMn()) {
        case MN_UNKNOWN: val="Unknown"; break;
        case MN_NOT_OPERATIONAL: val="Not Operational"; break;
        case MN_OPERATIONAL: val="Operational"; break;
        case MN_INVALID: val="Invalid"; break;
        default: val="Unknown";
        }
        return val;
    }
    
    /*
     * 00 - Unknown 01 - Differential Correction
     * 10 - No differential Correction 11 - Invalid
     */
    public int getDc() {
        return readUnsignedBits(data, 4, 2);
    }
    
    // Get string representation of differential correction
    public String getDc_toString(){
        String val;
        switch(getDc()) {
        case DC_UNKNOWN: val="Unknown"; break;
        case DC_DIFFERENTIAL_CORRECTION: val="Differential Correction"; break;
        case DC_NO_DIFFERENTIAL_CORRECTION: val="No Differential Correction"; break;
        case DC_INVALID: val="Invalid"; break;
        default: val="Unknown";
        }
        return val;
    }
    
    //Ground Bit Set, transponder flag bit, 0 - not set or unknown, 1 - set 
    public boolean getGbs() {
        return checkBit(data, 6);
    }
    
    /*
	 * STAT - Flight Status, 000 - No Emergency 001 - General Emergency
	 * 010 - Lifeguard 011 - Minimum Fuel 100 - No Comms 101 - Unlawful
	 * Interference 110 - Transponder code reserved
	 */
    public int getStat() {
        // Three bits give 0 to 7. Value 6 has no constant in this class.
        return readUnsignedBits(data, 13, 3);
    }
    
    // Get string representation of Flight Status
    public String getStat_toString(){
        String val;
        switch(getStat()) {
        case STAT_NO_EMERGENCY: val="No Emergency"; break;
        case STAT_GENERAL_EMERGENCY: val="General Emergency"; break;
        case STAT_LIFEGUARD_MEDICAL: val="Lifeguard Medical"; break;
        case STAT_MINIMUM_FUEL: val="Minimum Fuel"; break;
        case STAT_NO_COMMS: val="No Comms"; break;
        case STAT_UNLAWFUL_INTERFERENCE: val="Unlawful Inteference"; break;
        case STAT_UNKNOWN: val="Unknown"; break;
        // Value 6 ends up here, so it prints "Unknown", the same text as 7.
        default: val="Unknown";
        }
        return val;
    }
    
    //ACAS operational
    public void setAc(int ac) throws AsterixException {
        // The AC_ constants 0 to 3 fill the two bits exactly. The same holds for the MN_ and DC_
        // setters below.
        setBits(data, 0, 2, ac);
    }
    
    //Multiple navigational aids operating
    public void setMn(int mn) throws AsterixException {
        setBits(data, 2, 2, mn);
    }
    
    //Differential Correction, 00 - Unknown; 01 - Differential Correction; 10 - No differential Correction; 11 - Invalid 
    public void setDc(int dc) throws AsterixException {
        setBits(data, 4, 2, dc);
    }
    
    //Transponder ground bit set, 0=not set or unknown, 1=set 
    public void setGbs(boolean gbs) throws AsterixException{
    	setBit(data, 6, gbs);
    }
    
    //Flight Status
    public void setStat(int stat) throws AsterixException{
    	// Writes the last three bits of the second byte, so values 0 to 7 fit.
    	setBits(data, 13, 3, stat);
    }
    
    @Override
    public String toString() {
    	return new String("" +
    		"ACAS operational: " + this.getAc_toString() + "\n" + 
    		"Multiple navigational aids operating: " + this.getMn_toString() + "\n" + 
    		"Differential correction: " + this.getDc_toString() + "\n" + 
    		"Transponder ground bit set, 0=not set or unknown: " + this.getGbs() + "\n" + 
    		"Flight Status: " + this.getStat_toString());
    }
    
}
