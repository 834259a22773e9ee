/*
 * Repetitive field of ModeSMBDataItem entries, 8 bytes each after the count byte, built through
 * addElement and read back as new items by elements().
 */
package vallelio.asterixmessages.fields.repetitive;

import vallelio.asterixmessages.fields.fixed.ModeSMBDataItem;

import java.util.Enumeration;
import java.util.Vector;

public class ModeSMBData extends AbstractRepetitiveField {
    
    public ModeSMBData(byte[] data) {
        super(data);
    }
    
    public ModeSMBData(ModeSMBDataItem item) {
        super( new byte[1] );
        addElement(item);
    }
    
    public ModeSMBData(ModeSMBDataItem[] items) {
        super( new byte[1] );
        for (int i = 0 ; i<items.length ; i++) addElement(items[i]);
    }
    
    public Enumeration elements() {
        Vector items = new Vector();
        for ( int i = 0 ; i < (getLength()) ; i++ ) {
            // Item i spans bytes 8*i+1 to 8*i+8, e.g. the second item (i=1) covers bytes 9 to 16.
            items.addElement(new ModeSMBDataItem(getByteSubSet( data, ((8*i)+1), 8 ) ));
        }
        return items.elements();
    }
}
