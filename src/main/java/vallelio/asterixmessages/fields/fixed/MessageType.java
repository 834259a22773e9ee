/*
 * Wraps a one-byte message-type field split into two 4-bit halves: family at bit 0 and nature at
 * bit 4. Setters write each half of the shared data array and getters read them back. The
 * *_toString methods map known codes to labels, and toString prints both labels on two lines.
 */
package vallelio.asterixmessages.fields.fixed;

import vallelio.asterixmessages.AsterixException;
import vallelio.asterixmessages.fields.AbstractField;

/**
 * 8 bits, Offset: 0
 */
public class MessageType extends AbstractField
{


    /**
     * Only family 1 is named; any other value from 0 to 15 prints as Unknown.
     */
    public static final int FAMILY_FPPS = 1;

    /**
     * Nature codes 1 to 4; 0 and 5 to 15 print as Unknown.
     */
    public static final int NATURE_FP_TO_TRACK_INITIAL = 1;
    public static final int NATURE_MINIPLN_UPDATE = 2;
    public static final int NATURE_END_CORRELATION = 3;
    public static final int NATURE_MINIPLN_CANCELLATION = 4;

    // -------------------------- Constructor methods --------------------------------

    public MessageType(byte[] data){
        super(data);
    }

    /**
     * Family and nature together span all eight bits, so both halves of the fresh byte are
     * written; an AsterixException from either setter propagates.
     */
    public MessageType(int family, int nature) throws AsterixException {
        super(new byte[1]);
        setFamily(family);
        setNature(nature);

    }


    public int getFamily(){
        return readUnsignedBits(data, 0, 4);
    }

    public String getFamily_toString(){

        switch(getFamily()) {
            case FAMILY_FPPS: return "FPPS";
            default: return "Unknown";
        }
    }



    public int getNature(){
        return readUnsignedBits(data, 4, 4);
    }

    public String getNature_toString(){

        switch(getNature()) {
            case NATURE_FP_TO_TRACK_INITIAL: return "FP to Track Initial";
            case NATURE_MINIPLN_UPDATE: return "Minipln Update";
            case NATURE_END_CORRELATION: return "End Correlation";
            case NATURE_MINIPLN_CANCELLATION: return "Minipln Cancellation";
            default: return "Unknown";
        }
    }

    


    public String toString(){
        StringBuilder sb = new StringBuilder("");
        sb.append("Family: ").append(getFamily_toString()).append("\n");
        sb.append("Nature: ").append(getNature_toString());
        return new String(sb);
    }

    public void setFamily(int family) throws AsterixException {
        setBits(data, 0, 4, family);
    }

    public void setNature(int nature) throws AsterixException {
        setBits(data, 4, 4, nature);
    }



}
