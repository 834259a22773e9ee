/*
 * Wraps a one-byte link-technology field as five independent flags in bits 3 to 7. CDTI is at bit
 * 3, followed by Mode S extended squitter, UAT, VDL Mode 4 and other technology at bits 4 to 7.
 * Each flag has a getter and setter pair on one bit of the shared data array, and bits 0 to 2 are
 * not touched. One constructor takes a CDTI argument and one does not; toString lists the four
 * technology flags.
 */
package vallelio.asterixmessages.fields.fixed;

import vallelio.asterixmessages.AsterixException;
import vallelio.asterixmessages.fields.AbstractField;

/**
 * 8 bits, flags at offsets 3 to 7
 */
public class LinkTechnologyIndicator extends AbstractField
{



    public LinkTechnologyIndicator(byte[] data){
        super(data);
    }

    /**
     * Without a CDTI argument, bit 3 keeps the zero of the fresh array, matching the five-argument
     * form with cdtiUsed false.
     */
    public LinkTechnologyIndicator(boolean modeSExtendedSquitterUsed, boolean uatUsed, boolean vdlMode4Used, boolean otherTechnologyUsed) throws AsterixException {
        super(new byte[1]);
        setModeSExtendedSquitterUsed(modeSExtendedSquitterUsed);
        setUatUsed(uatUsed);
        setVdlMode4Used(vdlMode4Used);
        setOtherTechnologyUsed(otherTechnologyUsed);
    }


    /**
     * Same as the four-flag constructor but also writes bit 3; the argument order follows the bit
     * order 3 to 7.
     */
    public LinkTechnologyIndicator(boolean cdtiUsed, boolean modeSExtendedSquitterUsed, boolean uatUsed, boolean vdlMode4Used, boolean otherTechnologyUsed) throws AsterixException {
        super(new byte[1]);
        setCDTIUsed(cdtiUsed);
        setModeSExtendedSquitterUsed(modeSExtendedSquitterUsed);
        setUatUsed(uatUsed);
        setVdlMode4Used(vdlMode4Used);
        setOtherTechnologyUsed(otherTechnologyUsed);
    }

    public boolean isModeSExtendedSquitterUsed(){
        return checkBit(data, 4);
    }


    public boolean isUatUsed(){
        return checkBit(data, 5);
    }


    public boolean isVdlMode4Used(){
        return checkBit(data, 6);
    }


    public boolean isOtherTechnologyUsed(){
        return checkBit(data, 7);
    }


    /**
     * Bit 3 is the lowest bit this class uses.
     */
    public boolean isCDTIUsed(){
        return checkBit(data, 3);
    }



 

    
    public void setCDTIUsed(boolean cdtiUsed) throws AsterixException {
        setBit(data, 3, cdtiUsed);
    }



    
    public void setModeSExtendedSquitterUsed(boolean msesUsed) throws AsterixException {
        setBit(data, 4, msesUsed);
    }



    
    public void setUatUsed(boolean uatUsed) throws AsterixException {
        setBit(data, 5, uatUsed);
    }



    
    public void setVdlMode4Used(boolean vdlm4Used) throws AsterixException {
        setBit(data, 6, vdlm4Used);
    }



    
    public void setOtherTechnologyUsed(boolean otUsed) throws AsterixException {
        setBit(data, 7, otUsed);
    }




    /**
     * Prints the flags at bits 4 to 7 as true or false, one per line, with no trailing newline.
     */
    public String toString(){

        StringBuilder sb = new StringBuilder("");

        sb.append("Mode-S Ext. Squitter used: ").append(isModeSExtendedSquitterUsed()).append("\n");
        sb.append("UAT used: ").append(isUatUsed()).append("\n");
        sb.append("VDL Mode 4 used: ").append(isVdlMode4Used()).append("\n");
        sb.append("Other Technology used: ").append(isOtherTechnologyUsed());
        return new String(sb);
    }



}
