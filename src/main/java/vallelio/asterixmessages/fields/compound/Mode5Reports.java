/*
 * Maps a compound field of seven subfields onto the byte array kept by the base class. The
 * subfields are the Mode 5 summary flags, PIN with national origin and mission code, reported
 * position, GNSS altitude, extended Mode 1 code, time offset and X-pulse flags. Flags and packed
 * integers are read by finding the subfield's byte offset with getSubFieldIndex and then reading
 * single bits or bit ranges from the shared data array. The position and Mode 1 code are instead
 * copied out whole and wrapped in value types. Setters address the same bit positions the getters
 * read, so an offset changed in one must be changed in the other.
 */
package vallelio.asterixmessages.fields.compound;

import vallelio.asterixmessages.AsterixException;
import vallelio.asterixmessages.fields.AsterixLatLongPosition;
import vallelio.asterixmessages.fields.FourDigitOctalCode;

import gsdk.geometry.LatLongPosition;

public class Mode5Reports extends AbstractCompoundField {
	
	
	private final static int MAX_FSPEC_LENGTH = 2;
	private final static int FSPEC_EXTENTIONS_LENGTH = 1;
	
	private final static int MODE5_SUMMARY = 1;
	private final static int MODE5_P_NO_MC = 2;
	private final static int MODE5_POSITION = 3;
	private final static int MODE5_GNSSALT = 4;
	private final static int MODE1_CODE = 5;
	private final static int TIME_OFFSET = 6;
	private final static int X_PULSE = 7;
	
	
	public Mode5Reports(byte[] data) {
		super(data, FSPEC_EXTENTIONS_LENGTH, MAX_FSPEC_LENGTH);
	}
	
	/**
	 * Each argument is written by its own setter in turn. The eight summary flags share one byte
	 * and the five X-pulse flags share another, each flag addressed by its bit number.
	 */
	public Mode5Reports(boolean m5, boolean id, boolean da,
			            boolean m1, boolean m2, boolean m3,  
			            boolean mc, boolean x, int pin, 
			            int nat, int mis, LatLongPosition md5Pos, 
			            boolean res, int ga, String em1,  
			            double tos, boolean x5, boolean xc, 
			            boolean x3, boolean x2, boolean x1) throws AsterixException {
		super(FSPEC_EXTENTIONS_LENGTH, MAX_FSPEC_LENGTH);
		setM5(m5);
		setId(id);
		setDa(da);
		setM1(m1);
		setM2(m2);
		setM3(m3);
		setMc(mc);
		setX(x);
	    setPin(pin);
	    setNat(nat);
	    setMis(mis);
		setMd5Position(md5Pos);
		setRes(res);
		setGa(ga);
		setEm1(em1);
	    setTos(tos);
	    setX5(x5);
	    setXc(xc);
	    setX3(x3);
	    setX2(x2);
	    setX1(x1);
	}

	
	/**
	 * Byte width of each subfield index; indices outside 1 to 7 report 0.
	 */
	protected int getSubFieldLength(int fieldNum) {
		switch (fieldNum) {
	        case MODE5_SUMMARY: return 1;
	        case MODE5_P_NO_MC: return 4;
	        case MODE5_POSITION: return 6;
	        case MODE5_GNSSALT: return 2;
	        case MODE1_CODE: return 2;
	        case TIME_OFFSET: return 1;
	        case X_PULSE: return 1;
	        default: return 0;
		}
	}

	/**
	 * Summary flags are bits 0 to 7 of the byte at the subfield's offset, in the order getM5,
	 * getId, getDa, getM1, getM2, getM3, getMc, getX.
	 */
	public boolean getM5() {
		int fieldCursor = getSubFieldIndex(MODE5_SUMMARY);
		return checkBit(data[fieldCursor],0);
	}
	
	public boolean getId() {
		int fieldCursor = getSubFieldIndex(MODE5_SUMMARY);
		return checkBit(data[fieldCursor],1);
	}
	
	public boolean getDa() {
		int fieldCursor = getSubFieldIndex(MODE5_SUMMARY);
		return checkBit(data[fieldCursor],2);
	}
	
	public boolean getM1() {
		int fieldCursor = getSubFieldIndex(MODE5_SUMMARY);
		return checkBit(data[fieldCursor],3);
	}
	
	public boolean getM2() {
		int fieldCursor = getSubFieldIndex(MODE5_SUMMARY);
		return checkBit(data[fieldCursor],4);
	}
	
	public boolean getM3() {
		int fieldCursor = getSubFieldIndex(MODE5_SUMMARY);
		return checkBit(data[fieldCursor],5);
	}
	
