/*
 * Holds two flags in a single byte: bit 0 says whether trajectory intent data is available and bit
 * 1 whether it is valid. The boolean constructor writes both into a fresh zeroed byte, so the
 * other six bits stay zero; the byte[] constructor keeps whatever arrived in them. toString prints
 * both flags on two lines.
 */
package vallelio.asterixmessages.fields.fixed;

import vallelio.asterixmessages.AsterixException;
import vallelio.asterixmessages.fields.AbstractField;

public class TrajectoryIntentStatus extends AbstractField {

    public TrajectoryIntentStatus(byte[] data) {
        super(data);
    }

    public TrajectoryIntentStatus(boolean dataAvailable, boolean dataValid)
        throws AsterixException {
        super(new byte[1]);
        setDataAvailable(dataAvailable);
        setDataValid(dataValid);
    }


    public boolean isDataAvailable() {
        return AbstractField.checkBit(data, 0);
    }
    public boolean isDataValid() {
        return AbstractField.checkBit(data, 1);
    }

    public void setDataAvailable(boolean dataAvailable) throws AsterixException {
        AbstractField.setBit(data, 0, dataAvailable);
    }
    public void setDataValid(boolean dataValid) throws AsterixException {
        AbstractField.setBit(data, 1, dataValid);
    }

    public String toString() {
        return new String (
               " Data Available: "+isDataAvailable() + "\n" +
               " Data Valid: "+isDataValid());
    }

}
