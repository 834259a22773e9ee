/*
 * Target identification in seven bytes: a 2-bit STI code in the top of byte 0 and an
 * eight-character six-bit string in bytes 1 to 6, encoded and decoded by SixBitString. toString
 * gives the trimmed identifier, and toLongString adds the STI meaning.
 */
package vallelio.asterixmessages.fields.fixed;

import vallelio.asterixmessages.AsterixException;
import vallelio.asterixmessages.fields.SixBitString;

public class TargetID extends SixBitString {

	public final static int CALLSIGN_OR_REGISTRATION_DOWNLINKED = 0;
	public final static int CALLSIGN_NOT_DOWNLINKED = 1;
	public final static int REGISTRATION_NOT_DOWNLINKED = 2;
	public final static int INVALID = 3;

	public TargetID(byte[] data) {
		super(data);
	}
	public TargetID(int sti, String sixBitString) throws AsterixException {
		super(new byte[7]);
		// Eight six-bit characters fill 48 bits, exactly the six bytes that getTargetId reads
		// back. The string is written before the STI code.
		this.setSixBitString(sixBitString);
		this.setSti(sti);
	}

	public int getSti() {
		return super.readUnsignedBits(data, 0, 2);
	}
	public void setSti(int sti) throws AsterixException {
		super.setBits(data, 0, 2, sti);
	}

	public void setSixBitString(String s) throws AsterixException {
		super.setSixBitString(s, 8);
	}
	
	public String getTargetId() {
		return this.getSixBitString(this.getByteSubSet(data, 1, 6));
	}

	public String toLongString() {
		String s = this.getTargetId();
		// There is no default branch, so an STI value outside the four constants leaves the
		// identifier without a suffix.
		switch(this.getSti()) {
		case CALLSIGN_OR_REGISTRATION_DOWNLINKED:
			s += " (Callsign or Registration downlinked)";
			break;
		case CALLSIGN_NOT_DOWNLINKED:
			s += " (Callsign not downlinked)";
			break;
		case REGISTRATION_NOT_DOWNLINKED:
			s += " (Registration not downlinked)";
			break;
		case INVALID:
			s += " (Invalid)";
			break;
		}
		return s;
	}
	
	public String toString() {
		// trim removes leading and trailing whitespace, which toLongString keeps.
		return this.getTargetId().trim();
	}

}