	public boolean getMc() {
		int fieldCursor = getSubFieldIndex(MODE5_SUMMARY);
		return checkBit(data[fieldCursor],6);
	}
	
	public boolean getX() {
		int fieldCursor = getSubFieldIndex(MODE5_SUMMARY);
		return checkBit(data[fieldCursor],7);
	}
	
	/**
	 * getSubFieldIndex gives a byte offset, so multiplying by 8 turns it into a bit offset. The
	 * PIN is the 14 bits starting two bits into the four-byte subfield.
	 */
	public int getPin() {
		int fieldCursor = getSubFieldIndex(MODE5_P_NO_MC);
		return readUnsignedBits(data,(fieldCursor*8+2),14);
	}
	
	/**
	 * National origin is the 5 bits starting at bit 19 of the subfield. Mission code, below, is
	 * the 6 bits starting at bit 26, which end on the subfield's last bit, 31.
	 */
	public int getNat() {
		int fieldCursor = getSubFieldIndex(MODE5_P_NO_MC);
		return readUnsignedBits(data,(fieldCursor*8+19),5);
	}
	
	public int getMis() {
		int fieldCursor = getSubFieldIndex(MODE5_P_NO_MC);
		return readUnsignedBits(data,(fieldCursor*8+26),6);
	}
	
	/**
	 * The local data shadows the inherited array and holds only this subfield's six bytes.
	 * Latitude and longitude both use a resolution of 180/2^23 degrees, so a raw value of 2^21
	 * gives 45 degrees.
	 */
	public AsterixLatLongPosition getMd5Position() {
	    byte[] data = getSubField(MODE5_POSITION);
	    return (data == null)? null : new AsterixLatLongPosition(data,(double)180/Math.pow(2, 23),(double)180/Math.pow(2, 23));
	}
	
	/**
	 * The resolution flag and the altitude share the two-byte GNSS subfield. Bit 1 is the flag,
	 * and bits 2 to 15 hold the altitude, read as a signed 14-bit number.
	 */
	public boolean getRes() {
		int fieldCursor = getSubFieldIndex(MODE5_GNSSALT);
		return checkBit(data[fieldCursor],1);
	}
	
	public int getGa() {
		int fieldCursor = getSubFieldIndex(MODE5_GNSSALT);
		return readSignedBits(data,(fieldCursor*8+2),14);
	}
	
	public FourDigitOctalCode getEm1() {
		byte[] rawSubField = getSubField(MODE1_CODE);
		return (rawSubField == null)? null : new FourDigitOctalCode(rawSubField);
	}
	
	/**
	 * The time offset is one signed byte in units of 1/128. For example, raw -64 gives -0.5, and
	 * results range from -1.0 up to 127/128.
	 */
	public double getTos() {
		int fieldCursor = getSubFieldIndex(TIME_OFFSET);
		return (double)readSignedByteSubSet(data,fieldCursor,1)/(double)128;
	}
	
	/**
	 * X-pulse flags use the bit-offset form of checkBit, at bits 3 to 7 of the one-byte subfield.
	 */
	public boolean getX5() {
		int fieldCursor = getSubFieldIndex(X_PULSE);
		return checkBit(data,(fieldCursor*8+3));
	}
	
	public boolean getXc() {
		int fieldCursor = getSubFieldIndex(X_PULSE);
		return checkBit(data,(fieldCursor*8+4));
	}
	
	public boolean getX3() {
		int fieldCursor = getSubFieldIndex(X_PULSE);
		return checkBit(data,(fieldCursor*8+5));
	}
	
	public boolean getX2() {
		int fieldCursor = getSubFieldIndex(X_PULSE);
		return checkBit(data,(fieldCursor*8+6));
	}
	
	public boolean getX1() {
		int fieldCursor = getSubFieldIndex(X_PULSE);
		return checkBit(data,(fieldCursor*8+7));
	}
	
	public void setM5(boolean m5) throws AsterixException {
		setSubFieldBit(MODE5_SUMMARY,0,m5);
	}
	
	public void setId(boolean id) throws AsterixException {
		setSubFieldBit(MODE5_SUMMARY,1,id);
	}
	
	public void setDa(boolean da) throws AsterixException {
		setSubFieldBit(MODE5_SUMMARY,2,da);
	}
	
	public void setM1(boolean m1) throws AsterixException {
		setSubFieldBit(MODE5_SUMMARY,3,m1);
	}
	
	public void setM2(boolean m2) throws AsterixException {
		setSubFieldBit(MODE5_SUMMARY,4,m2);
	}
	
	public void setM3(boolean m3) throws AsterixException {
		setSubFieldBit(MODE5_SUMMARY,5,m3);
	}
	
