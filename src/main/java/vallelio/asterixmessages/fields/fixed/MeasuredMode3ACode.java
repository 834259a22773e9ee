/*
 * Extends the validated Mode 3/A code with two status flags in the first byte: garbled at bit 1
 * and smoothed at bit 2. These sit next to the parent's not-validated flag at bit 0. toLongString
 * appends a marker for each set flag after the parent's code-and-validity text.
 */
package vallelio.asterixmessages.fields.fixed;

import vallelio.asterixmessages.AsterixException;

/**
 * 12 bits octal
 * 3 bits, various
 * 0 - not validated
 * 1 - garbled
 * 2 - smoothed
 */
public class MeasuredMode3ACode extends Mode3ACode
{

    public static final String GARBLED = "(Garbled)";
    public static final String SMOOTHED = "(Smoothed)";




    public MeasuredMode3ACode(byte[] data){
        super(data);

    }

    /**
     * The parent constructor writes the code and bit 0 first; the two flags are then set on that
     * same array.
     */
    public MeasuredMode3ACode(String s, boolean isValidated, boolean isGarbled, boolean isSmoothed) throws AsterixException {
        super(s, isValidated);
        setGarbled(isGarbled);
        setSmoothed(isSmoothed);
    }


    public boolean  isSmoothed(){
        return checkBit(data[0], 2);
    }

    public void setSmoothed(boolean isSmoothed) throws AsterixException {
        setBit(data, 2, isSmoothed);
    }


    public boolean  isGarbled(){
        return checkBit(data[0], 1);
    }

    public void setGarbled(boolean isGarbled) throws AsterixException {
        setBit(data, 1, isGarbled);
    }

    /**
     * Example: a validated, garbled, unsmoothed code gives the code text, then " (Valid)" from the
     * parent, then " (Garbled)".
     */
    public String toLongString(){

        StringBuilder sb = new StringBuilder("");
        sb.append(super.toString());
        sb.append(isGarbled() ? " " + GARBLED : "");
        sb.append(isSmoothed() ? " " + SMOOTHED : "");

        return new String(sb);
    }

}
