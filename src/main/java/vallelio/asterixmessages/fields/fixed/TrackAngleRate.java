/*
 * Holds a turn indicator and a turn rate in a 2-byte buffer. The 2-bit indicator sits at bit
 * offset 0 and the 7-bit rate at bit offset 9; this class leaves bits 2-8 untouched. Both are
 * stored as plain unsigned integers with no scaling, and toString prints the rate followed by the
 * indicator label.
 */
package vallelio.asterixmessages.fields.fixed;

import vallelio.asterixmessages.AsterixException;
import vallelio.asterixmessages.fields.AbstractField;

public class TrackAngleRate extends AbstractField {

    public static final int TI_NOT_AVAILABLE = 0;
    public static final int TI_LEFT = 1;
    public static final int TI_RIGHT = 2;
    public static final int TI_STRAIGHT = 3;

    public TrackAngleRate(byte[] data) {
        super(data);
    }

    public TrackAngleRate(int ti, int rate) throws AsterixException {
        super(new byte[2]);
        setRate(rate);
        setTurnIndicator(ti);
    }

    public int getTurnIndicator() {
        return AbstractField.readUnsignedBits(data, 0, 2);
    }

    /**
     * Returns the raw 7-bit integer (0 to 127) widened to double; no unit conversion is applied.
     */
    public double getRate() {
        return AbstractField.readUnsignedBits(data, 9, 7);
    }

    public void setTurnIndicator(int ti) throws AsterixException {
        AbstractField.setBits(data, 0, 2, ti);
    }

    public void setRate(int rate) throws AsterixException {
        // The 7-bit field holds 0 to 127.
        AbstractField.setBits(data, 9, 7, rate);
    }

    public String toString() {
       String sTi = "";
       switch (getTurnIndicator()) {
           case TI_NOT_AVAILABLE:
               sTi = "Not Available";
               break;
           case TI_LEFT:
               sTi = "Left";
               break;
           case TI_RIGHT:
               sTi = "Right";
               break;
           case TI_STRAIGHT:
               sTi = "Straight";
               break;
           default:
               sTi = "Unknown";
       }

       // getRate is a double, so the number prints with a decimal point; ti 1 with rate 5 gives
       // "5.0 (Left)".
       return getRate()+" ("+sTi+")";
    }

}