	public void setMc(boolean mc) throws AsterixException {
		setSubFieldBit(MODE5_SUMMARY,6,mc);
	}
	
	public void setX(boolean x) throws AsterixException {
		setSubFieldBit(MODE5_SUMMARY,7,x);
	}
	
	/**
	 * Writes the PIN into the same 14-bit range, starting at bit 2, that getPin reads.
	 */
	public void setPin(int pin) throws AsterixException {
		setSubFieldBits(MODE5_P_NO_MC,2,14,pin);
	}
	
	public void setNat(int nat) throws AsterixException {
		setSubFieldBits(MODE5_P_NO_MC,19,5,nat);
	}
	
	public void setMis(int mis) throws AsterixException {
		setSubFieldBits(MODE5_P_NO_MC,26,6,mis);
	}
	
	public void setMd5Position(LatLongPosition md5Pos) throws AsterixException {
		setSubField(MODE5_POSITION, new AsterixLatLongPosition(md5Pos,6,(double)180/Math.pow(2, 23),(double)180/Math.pow(2, 23)).getRawData());
	}
	
	public void setRes(boolean res) throws AsterixException {
		setSubFieldBit(MODE5_GNSSALT,1,res);
	}
	
	/**
	 * Only a lower bound of -1000 is checked before the value is written into 14 bits at bit 2.
	 */
	public void setGa(int ga) throws AsterixException {
		if (ga >= -1000)
		    setSubFieldBits(MODE5_GNSSALT,2,14,ga);
		else throw new AsterixException("Mode 5 GNSS Altitude out of range: " + ga);
	}
	
	/**
	 * The string is converted through FourDigitOctalCode, whose raw bytes fill the two-byte
	 * subfield.
	 */
	public void setEm1(String em1) throws AsterixException {
		setSubField(MODE1_CODE, new FourDigitOctalCode(em1).getRawData());
	}
	
	/**
	 * Scales by 128 into the units that getTos divides out, so 0.5 is stored as 64.
	 */
	public void setTos(double tos) throws AsterixException {
		setSubField(TIME_OFFSET, tos * 128);
	}
	
	public void setX5(boolean x5) throws AsterixException {
		setSubFieldBit(X_PULSE,3,x5);
	}
	
	public void setXc(boolean xc) throws AsterixException {
		setSubFieldBit(X_PULSE,4,xc);
	}
	
	public void setX3(boolean x3) throws AsterixException {
		setSubFieldBit(X_PULSE,5,x3);
	}
	
	public void setX2(boolean x2) throws AsterixException {
		setSubFieldBit(X_PULSE,6,x2);
	}
	
	public void setX1(boolean x1) throws AsterixException {
		setSubFieldBit(X_PULSE,7,x1);
	}
	
	public String toString() {
		return new String("Mode 5 interrogation: " + getM5() + "\n" +
				   		  "Authenticated Mode 5 ID reply: " + getId() + "\n" +
				   		  "Authenticated Mode 5 Data reply or report: " + getDa() + "\n" +
				   		  "Mode 1 code present from mode 5 reply: " + getM1() + "\n" +
				   		  "Mode 2 code present from mode 5 reply: " + getM2() + "\n" +
				   		  "Mode 3 code present from mode 5 reply: " + getM3() + "\n" +
				   		  "Mode C altitude present from mode 5 reply: " + getMc() + "\n" +
				   		  "X-pulse from mode 5 data reply present: " + getX() + "\n" +
				   		  "Mode 5 pin code: " + getPin() + "\n" +
				   		  "National origin: " + getNat() + "\n" +
				   		  "Mission code: " + getMis() + "\n" +
				   		  "Mode 5 Reported Position: " + ((getMd5Position() == null)? "null" : getMd5Position().toString()) + "\n" +
				   		  "Resolution of GNSS-derived altitude, 0=100 ft increments, 1=25 ft increments: " + getRes() + "\n" +
				   		  "GNSS-derived altitude, expressed as height above WGS 84 ellipsoid: " + getGa() + "\n" +
				   		  "Extended Mode 1 Code in octal representation: " + ((getEm1() == null)? "null" : getEm1().toString()) + "\n" +
				   		  "Time Offset: " + getTos() + "\n" +
				   		  "X-pulse from Mode 5 Data reply or Report: " + getX5() + "\n" +
				   		  "X-pulse from Mode C reply: " + getXc() + "\n" +
				   		  "X-pulse from Mode 3/A reply: " + getX3() + "\n" +
				   		  "X-pulse from Mode 2 reply: " + getX2() + "\n" +
				   		  "X-pulse from Mode 1 reply: " + getX1());
	}
}
