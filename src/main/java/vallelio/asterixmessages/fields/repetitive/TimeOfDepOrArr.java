/*
 * Repetitive field of TimeOfDepOrArrItem entries, each 4 bytes after the count byte, appended by
 * the constructors via addElement and decoded by elements().
 */
package vallelio.asterixmessages.fields.repetitive;

import vallelio.asterixmessages.fields.fixed.TimeOfDepOrArrItem;

import java.util.Enumeration;
import java.util.Vector;

public class TimeOfDepOrArr extends AbstractRepetitiveField {
    
    public TimeOfDepOrArr(byte[] data) {
        super(data);
    }
    
    public TimeOfDepOrArr(TimeOfDepOrArrItem item) {
        super( new byte[1] );
        addElement(item);
    }
    
    public TimeOfDepOrArr(TimeOfDepOrArrItem[] items) {
        super( new byte[1] );
        for (int i = 0 ; i<items.length ; i++) addElement(items[i]);
    }
    
    public Enumeration elements() {
        Vector items = new Vector();
        for ( int i = 0 ; i < (getLength()) ; i++ ) {
            // Entry i spans bytes 4*i+1 to 4*i+4, e.g. the fourth entry (i=3) covers bytes 13 to
            // 16.
            items.addElement(new TimeOfDepOrArrItem(getByteSubSet( data, ((4*i)+1), 4 ) ));
        }
        return items.elements();
    }
}
