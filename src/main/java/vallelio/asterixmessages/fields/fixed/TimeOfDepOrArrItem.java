/*
 * Packs and unpacks a time of departure or arrival in a 4-byte buffer. The buffer holds a 5-bit
 * event type, a 2-bit day, hours, minutes, a seconds-available flag and seconds, each at a fixed
 * bit offset. The byte[] constructor wraps received bytes. The other two constructors start from a
 * zeroed buffer and fill it through the setters, so the getters and toString decode whatever the
 * sender or the setters wrote. Only the type setter checks its range itself; the other fields
 * depend on what setBits accepts.
 */
package vallelio.asterixmessages.fields.fixed;

import vallelio.asterixmessages.AsterixException;
import vallelio.asterixmessages.fields.AbstractField;

public class TimeOfDepOrArrItem extends AbstractField {

    /**
     * Type codes 0 to 13 for the 5-bit type field; setTyp accepts only this range, although the
     * field itself can hold up to 31.
     */
    public static final int TYP_SCHEDULED_OFFBLOCK = 0;
    public static final int TYP_ESTIMATED_OFFBLOCK = 1;
    public static final int TYP_ESTIMATED_TAKEOFF = 2;
    public static final int TYP_ACTUAL_OFFBLOCK = 3;
    public static final int TYP_PREDICTED_RUNWAY_HOLD = 4;
    public static final int TYP_ACTUAL_RUNWAY_HOLD = 5;
    public static final int TYP_ACTUAL_LINEUP = 6;
    public static final int TYP_ACTUAL_TAKEOFF = 7;
    public static final int TYP_ESTIMATED_ARRIVAL = 8;
    public static final int TYP_PREDICTED_LANDING = 9;
    public static final int TYP_ACTUAL_LANDING = 10;
    public static final int TYP_ACTUAL_OFF_RUNWAY = 11;
    public static final int TYP_PREDICTED_TO_GATE = 12;
    public static final int TYP_ACTUAL_ON_BLOCK = 13;

    /**
     * Day codes for the 2-bit day field; its four possible values each have a name here.
     */
    public static final int DAY_TODAY = 0;
    public static final int DAY_YESTERDAY = 1;
    public static final int DAY_TOMORROW = 2;
    public static final int DAY_INVALID = 3;

    public TimeOfDepOrArrItem(byte[] data) {
        super(data);
    }

    /**
     * The full form calls setSeconds, which also sets the availability bit, so getAvs returns true
     * afterwards.
     */
    public TimeOfDepOrArrItem(
        int typ, int day, int hours, int mins, int secs) throws AsterixException {
        super(new byte[4]);
        setTyp(typ);
        setDay(day);
        setHours(hours);
        setMinutes(mins);
        setSeconds(secs);
    }

    /**
     * Seconds are never written, so the availability bit of the zeroed buffer stays clear; (13, 0,
     * 9, 5) prints as "Actual On Block: Today 9:5 (seconds not available)".
     */
    public TimeOfDepOrArrItem(int typ, int day, int hours, int mins) throws AsterixException {
        super(new byte[4]);
        setTyp(typ);
        setDay(day);
        setHours(hours);
        setMinutes(mins);
    }

    /**
     * Offsets passed to the readers: type at bit 0 (5 bits), day at 5 (2), hours at 11 (5),
     * minutes at 18 (6), availability at 24, seconds at 26 (6); this class never reads or writes
     * bits 7-10, 16-17 and 25.
     */
    public int getTyp() { return AbstractField.readUnsignedBits(data, 0, 5); }
    public int getDay() { return AbstractField.readUnsignedBits(data, 5, 2); }
    public int getHours() { return AbstractField.readUnsignedBits(data, 11, 5); }
    public int getMinutes() { return AbstractField.readUnsignedBits(data, 18, 6); }
    public boolean getAvs() { return AbstractField.checkBit(data, 24); }
    public int getSeconds() { return AbstractField.readUnsignedBits(data, 26, 6); }

    public void setTyp(int typ) throws AsterixException {
        // The range is checked before anything is written, so a rejected type such as 14 leaves
        // the stored type unchanged.
        if ((typ >= 0) & (typ <= 13)) {
            setBits(data, 0, 5, typ);
        } else {
            throw new AsterixException(" Invalid Time of Arrival or Departure type: "+typ);
        }
    }

    public void setDay(int day) throws AsterixException {
        // No range check here; day 3 fits the 2 bits and toString shows it as "(Invalid)".
        setBits(data, 5, 2, day);
    }

    public void setHours(int hours) throws AsterixException {
        // The 5-bit field holds 0 to 31; there is no check against 23 here.
        setBits(data, 11, 5, hours);
    }

    public void setMinutes(int mins) throws AsterixException {
        // The 6-bit field holds 0 to 63, with no check against 59 here.
        setBits(data, 18, 6, mins);
    }

    public void setSeconds(int secs) throws AsterixException {
        // marks the seconds as available
        AbstractField.setBit(data, 24);
        setBits(data, 26, 6, secs);
    }

    /**
     * Builds "<type label> <day label> h:m" plus ":s" when seconds are available, without zero
     * padding; type 7, day 1, 9 h, 5 min, 3 s gives "Actual Takeoff: Yesterday 9:5:3".
     */
    public String toString() {
        String s="";
        switch (getTyp()) {
            case TYP_SCHEDULED_OFFBLOCK:
                s+="Scheduled Offblock: ";
                break;
            case TYP_ESTIMATED_OFFBLOCK:
                s+="Estimated Offblock: ";
                break;
            case TYP_ESTIMATED_TAKEOFF:
                s+="Estimated Takeoff: ";
                break;
            case TYP_ACTUAL_OFFBLOCK:
                s+="Actual Offblock: ";
                break;
            case TYP_PREDICTED_RUNWAY_HOLD:
                s+="Predicted Runway Hold: ";
                break;
            case TYP_ACTUAL_RUNWAY_HOLD:
                s+="Actual Runway Hold: ";
                break;
            case TYP_ACTUAL_LINEUP:
                s+="Actual lineup: ";
                break;
            case TYP_ACTUAL_TAKEOFF:
                s+="Actual Takeoff: ";
                break;
            case TYP_ESTIMATED_ARRIVAL:
                s+="Estimated Arrival: ";
                break;
            case TYP_PREDICTED_LANDING:
                s+="Predicted Landing: ";
                break;
            case TYP_ACTUAL_LANDING:
                s+="Actual Landing: ";
                break;
            case TYP_ACTUAL_OFF_RUNWAY:
                s+="Actual off runway: ";
                break;
            case TYP_PREDICTED_TO_GATE:
                s+="Predicted to Gate: ";
                break;
            case TYP_ACTUAL_ON_BLOCK:
                s+="Actual On Block: ";
                break;
            // Type values 14 to 31 fit the 5-bit field when decoded from received bytes and end up
            // here.
            default:
                s+="(Unknown type) ";
        }
        switch (getDay()) {
            case DAY_TODAY:
                s+="Today ";
                break;
            case DAY_YESTERDAY:
                s+="Yesterday ";
                break;
            case DAY_TOMORROW:
                s+="Tommorow ";
                break;
            case DAY_INVALID:
                s+="(Invalid) ";
                break;
            default:
                break;
        }

        s+=getHours()+":"+getMinutes()+(getAvs()?":"+getSeconds():" (seconds not available)");
        return s;
    }
}
