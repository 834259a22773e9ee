/*
 * A list of 3-byte composed track numbers chained by the last bit of each, built up one number at
 * a time or wrapped from raw bytes. Adding and reading both walk the same flag bits.
 */
package vallelio.asterixmessages.fields.extending;

import vallelio.asterixmessages.AsterixException;
import vallelio.asterixmessages.fields.fixed.ComposedTrackNumber;

import java.util.Enumeration;
import java.util.Vector;

public class ComposedTrackNumbers extends AbstractExtendingField
{


    public ComposedTrackNumbers(byte[] data)
    {
        super(data, 3);
    }

    public ComposedTrackNumbers(ComposedTrackNumber[] nums) throws AsterixException
    {
        // Starts empty, so the first add sees length 0 and checkExtents inserts the first three
        // zero bytes.
        super(new byte[0], 3);

        for(int i=0;i<nums.length;i++){
            addComposedTrackNumber(nums[i]);
        }
    }

    /**
     * fieldCursor is a byte offset stepping by 3, so the flags tested are bits 23, 47 and so on.
     * The first number is read even before any flag is checked.
     */
    public Enumeration elements()
    {
        Vector ctns = new Vector();
        boolean moreTrackNums = true;
        int fieldCursor = 0;

        while(moreTrackNums){
            ctns.addElement(new ComposedTrackNumber(getByteSubSet(data, fieldCursor, 3)));
            moreTrackNums = checkBit(data, 23+ fieldCursor*8);
            fieldCursor+=3;
        }

        return ctns.elements();
    }

    public void addComposedTrackNumber(ComposedTrackNumber num) throws AsterixException
    {
        int numberOfNums = getLengthOfExtendingField()/3;
        checkExtents(numberOfNums+1);
        setBytes(data, (data.length-3), 3, num.getRawData());
    }

    public String toString()
    {
        StringBuffer s = new StringBuffer();
        for(Enumeration enCompTrackNos = elements(); enCompTrackNos.hasMoreElements();){
            s.append(enCompTrackNos.nextElement());
            s.append("\n");
        }

        return s.toString();
    }
}
