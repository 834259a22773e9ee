/*
 * Holds an eight-byte Comm B record: a 7-byte message in bytes 0 to 6, then two 4-bit buffer store
 * addresses sharing the last byte at bit offsets 56 and 60.
 */
package vallelio.asterixmessages.fields.fixed;

import vallelio.asterixmessages.AsterixException;
import vallelio.asterixmessages.fields.AbstractField;

public class ModeSMBDataItem extends AbstractField {
	
	public ModeSMBDataItem(byte[] data) {
		super(data);
	}

	public ModeSMBDataItem(byte[] msg, int bds1, int bds2) throws AsterixException {
		super(new byte[8]);
		this.setMessage(msg);
		this.setBds1(bds1);
		this.setBds2(bds2);
	}

	public byte[] getMessage() {
		return super.getByteSubSet(data, 0, 7);
	}
	public int getBds1() {
		return super.readUnsignedBits(data, 56, 4);
	}
	
	public int getBds2() {
		return super.readUnsignedBits(data, 60, 4);
	}

	public void setMessage(byte[] msg) throws AsterixException {
		// A message of any other length is ignored without error, leaving the earlier bytes in
		// place; in a new object these are all zero.
		if (msg.length == 7) {
			super.setBytes(data, 0, 7, msg);
		}
	}

	public void setBds1(int bds1) throws AsterixException {
		super.setBits(data, 56, 4, bds1);
	}

	public void setBds2(int bds2) throws AsterixException {
		super.setBits(data, 60, 4, bds2);
	}
	
	public String toString() {
		return new String(
				"Message: " + java.util.Arrays.toString(getMessage()) + "\n" +
				"Comm B data buffer store 1 address: " + getBds1() + "\n" +
				"Comm B data buffer store 2 address: " + getBds2());
	}

}
