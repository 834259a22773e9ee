/*
 * Holds one byte with two independent 2-bit codes: occupancy (EMP) at bit offset 0 and
 * availability (AVL) at offset 2, with the other bits untouched. Each code has its own text form
 * from a switch, and toString joins both on separate lines.
 */
package vallelio.asterixmessages.fields.fixed;

import vallelio.asterixmessages.AsterixException;
import vallelio.asterixmessages.fields.AbstractField;

public class StandStatus extends AbstractField {
	
	/**
	 * The EMP and AVL groups share the values 0 to 3, so each constant is only meaningful with its
	 * own getter.
	 */
	public static final int EMP_EMPTY = 0;
	public static final int EMP_OCCUPIED = 1;
	public static final int EMP_UNKNOWN = 2;
	public static final int EMP_INVALID = 3;
	public static final int AVL_AVAILABLE = 0;
	public static final int AVL_NOT_AVAILABLE = 1;
	public static final int AVL_UNKNOWN = 2;
	public static final int AVL_INVALID = 3;
	
	public StandStatus(byte[] data) {
		super(data);
	}
	/**
	 * Built on a zeroed byte, so bits outside the two codes stay clear.
	 */
	public StandStatus(int emp, int avl) throws AsterixException {
		super(new byte[1]);
		this.setEmp(emp);
		this.setAvl(avl);
	}

	public int getEmp() {
		return super.readUnsignedBits(data, 0, 2);
	}
	
	public String getEmp_toString() {
		switch (this.getEmp()) {
		case EMP_EMPTY:
			return "Empty";
		case EMP_OCCUPIED:
			return "Occupied";
		case EMP_UNKNOWN:
			return "Unknown";
		case EMP_INVALID:
			return "Invalid";
		default:
			// Any value outside 0 to 3 prints the same text as EMP_UNKNOWN.
			return "Unknown";
		}
	}
	
	public int getAvl() {
		return super.readUnsignedBits(data, 2, 2);
	}
	
	public String getAvl_toString() {
		switch (this.getAvl()) {
		case AVL_AVAILABLE:
			return "Available";
		case AVL_NOT_AVAILABLE:
			return "Not available";
		case AVL_UNKNOWN:
			return "Unknown";
		case AVL_INVALID:
			return "Invalid";
		default:
			return "Unknown";
		}
	}

	public void setEmp(int emp) throws AsterixException {
		super.setBits(data, 0, 2, emp);
	}

	public void setAvl(int avl) throws AsterixException {
		super.setBits(data, 2, 2, avl);
	}

	public String toString() {
		return new String(
				"Emp: " + this.getEmp_toString() + "\n" +
				"Avl: " + this.getAvl_toString());
	}
	


}
