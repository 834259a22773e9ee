/*
 * Field of one-byte extensions: the first byte carries a 2-bit turn indicator, and an optional
 * second byte carries a 7-bit signed rate of turn in quarter units. Writing the rate grows the
 * field to two bytes and raises bit 7, the flag that getRateOfTurn checks before reading.
 */
package vallelio.asterixmessages.fields.extending;

import vallelio.asterixmessages.AsterixException;

public class RateOfTurnTI extends AbstractExtendingField
{
    public static final int TI_NOT_AVAILABLE = 0;
    public static final int TI_LEFT = 1;
    public static final int TI_RIGHT = 2;
    public static final int TI_STRAIGHT = 3;

    public RateOfTurnTI(byte[] data)
    {
        super(data, 1);
    }

    public RateOfTurnTI(int ti, double rot) throws AsterixException
    {
        super(new byte[1], 1);
        setTi(ti);
        setRot(rot);
    }

    public RateOfTurnTI(int ti) throws AsterixException
    {
        super(new byte[1], 1);
        data[0] = 0;
        setTi(ti);
    }

    public int getTi()
    {
        return readUnsignedBits(data, 0, 2);
    }

    public String getTi_toString()
    {
        switch(getTi()){
            case TI_NOT_AVAILABLE:
                return "Not available";
            case TI_LEFT:
                return "Left";
            case TI_RIGHT:
                return "Right";
            case TI_STRAIGHT:
                return "Straight";
            default:
                return "Unknown";
        }
    }

    /**
     * With bit 7 clear the rate is 0.0, so a missing rate and a zero rate look the same. A stored
     * value of -6 reads as -1.5.
     */
    public double getRateOfTurn()
    {
        double rot = 0.0;

        if (checkBit(data, 7))
            rot = readSignedBits(data, 8, 7)/4.0;

        return rot;
    }

    public void setTi(int ti) throws AsterixException
    {
        setBits(data, 0, 2, ti);
    }

    /**
     * Stores rot times four, so 2.5 becomes 10. checkExtents(2) first adds the second byte and
     * sets bit 7.
     */
    public void setRot(double rot) throws AsterixException
    {
        checkExtents(2);
        setBits(data, 8, 7, rot*4);
    }

    public String toString()
    {
        return String.valueOf(getRateOfTurn()) + " " + getTi_toString();
    }

}
