/*
 * Holds register ages indexed by register number, one byte each, in a compound field whose header
 * may run to 34 bytes. Ages are stored in quarter units and read back with a 0.25 resolution.
 */
package vallelio.asterixmessages.fields.compound;

import vallelio.asterixmessages.AsterixException;

public class ModeSBDSRegisterAges extends AbstractCompoundField {
	
	
	private final static int MAX_FSPEC_LENGTH = 34;
	private final static int FSPEC_EXTENTIONS_LENGTH = 2;
	
	public ModeSBDSRegisterAges(byte[] data) {
		super(data, FSPEC_EXTENTIONS_LENGTH, MAX_FSPEC_LENGTH);
	}
	
	public ModeSBDSRegisterAges() {
		super(FSPEC_EXTENTIONS_LENGTH, MAX_FSPEC_LENGTH);
	}

	
	protected int getSubFieldLength(int fieldIndex) {
		return 1;
	}
	
	/**
	 * For example, an age of 3.75 is stored as 15 and read back as 3.75 by getRegisterAge.
	 */
	public void setRegisterAge(int registerNum, double registerAge) throws AsterixException {
		setSubField(registerNum,(registerAge * 4));
	}
	
	public double getRegisterAge(int registerNum) {
		return getUnsignedDouble(registerNum,0.25);
    }

	public String toString() {
        StringBuffer s = new StringBuffer();
        // Registers 1 to 256 are tried in turn, and only those not returning Integer.MAX_VALUE are
        // printed.
        for (int i = 1; i <= 256; i++) {
        	double regAge = getRegisterAge(i);
        	if (regAge != Integer.MAX_VALUE) {
        	    s.append("Mode SBDS Register " + i + " Age: ");
        	    s.append(regAge);
        	    s.append("\n");
        	}
        }
        return s.toString();
	}
}
