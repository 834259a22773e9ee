/*
 * Field of one-byte extensions: a 7-bit length in the first byte, then optional orientation and
 * width bytes, each reached through the flag bit of the byte before. getOrientation and getWidth
 * return Integer.MAX_VALUE for a part the flags do not reach.
 */
package vallelio.asterixmessages.fields.extending;

import vallelio.asterixmessages.AsterixException;

public class TargetSizeOrientation extends AbstractExtendingField
{


    public TargetSizeOrientation(byte[] data)
    {
        super(data, 1);
    }

    /**
     * Orientation is set before width, so each of the two growing setters adds exactly one byte.
     */
    public TargetSizeOrientation(int length, double orientation, int width) throws AsterixException
    {
        super(new byte[1], 1);
        setLength(length);
        setOrientation(orientation);
        setWidth(width);
    }

    public int getLength()
    {
        return readUnsignedBits(data, 0, 7);
    }

    /**
     * The stored value counts steps of 2, so 45 reads as 90.0.
     */
    public double getOrientation()
    {
        if (checkBit(data, 7)){
            return readUnsignedBits(data, 8, 7)*2.0;
        }else{
            return Integer.MAX_VALUE;
        }
    }

    public int getWidth()
    {
        if(checkBit(data, 7) && checkBit(data, 15)){
            return readUnsignedBits(data, 16, 7);
        }else{
            return Integer.MAX_VALUE;
        }
    }

    public void setLength(int length) throws AsterixException
    {
        setBits(data, 0, 7, length);
    }

    public void setOrientation(double orientation) throws AsterixException
    {
        checkExtents(2);
        setBits(data, 8, 7, orientation/2.0);
    }

    /**
     * Growing to three bytes also creates a zero orientation byte if none existed yet.
     */
    public void setWidth(int width) throws AsterixException
    {
        checkExtents(3);
        setBits(data, 16, 7, width);
    }

    public String toString()
    {
        return new String("Length (meters): " + getLength()+"\n"+
                        "Width (meters): "+getWidth()+"\n"+
                        "Orientation (degrees): "+getOrientation());

    }
}
