package vallelio.asterixmessages.fields.fixed;

import vallelio.asterixmessages.AsterixException;
import vallelio.asterixmessages.fields.AbstractField;

/**
 * Flight Plan Related Flight Category
 * 
 * TRAFFIC, Traffic Category, Unknown = 0; General = 1; Operational = 2; Not Applicable = 3;
 * Flight Rules, IFR = 0; VFR = 1; Not Applicable = 2, Controlled = 3 
 * RVSM, RVSM Approval Status, Unknown = 0; Approved = 1; Exempt = 2; Not Approved = 3;
 */


public class FPFlightCat extends AbstractField {
    public static final int TRAFFIC_UNKNOWN = 0;
    public static final int TRAFFIC_GENERAL = 1;
    public static final int TRAFFIC_OPERATIONAL = 2;
    public static final int TRAFFIC_NOT_APPLICABLE = 3;
    
    public static final int FLIGHTRULES_INSTRUMENT = 0;
    public static final int FLIGHTRULES_VISUAL = 1;
    public static final int FLIGHTRULES_NOT_APPLICABLE = 2;
    public static final int FLIGHTRULES_CONTROLLED = 3;    
    
    public static final int RVSM_UNKNOWN = 0;
    public static final int RVSM_APPROVED = 1;
    public static final int RVSM_EXEMPT = 2;
    public static final int RVSM_NOT_APPROVED = 3;
    
    public FPFlightCat(byte[] data) {
        super(data);
    }

    public FPFlightCat(int traffic, int flightRules, int rvsm, boolean highPriority  ) throws AsterixException {
        // One byte: traffic is bits 0-1, flight rules 2-3, RVSM 4-5 and high priority bit 6. Bit 7
        // is never written.
        super(new byte[1]);
        setTraffic(traffic);
        setFlightRules(flightRules);
        setRvsm(rvsm);
        setHighPriority(highPriority);
    }

    /*
     * 00 - Unknown
     * 01 - General
     * 10 - Operational
     * 11 - Not Applicable
     */
    public int getTraffic() {
        return readUnsignedBits(data, 0, 2);
    }
    
    // Get string representation of traffic category
    public String getTraffic_toString(){
        String val;
        switch(getTraffic()) {
        case TRAFFIC_UNKNOWN: val="Unknown"; break;
        case TRAFFIC_GENERAL: val="General"; break;
        case TRAFFIC_OPERATIONAL: val="Operational"; break;
        case TRAFFIC_NOT_APPLICABLE: val="Not Applicable"; break;
        // Two bits give only 0 to 3, all matched above, so this default is not reached. The same
        // holds for the flight rules and RVSM switches.
        default: val="Unknown";
        }
        return val;
    }
    
    /*
     * 00 - Instrument
     * 01 - Visual
     * 10 - Not Applicable
     * 11 - Controlled
     */
    public int getFlightRules() {
        return readUnsignedBits(data, 2, 2);
    }
    
    // Get string representation of flight rules
    public String getFlightRules_toString(){
        String val;
        switch(getFlightRules()) {
        case FLIGHTRULES_INSTRUMENT: val="Instrument"; break;
        case FLIGHTRULES_VISUAL: val="Visual"; break;
        case FLIGHTRULES_NOT_APPLICABLE: val="Not Applicable"; break;
        case FLIGHTRULES_CONTROLLED: val="Controlled"; break;
        default: val="Unknown";
        }
        return val;
    }
    
    /*
     * 00 - Unknown
     * 01 - Approved
     * 10 - Exempt
     * 11 - Not Approved
     */
    public int getRvsm() {
        return readUnsignedBits(data, 4, 2);
    }
    
    // Get string representation of RVSM
    public String getRvsm_toString(){
        String val;
        switch(getRvsm()) {
        case RVSM_UNKNOWN: val="Unknown"; break;
        case RVSM_APPROVED: val="Approved"; break;
        case RVSM_EXEMPT: val="Exempt"; break;
        case RVSM_NOT_APPROVED: val="Not approved"; break;
        default: val="Unknown";
        }
        return val;
    }
    
    // High Priority Flight
    public boolean isHighPriority() {
        // Bit 6 holds the flag; bit 7, the last bit of the single byte, is spare.
        return checkBit(data, 6);
    }
    
    //Traffic Category 
    public void setTraffic(int traffic) throws AsterixException {
        // The constants 0 to 3 fill the two bits exactly. The same holds for flight rules and
        // RVSM.
        setBits(data, 0, 2, traffic);
    }
    
    //Flight rules
    public void setFlightRules(int flightRules) throws AsterixException {
        setBits(data, 2, 2, flightRules);
    }
    
    //RVSM Approval Status
    public void setRvsm(int rvsm) throws AsterixException {
        setBits(data, 4, 2, rvsm);
    }
    
    //High Priority Flight
    public void setHighPriority(boolean highPriority) throws AsterixException{
    	setBit(data, 6, highPriority);
    }
    
    @Override
    public String toString() {
        return new String("" +
        	"Traffic: " + this.getTraffic_toString() + "\n" +
        	"Flight rules: " + this.getFlightRules_toString() + "\n" +
        	"RVSM: "+ this.getRvsm_toString() + "\n" +
        	"High Priority: " + this.isHighPriority());
    }
}
