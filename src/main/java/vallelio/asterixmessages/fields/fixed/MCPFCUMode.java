/*
 * Wraps a one-byte mode field whose three flags sit in the last bits: VNAV at 5, altitude hold at
 * 6 and approach at 7. Bits 0 to 4 are spare and never written. Each getter and setter pair
 * addresses one bit of the shared data array, and toString lists all three flags as true or false.
 */
package vallelio.asterixmessages.fields.fixed;

import vallelio.asterixmessages.AsterixException;
import vallelio.asterixmessages.fields.AbstractField;

/**
 * 8 bits, 5 spare unused
 */
public class MCPFCUMode extends AbstractField{


    public MCPFCUMode(byte[] data){
        super(data);
    }

    /**
     * A zeroed byte means the spare bits 0 to 4 stay 0.
     */
    public MCPFCUMode(boolean vnav, boolean altHold, boolean approach) throws AsterixException {
        super(new byte[1]);
        setVNav(vnav);
        setAltHold(altHold);
        setApproach(approach);
    }


    public boolean getVNav(){
        return checkBit(data, 5);
    }


    public boolean getAltHold(){
        return checkBit(data, 6);
    }


    public boolean getApproach(){
        return checkBit(data, 7);
    }

    public void setVNav(boolean vnav) throws AsterixException {
        setBit(data, 5, vnav);
    }

    public void setAltHold(boolean ah) throws AsterixException {
        setBit(data, 6, ah);
    }

    public void setApproach(boolean ap) throws AsterixException {
        setBit(data, 7, ap);
    }




    public String toString(){
        StringBuilder sb = new StringBuilder("");
        sb.append("VNAV: ").append(getVNav()).append("\n");
        sb.append("Altitude Hold: ").append(getAltHold()).append("\n");
        sb.append("Approach: ").append(getApproach());
        return new String(sb);
    }



}
