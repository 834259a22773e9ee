/*
 * Repetitive field of 15-byte TrajectoryIntentDataItem entries after the count byte; elements()
 * and toArray() decode them, and MessageConverter both builds one from projected profiles and
 * reads one back with toArray().
 */
package vallelio.asterixmessages.fields.repetitive;

import vallelio.asterixmessages.fields.fixed.TrajectoryIntentDataItem;

import java.util.Enumeration;
import java.util.Vector;

public class TrajectoryIntentData extends AbstractRepetitiveField {
    
    public TrajectoryIntentData(byte[] data) {
        super(data);
    }
    
    public TrajectoryIntentData(TrajectoryIntentDataItem tiDataItem) {
        super( new byte[1] );
        addElement(tiDataItem);
    }
    
    public TrajectoryIntentData(TrajectoryIntentDataItem[] tiDataItems) {
        super( new byte[1] );
        for (int i = 0 ; i<tiDataItems.length ; i++) addElement(tiDataItems[i]);
    }
    
    public Enumeration elements() {
        Vector tids = new Vector();
        for ( int i = 0 ; i < (getLength()) ; i++ ) {
            // Entry i begins at 15*i+1, so the second entry (i=1) covers bytes 16 to 30.
            tids.addElement(new TrajectoryIntentDataItem(getByteSubSet( data, ((15*i)+1), 15 ) ));
        }
        return tids.elements();
    }
    
    public TrajectoryIntentDataItem[] toArray() {
        // Sized by the count byte, so a cleared field yields an empty array.
        TrajectoryIntentDataItem[] tidia = new TrajectoryIntentDataItem[getLength()];
        for ( int i = 0 ; i < (getLength()) ; i++ ) {
            tidia[i] = new TrajectoryIntentDataItem(getByteSubSet( data, ((15*i)+1), 15 ) );
        }
        return tidia;
    }
}
