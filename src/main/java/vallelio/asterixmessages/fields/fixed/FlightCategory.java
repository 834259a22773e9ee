/*
 * Wraps a one-byte flight-category field: a 2-bit air-traffic code at bit 0, a 2-bit flight-rules
 * code at bit 2 and a 3-bit sub-category at bit 4, with bit 7 left alone. Each getter and setter
 * addresses one range of the shared data array. The named constants are the codes the label
 * methods recognise, and toString prints the two labelled codes plus the raw sub-category number.
 */
package vallelio.asterixmessages.fields.fixed;

import vallelio.asterixmessages.AsterixException;
import vallelio.asterixmessages.fields.AbstractField;

/**
 * 8 bits, unsigned Offset: 0
 */
public class FlightCategory extends AbstractField
{


    /**
     * Air-traffic codes; here 3 means not applicable rather than invalid.
     */
    public static final int AIRTRAFFIC_UNKNOWN = 0;
    public static final int AIRTRAFFIC_GENERAL = 1;
    public static final int AIRTRAFFIC_OPERATIONAL = 2;
    public static final int AIRTRAFFIC_NA = 3;

    /**
     * Flight-rules codes use their own numbering: 0 is instrument rather than unknown, and 2, not
     * 3, means not applicable.
     */
    public static final int FLIGHTRULES_INSTRUMENT = 0;
    public static final int FLIGHTRULES_VISUAL = 1;
    public static final int FLIGHTRULES_NA = 2;
    public static final int FLIGHTRULES_CONTROLLED_VISUAL = 3;

    public FlightCategory(byte[] data){
        super(data);

    }

    /**
     * Writes the three ranges into a zeroed byte, so bit 7 stays 0; an AsterixException from any
     * setter propagates.
     */
    public FlightCategory(int at, int fr, int sc) throws AsterixException {
        super(new byte[1]);
        setAirTraffic(at);
        setFlightRules(fr);
        setSubCategory(sc);

    }


    public int getAirTraffic(){
        return readUnsignedBits(data, 0, 2);
    }

    public int getFlightRules(){
        return readUnsignedBits(data, 2, 2);
    }


    public int getSubCategory(){
        // Three bits wide, so 0 to 7; it has no label mapping and is printed as a number.
        return readUnsignedBits(data, 4, 3);
    }

    public String getAirTraffic_toString(){
        switch(getAirTraffic()) {
            case AIRTRAFFIC_UNKNOWN: return "Unknown";
            case AIRTRAFFIC_GENERAL: return "General";
            case AIRTRAFFIC_OPERATIONAL: return "Operational";
            case AIRTRAFFIC_NA: return "Not applicable";
            default: return "Unknown";
        }
    }

    public String getFlightRules_toString(){
        switch(getFlightRules()) {
            case FLIGHTRULES_INSTRUMENT: return "Instrument";
            case FLIGHTRULES_VISUAL: return "Visual";
            case FLIGHTRULES_NA: return "Not applicable";
            case FLIGHTRULES_CONTROLLED_VISUAL: return "Controlled Visual";
            default: return "Unknown";
        }
    }



    public String toString(){
        StringBuilder sb = new StringBuilder("");
        sb.append("Air Traffic: ").append(getAirTraffic_toString()).append("\n");
        sb.append("Flight Rules: ").append(getFlightRules_toString()).append("\n");
        sb.append("Sub Category: ").append(getSubCategory());
        return new String(sb);
    }

    public void setAirTraffic(int at) throws AsterixException {
        setBits(data, 0, 2, at);
    }

    public void setFlightRules(int fr) throws AsterixException {
        setBits(data, 2, 2, fr);
    }

    public void setSubCategory(int sc) throws AsterixException {
        setBits(data, 4, 3, sc);
    }

}
