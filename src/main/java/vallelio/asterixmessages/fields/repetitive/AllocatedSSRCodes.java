/*
 * Repetitive field of FourDigitOctalCode values, each stored as 2 bytes after the count byte; the
 * constructors append codes through addElement and elements() decodes them back.
 */
package vallelio.asterixmessages.fields.repetitive;

import vallelio.asterixmessages.fields.FourDigitOctalCode;

import java.util.Enumeration;
import java.util.Vector;

public class AllocatedSSRCodes extends AbstractRepetitiveField {
    
    public AllocatedSSRCodes(byte[] data) {
        super(data);
    }
    
    public AllocatedSSRCodes(FourDigitOctalCode code) {
        super( new byte[1] );
        addElement(code);
    }
    
    public AllocatedSSRCodes(FourDigitOctalCode[] ssrCodes) {
        super( new byte[1] );
        for (int i = 0 ; i<ssrCodes.length ; i++) addElement(ssrCodes[i]);
    }
    
    public Enumeration elements() {
        Vector ssrCodes = new Vector();
        for ( int i = 0 ; i < (getLength()) ; i++ ) {
            // Code i starts just past the count byte at 2*i+1, so the third code (i=2) reads bytes
            // 5 and 6.
            ssrCodes.addElement(new FourDigitOctalCode(getByteSubSet( data, ((2*i)+1), 2 ) ));
        }
        return ssrCodes.elements();
    }
}
