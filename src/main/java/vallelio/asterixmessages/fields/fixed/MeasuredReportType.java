/*
 * Wraps a one-byte report-type field: a 3-bit detection type at bit 0, then single-bit flags for
 * simulated, field-monitor and test reports at bits 3, 4 and 5. Bits 6 and 7 are not used. Getters
 * and setters address these ranges of the shared data array. getTyp_toString maps the eight type
 * codes to labels, and toString prints the label and the three flags on four lines.
 */
package vallelio.asterixmessages.fields.fixed;

import vallelio.asterixmessages.AsterixException;
import vallelio.asterixmessages.fields.AbstractField;

/**
 * 8 bits
 */
public class MeasuredReportType extends AbstractField
{


    /**
     * The eight codes 0 to 7 fill every value a 3-bit field can hold.
     */
    public static final int TYP_NO_DETECTION = 0;
    public static final int TYP_PSR_DETECTION = 1;
    public static final int TYP_SSR_DETECTION = 2;
    public static final int TYP_SSR_PSR_DETECTION = 3;
    public static final int TYP_MODE_S_ALL_CALL = 4;
    public static final int TYP_MODE_S_ROLL_CALL = 5;
    public static final int TYP_MODE_S_ALL_CALL_PSR = 6;
    public static final int TYP_MODE_S_ROLL_CALL_PSR = 7;


    // -------------------------- Constructor methods --------------------------------

    public MeasuredReportType(byte[] data){
        super(data);
    }

    /**
     * Setters run on a zeroed byte, so bits 6 and 7 stay 0; an AsterixException from any setter
     * propagates.
     */
    public MeasuredReportType(int typ, boolean sim, boolean rab, boolean tst) throws AsterixException {
        super(new byte[1]);
        setTyp(typ);
        setSim(sim);
        setRab(rab);
        setTst(tst);
    }


    public int getTyp(){
        return readUnsignedBits(data, 0, 3);
    }

    public String getTyp_toString(){
        // Example: type 6 gives "Mode S All Call PSR", and type 3 gives "SSR/PSR Detection".
        switch(getTyp()){
            case TYP_NO_DETECTION : return "No Detection";
            case TYP_PSR_DETECTION : return "PSR Detection";
            case TYP_SSR_DETECTION : return "SSR Detection";
            case TYP_SSR_PSR_DETECTION : return "SSR/PSR Detection";
            case TYP_MODE_S_ALL_CALL : return "Mode S All Call";
            case TYP_MODE_S_ROLL_CALL : return "Mode S Roll Call";
            case TYP_MODE_S_ALL_CALL_PSR : return "Mode S All Call PSR";
            case TYP_MODE_S_ROLL_CALL_PSR : return "Mode S Roll Call PSR";
            default : return "Unknown";
        }


    }


    /**
     * If TRUE, data reported from simulated, not real, target.
     *
     */
    public boolean getSim(){
        return checkBit(data, 3);
    }


    /**
     * If TRUE, report from field monitor (fixed transponder).
     *
     */
    public boolean getRab(){
        return checkBit(data, 4);
    }


    /**
     * If TRUE, test target report.
     *
     */
    public boolean getTst(){
        return checkBit(data, 5);
    }




    public String toString(){
        StringBuilder sb = new StringBuilder("");
        sb.append("Type: ").append(getTyp_toString()).append("\n");
        sb.append("Simulated Target: ").append(getSim()).append("\n");
        sb.append("Report from field monitor: ").append(getRab()).append("\n");
        sb.append("Test Target report:").append(getTst());
        return new String(sb);
    }

    public void setTyp(int typ) throws AsterixException {
        // Width 3 covers codes 0 to 7 and ends at bit 2, directly before the sim flag at bit 3.
        setBits(data, 0, 3, typ);
    }

    public void setSim(boolean sim) throws AsterixException {
        setBit(data, 3, sim);
    }

    public void setRab(boolean rab) throws AsterixException {
        setBit(data, 4, rab);
    }

    public void setTst(boolean tst) throws AsterixException {
        setBit(data, 5, tst);
    }

}
