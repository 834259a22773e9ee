/*
 * Wraps a track number that fills all 16 bits of a 2-byte buffer as one unsigned value, so its
 * range is 0 to 65535. The int constructor writes the number into a fresh buffer through
 * setNumber.
 */
package vallelio.asterixmessages.fields.fixed;

import vallelio.asterixmessages.AsterixException;
import vallelio.asterixmessages.fields.AbstractField;

public class TrackNumber extends AbstractField {

    public TrackNumber(byte[] data) {
        super(data);
    }

    public TrackNumber(int number) throws AsterixException {
        super(new byte[2]);
        setNumber(number);
    }

    public int getTrackNumber() {
        return AbstractField.readUnsignedBits(data, 0, 16);
    }

    public void setNumber(int number) throws AsterixException {
        AbstractField.setBits(data, 0, 16, number);
    }

    public String toString() {
        // For a stored 42 this gives "Number: 42".
        return new String("Number: "+getTrackNumber());
    }
}
