/*
 * Base for fields made of one count byte followed by fixed-size elements: addElement bumps the
 * count in data[0] and appends the element's bytes, getLength reads the count back, and subclasses
 * decode the bytes in elements().
 */
package vallelio.asterixmessages.fields.repetitive;

import vallelio.asterixmessages.fields.AbstractField;
import vallelio.asterixmessages.fields.extending.AbstractExtendingField;

import java.util.Enumeration;

public abstract class AbstractRepetitiveField extends AbstractExtendingField {
    
    public AbstractRepetitiveField( byte[] indata ) {
        super(indata, 1);
    }
    
    public abstract Enumeration elements( );
    
    public void addElement( AbstractField e ) {
        data[0]++;
        appendBytes(e.getRawData());
    }
    
    protected int getLength() {
        return readUnsignedByte(data[0]);
    }

    /**
     * Resets to a single zero count byte, dropping every element.
     */
    public void clear() {
        data = new byte[1];
    }
    
    public String toString() {

        StringBuffer s = new StringBuffer();
        // The text lists one element per line and is empty when the count is zero.
        Enumeration fields = this.elements();

        while(fields.hasMoreElements()) {
            AbstractField field = (AbstractField) fields.nextElement();
            s.append(field.toString() + "\n");
        }

        return s.toString();
    }
}
