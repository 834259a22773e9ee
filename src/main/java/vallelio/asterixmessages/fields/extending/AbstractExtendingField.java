/*
 * Base for variable-length fields made of equal-sized extensions, where the last bit of each
 * extension flags that another follows. Subclasses measure the chain with
 * getLengthOfExtendingField and call checkExtents before writing into a later extension. Growth
 * replaces the data array with a longer one rather than resizing it.
 */
package vallelio.asterixmessages.fields.extending;

import vallelio.asterixmessages.AsterixException;
import vallelio.asterixmessages.fields.AbstractField;

public abstract class AbstractExtendingField extends AbstractField
{
    protected int lengthOfExtentions; //Bytes

    public AbstractExtendingField(byte[] data, int lengthOfExtentions)
    {
        super(data);
        this.lengthOfExtentions = lengthOfExtentions;
    }

    /**
     * Counts extensions until one has its flag clear. For 3-byte extensions with bit 23 set and
     * bit 47 clear, it counts 3, stops, and returns 6. Empty data gives 0.
     */
    protected int getLengthOfExtendingField()
    {
        if (data.length == 0){
            return 0;
        } else {
            int length = 0;
            // the last bit of each extension is the FX bit announcing another one
            while(checkBit(data, 8*(length+lengthOfExtentions)-1)){
                length+=lengthOfExtentions;
            }
            return length+lengthOfExtentions;
        }
    }

    protected void appendBytes(byte[] appendMe)
    {
        byte[] newArray = new byte[data.length+appendMe.length];
        for(int i=0; i < data.length; i++){
            newArray[i] = data[i];
        }


        for(int i=0; i < appendMe.length; i++){
            newArray[i+data.length] = appendMe[i];
        }

        data = newArray;
    }

    /**
     * The new array holds the bytes before index, then insertMe, then the rest shifted right. An
     * index past the end of data trips an array bound and is rethrown as AsterixException.
     */
    protected void insertBytes(byte[] insertMe, int index) throws AsterixException
    {
        try{

            byte [] newArray = new byte[data.length + insertMe.length];

            for(int i=0; i < index; i++){
                newArray[i] = data[i];
            }

            for(int i=0; i < insertMe.length; i++){
                newArray[i+index] = insertMe[i];
            }

            for(int i=0; i < (newArray.length-index-insertMe.length); i++){
                newArray[i+index+insertMe.length] = data[i+index];
            }

            data = newArray;
        } catch (ArrayIndexOutOfBoundsException aioobe){
            throw new AsterixException(aioobe.toString());
        }

    }

    /**
     * Does nothing if the chain already has numberOfExtenders extensions. Otherwise it adds zeroed
     * extensions after the chain and sets the flag of each extension but the last. For example, a
     * 1-byte field grown to 3 gains two zero bytes and has bits 7 and 15 set.
     */
    protected void checkExtents(int numberOfExtenders) throws AsterixException
    {
        int lengthSoFar = getLengthOfExtendingField();
        if ( lengthSoFar < lengthOfExtentions*numberOfExtenders){
            int numAddExtentions =
                    (numberOfExtenders*lengthOfExtentions - lengthSoFar)/lengthOfExtentions;
            while(numAddExtentions-->0){
                byte[] extention = new byte[lengthOfExtentions];
                insertBytes(extention, lengthSoFar);
            }

            for(int i=1;i<numberOfExtenders;i++){
                setBit(data, i*lengthOfExtentions*8-1);
            }
        }
    }

}
