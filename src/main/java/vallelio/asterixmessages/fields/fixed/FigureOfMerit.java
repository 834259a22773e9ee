/*
 * Wraps a two-byte figure-of-merit field, where each getter reads one bit range from the shared
 * data array and each setter writes it back. Values set through the four-argument constructor are
 * therefore what the getters later return. Three 2-bit status subfields sit at bit offsets 0, 2
 * and 4 and share the codes 0 (unknown) and 3 (invalid). A 4-bit position accuracy sits at offset
 * 12, and bits 6 to 11 are not read or written here. The *_toString methods map the status codes
 * to labels, and toString joins them into four lines.
 */
package vallelio.asterixmessages.fields.fixed;

import vallelio.asterixmessages.AsterixException;
import vallelio.asterixmessages.fields.AbstractField;

/**
 * 16 bits, unsigned
 * Offset 0: ACAS, 2 bits
 * Offset 2: multiple navigation aids, 2 bits
 * Offset 4: differential correction, 2 bits
 * Offset 12: position accuracy, 4 bits
 */
public class FigureOfMerit  extends AbstractField
{


    /**
     * Size of the array the four-argument constructor allocates, covering all 16 bits of the
     * layout.
     */
    public static final int DATA_LENGTH = 2; // length in bytes

    /**
     * Codes 0 and 3 mean the same in all three 2-bit subfields, so they are shared; only codes 1
     * and 2 differ per subfield.
     */
    public static final int UNKNOWN = 0;
    public static final int INVALID = 3;

    public static final int ACAS_NOT_OPERATIONAL =1;
    public static final int ACAS_OPERATIONAL = 2;

    public static final int MN_AIDS_NOT_OPERATIONAL = 1;
    public static final int MN_AIDS_OPERATIONAL = 2;

    public static final int DIFFERENTIAL_CORRECTION = 1;
    public static final int NO_DIFFERENTIAL_CORRECTION = 2;

    // -------------------------- Constructor methods --------------------------------

    public FigureOfMerit(byte[] data){
        super(data);

    }
    /**
     * Starts from a zeroed array, so each setter fills only its own bits and the unused bits 6 to
     * 11 stay 0; an AsterixException from any setter aborts construction.
     */
    public FigureOfMerit(int ac, int mn, int dc, int pa) throws AsterixException {
        super(new byte[DATA_LENGTH]);
        setAc(ac);
        setMn(mn);
        setDc(dc);
        setPa(pa);
    }


    public int getAc(){
        return readUnsignedBits(data, 0, 2);
    }

    public String getAc_toString(){

        switch (getAc()){
            case UNKNOWN: return "Unknown";
            case ACAS_NOT_OPERATIONAL: return "Not Operational";
            case ACAS_OPERATIONAL: return "Operational";
            case INVALID: return "Invalid";
            default: return "Unknown";
        }
    }


    public int getMn(){
        return readUnsignedBits(data, 2, 2);
    }

    public String getMn_toString(){

        switch (getMn()){
            case UNKNOWN: return "Unknown";
            case MN_AIDS_NOT_OPERATIONAL: return "Not Operational";
            case MN_AIDS_OPERATIONAL: return "Operational";
            case INVALID: return "Invalid";
            default: return "Unknown";
        }
    }


    public int getDc(){
        return readUnsignedBits(data, 4, 2);
    }

    public String getDc_toString(){

        switch (getDc()){
            case UNKNOWN: return "Unknown";
            case DIFFERENTIAL_CORRECTION: return "Differential Correction";
            case NO_DIFFERENTIAL_CORRECTION: return "No Differential Correction";
            case INVALID: return "Invalid";
            default: return "Unknown";
        }
    }


    public int getPa(){
        // Raw 4-bit value, 0 to 15, with no label mapping; toString prints it as a plain number.
        return readUnsignedBits(data, 12, 4);
    }

    // --------------------------- set methods --------------------------------

    public void setAc(int ac) throws AsterixException {
        setBits(data, 0, 2, ac);
    }

    public void setMn(int mn) throws AsterixException {
        setBits(data, 2, 2, mn);
    }

    public void setDc(int dc) throws AsterixException {
        setBits(data, 4, 2, dc);
    }

    public void setPa(int pa) throws AsterixException {
        setBits(data, 12, 4, pa);
    }



    /**
     * Example: with AC=2, MN=1 and DC=3 the first three lines read Operational, Not Operational
     * and Invalid, followed by the numeric accuracy with no trailing newline.
     */
    public String toString(){
        StringBuilder sb = new StringBuilder("");
        sb.append("ACAS Value: ").append(getAc_toString()).append("\n");
        sb.append("Multiple Navigation Aids: ").append(getMn_toString()).append("\n");
        sb.append("Differential Correction: ").append(getDc_toString()).append("\n");
        sb.append("Position Accuracy: ").append(getPa());
        return new String(sb);
    }
}
