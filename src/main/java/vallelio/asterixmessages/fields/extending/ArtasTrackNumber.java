/*
 * Holds a master track unit in the first three bytes, followed by any number of 3-byte slave
 * units; each unit's last bit flags that another follows. Slaves are added one at a time through
 * checkExtents and read back by walking those flags. clearSlaveTrackNumbers drops them by
 * truncating to the master.
 */
package vallelio.asterixmessages.fields.extending;

import vallelio.asterixmessages.AsterixException;
import vallelio.asterixmessages.fields.fixed.ArtasTrackUnit;

import java.util.Enumeration;
import java.util.Vector;

public class ArtasTrackNumber extends AbstractExtendingField
{
    public ArtasTrackNumber(byte[] data)
    {
        super(data, 3); //3 bytes per track number
    }

    public ArtasTrackNumber(ArtasTrackUnit trackUnit) throws AsterixException
    {
        super(new byte[3], 3);
        setMasterTrackNumber(trackUnit);
    }

    public ArtasTrackNumber(ArtasTrackUnit masterTrackUnit, ArtasTrackUnit[] slaveTrackUnits) throws AsterixException
    {
        super(new byte[3], 3);
        setMasterTrackNumber(masterTrackUnit);

        for(int i=0; i< slaveTrackUnits.length; i++){
            addSlaveTrackNumber(slaveTrackUnits[i]);
        }
    }

    public ArtasTrackUnit getMasterTrackNumber()
    {
        return new ArtasTrackUnit(getByteSubSet(data, 0, 3));
    }

    /**
     * fieldCursor counts units, so it tests bits 23, 47, 71 and so on; each set flag means the
     * next 3-byte unit is a slave. A master with bit 23 clear gives an empty Vector.
     */
    public Vector getSlaveTrackNumbers()
    {
        Vector slaveTrackNumbers = new Vector();

        boolean addSlave;
        int fieldCursor = 0;

        addSlave = checkBit(data, 24*(fieldCursor++)+23);
        while(addSlave){
            slaveTrackNumbers.addElement(new ArtasTrackUnit(getByteSubSet(data, fieldCursor*3, 3)));
            addSlave = checkBit(data, 24*(fieldCursor++)+23);
        }

        return slaveTrackNumbers;
    }

    /**
     * The three bytes written include bit 23, the flag that chains the slaves after the master.
     */
    public void setMasterTrackNumber(ArtasTrackUnit unit) throws AsterixException
    {
        setBytes(data, 0, 3, unit.getRawData());
    }


    /**
     * checkExtents grows the chain by one zeroed unit and flags every earlier unit. The new slave
     * then fills the last three bytes of data.
     */
    public void addSlaveTrackNumber(ArtasTrackUnit unit) throws AsterixException
    {
        int numberOfNums = getLengthOfExtendingField()/3;
        checkExtents(numberOfNums+1);
        setBytes(data, (data.length-3), 3, unit.getRawData());
    }

    public void clearSlaveTrackNumbers()
    {
        data = getByteSubSet(data, 0, 3);
        data[2] &= (byte)0xFE; //clear the master's FX bit
    }

    public String toString()
    {
        StringBuffer s = new StringBuffer("Master:\n"+getMasterTrackNumber().toString()+"\n" + "Slaves:" + "\n");
        Enumeration atnEnum = getSlaveTrackNumbers().elements();
        while(atnEnum.hasMoreElements()){
           ArtasTrackUnit atn = (ArtasTrackUnit)atnEnum.nextElement();
           s.append(atn.toString()+"\n");
        }
        return s.toString();
    }

}
