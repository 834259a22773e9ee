package vallelio.asterixmessages.fields.fixed;

import vallelio.asterixmessages.AsterixException;
import vallelio.asterixmessages.fields.FourDigitOctalCode;

/**
 * 12 bits octal 4 octal digits.
 * Also using first bit to indicate whether or not the code was validated
 */
public class Mode3ACode extends FourDigitOctalCode
{

    public static final String VALID = "(Valid)";
    public static final String INVALID = "(Invalid)";



    public Mode3ACode(byte[] data){
        super(data);

    }

    public Mode3ACode(String s, boolean isValidated) throws AsterixException {
        super(s);
        setValidated(isValidated);
    }


    public boolean  isValidated(){
        // Bit 0 is stored inverted: a clear bit means validated. A zero-filled byte array
        // therefore reads as validated.
        return !checkBit(data[0], 0);
    }

    public void setValidated(boolean isValidated) throws AsterixException {
       //have to reverse as is stored as not validated
        setBit(data, 0, !isValidated);
    }

    /**
     * This returns the octal code alone, without the validity suffix that this class's toString
     * adds.
     */
    public String getStringValue(){
       return super.toString();
    }

    public String toString(){

        StringBuilder sb = new StringBuilder("");
        sb.append(super.toString()).append(" ");
        sb.append(isValidated() ? VALID : INVALID);

        return new String(sb);
    }

}
