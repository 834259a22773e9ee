/*
 * Holds seven-byte register contents indexed by register number, in a compound field whose header
 * may run to 34 bytes. setRegister stores the given array as that subfield, and getRegister
 * returns the stored bytes; toString skips registers for which getRegister gives null.
 */
package vallelio.asterixmessages.fields.compound;

import vallelio.asterixmessages.AsterixException;

public class ModeSBDSRegisters extends AbstractCompoundField {
	
	
	private final static int MAX_FSPEC_LENGTH = 34;
	private final static int FSPEC_EXTENTIONS_LENGTH = 2;
	
	public ModeSBDSRegisters(byte[] data) {
		super(data, FSPEC_EXTENTIONS_LENGTH, MAX_FSPEC_LENGTH);
	}
	
	public ModeSBDSRegisters() {
		super(FSPEC_EXTENTIONS_LENGTH, MAX_FSPEC_LENGTH);
	}

	
	protected int getSubFieldLength(int fieldIndex) {
		return 7;
	}
	
	/**
	 * getSubFieldLength gives every register the same width of 7 bytes.
	 */
	public void setRegister(int registerNum, byte[] data) throws AsterixException {
		setSubField(registerNum, data);
	}
	
	public byte[] getRegister(int registerNum) {
		return getSubField(registerNum);
	}
	
	public String toString() {
        StringBuffer s = new StringBuffer();
        for (int i = 1; i <= 256; i++) {
        	byte[] reg = getRegister(i);
        	if (reg != null) {
        	    s.append("Mode SBDS Register " + i + ": ");
        	    // Each byte prints as a signed decimal, so 0xFF shows as [-1].
        	    for (int j = 0; j < reg.length; j++) {
        		    s.append("[" + reg[j] + "]");
        		}
                s.append("\n");
        	}
        }
        return s.toString();
	}
}
