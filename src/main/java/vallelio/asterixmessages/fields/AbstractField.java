/*
 * Provides the shared bit and byte codec for the field types: subclasses keep their raw bytes in
 * data and use these static helpers to read or write them. Multi-byte values are big-endian, and
 * signed values are two's complement. Bit 0 is the most significant bit of byte 0 in every bit
 * helper here. Encoders that take a double divide it by an LSB unit and round it first, and
 * doubleToByteArray and intToByteArray supply the bytes for the subclasses' encoding constructors.
 */
package vallelio.asterixmessages.fields;

import vallelio.asterixmessages.AsterixException;

import gsdk.utilities.Reporter;

public abstract class AbstractField {
	public static final int NOT_SET = Integer.MAX_VALUE;
	public static final String NOTSET_STR = "Not Set";
	
	/**
	 * Raw field bytes in transmission order; this is null after the no-argument constructor until
	 * a subclass assigns it.
	 */
	protected byte[] data;
	
	public AbstractField(byte[] data) {
		this.data = data;
	}

	public AbstractField(){
		
	}
	
	/**
	 * Returns the backing array itself, so writing into it changes the field.
	 */
	public byte[] getRawData(){return data;}
	
	/**
	 * Accumulates bytes big-endian: {0x01, 0x02} gives 1*256 + 2 = 258, and an empty array gives
	 * 0.
	 */
	public static int readUnsignedBytes(byte[] b) {
		int total = 0;
		for(int i=0; i<b.length; i++) {
			total *= 256;
			total += readUnsignedByte(b[i]);
		}
		return total;
	}
	
	/** Unsigned byte reader */
	public static int readUnsignedByte(byte b) {
		// Adds 256 to negative bytes, so -1 maps to 255 and the result is always 0 to 255.
		if(b<0)
			return 256 + (int) b;
		return (int) b;			
	}
	

	/** Signed byte reader */
	public static int readSignedBytes(byte[] b) {
		// A set top bit means negative: every byte is inverted, read unsigned, and the result is
		// -(n+1). For example, {0xFF, 0xFE} inverts to {0x00, 0x01}, which reads as 1 and returns
		// -2.
		if(b[0]<0) {
			byte[] c = new byte[b.length];
			// -1 has all eight bits set, so an XOR with it flips every bit.
			byte xorMask = Byte.parseByte(String.valueOf(-1));
			for(int i=0; i<b.length; i++)
				c[i] = Byte.valueOf(String.valueOf(b[i] ^ xorMask));
			return 0 - (readUnsignedBytes(c)+1);//don't forget the negative...
		}
		else
			return readUnsignedBytes(b);
	}
	
	/** SubSet extractor */
	public static byte[] getByteSubSet(byte[] fullset, int start, int length) {
		// A negative length yields an empty array.
		if(length<0)
			length = 0;
		
		byte[] subset = new byte[length]; //byte array of size 'length'
		// Copies fullset[start] through fullset[start+length-1].
		for(int i = start; i<=start+length -1; i++) {
			try {
			subset[i-start] = fullset[i];
			}
			catch(ArrayIndexOutOfBoundsException e) {
				// An index past fullset is reported and skipped, and that byte of subset stays
				// zero.
				Reporter.Error("There are problems with the asterix message parsing.");
				e.printStackTrace();
			}
		}
		return subset;
	}
	
	/** Signed byte subset reader */
	public static int readSignedByteSubSet(byte[] b, int start, int length) {
		return readSignedBytes(getByteSubSet(b, start, length));
	}
	
	/** Unsigned byte subset reader */
	public static int readUnsignedByteSubSet(byte[] b, int start, int length) {
		return readUnsignedBytes(getByteSubSet(b, start, length));
	}
	
	public static boolean checkBit(byte b, int bit) {
		// Bit 0 is the most significant bit: bit 2 gives the mask 128/4 = 32.
		if( (b & (int)(128.0 / Math.pow(2.0, bit))) != 0)
			return true;
		else
			return false;
	}
	
	public static boolean checkBit(byte[] b, int bit) {
		// Bits beyond the array read as false instead of throwing.
		if(bit >= b.length*8)
			return false;
		// For example, bit 10 checks byte 1 at position 2.
		return checkBit(b[bit/8], bit % 8);
	}
	
	public static boolean checkBit(byte[] b, int byteIndex, int bitIndex) {
		return checkBit(b, bitIndex + byteIndex * 8);
	}
	
	/**
	 * Positions above 7 throw, and the OR mask follows the same MSB-first numbering as checkBit.
	 */
	public static byte setBit(byte b, int bit) throws AsterixException {
		if(bit > 7)
			throw new AsterixException("Bit out of range");
		else {
			int orMask = 128;
			orMask = (int)(orMask / Math.pow(2.0, bit));
			return b |= orMask;
		}
	}
	
	public static void setBit(byte[] b, int bit) throws AsterixException {
		b[bit/8] = setBit(b[bit/8], bit%8);
	}
	
	public static void setBit(byte[] b, int byteIndex, int bitIndex) throws AsterixException {
		setBit(b,(byteIndex*8)+bitIndex);
	}
	
	/**
	 * true ORs the bit in; false ANDs with the inverted mask, so clearing bit 0 uses 128 ^ 255 =
	 * 127.
	 */
	public static byte setBit(byte b, int bit, boolean state) throws AsterixException {
		if(bit > 7)
			throw new AsterixException("Bit out of range");
		else {
			if(state)
				return setBit(b, bit);
			else {
				int andMask = 128;
				andMask = (int)(andMask / Math.pow(2.0, bit));
				andMask = andMask ^ 255; //hey, I never said anything about this being efficient...
				return b &= andMask;
			}
		}
	}
	
	public static void setBit(byte[] b, int bit, boolean state) throws AsterixException {
		b[bit/8] = setBit(b[bit/8], bit%8, state);
	}
	
	public static void clearBit(byte b, int bit) throws AsterixException {
		setBit(b, bit, false);
	}
	
	public static void clearBit(byte[] b, int bit) throws AsterixException {
		setBit(b, bit, false);
	}
	
	public static void clearBit(byte[] b, int byteIndex, int bitIndex) throws AsterixException {
		clearBit(b, byteIndex*8 + bitIndex);
	}
	
	/**
	 * Writes value into length bits ending at startBit+length-1, filling from the lowest bit
	 * upward; bits of value above length are dropped.
	 */
	public static void setBits(byte[] b, int startBit, int length, int value) throws AsterixException{
		//is the value positive?
		boolean twosCompliment = false;
		if(value<0){
			//convert to twos compliment
			twosCompliment = true;
			// A negative value becomes its ones' complement (-value-1) and is written with
			// inverted bits, which gives two's complement: -3 in 4 bits becomes 2 = 0010 and is
			// written as 1101.
			value = value ^ -1;
		}
		
		
		for(int i=startBit+length-1; i>startBit-1; i--){
			if(value %2 == 1)
				setBit(b,i,!twosCompliment);
			else
				setBit(b,i,twosCompliment);
			value = value/2;
		}
	}
	
	public static void setBits(byte[] b, int startBit, int length, double value) throws AsterixException{
		setBits(b, startBit, length, doubleToInt(value));
	}

	public static void setBytes(byte[] b, int startByte, int length, int value) throws AsterixException{
		// Byte-aligned form of setBits that covers bytes startByte through startByte+length-1.
		setBits(b, startByte*8, length*8, value);
	}

	public static void setBytes(byte[] b, int startByte, int length, double value) throws AsterixException{
		setBits(b, startByte*8, length*8, doubleToInt(value));
	}

	public static void setBytes(byte[] dest, int startByte, int length, byte[] src) throws AsterixException{
		// Needs room for length bytes after startByte in dest and length bytes in src; otherwise
		// it throws without copying anything.
		if(dest.length-startByte>=length & src.length>=length){
			for(int i=0; i<length; i++)
				dest[i+startByte] = src[i];
		}
		else
			throw new AsterixException("Byte array index out of bounds");
	}
	
	/**
	 * Accepts only 0 to 255, because any other int differs from its low eight bits; 200 becomes
	 * the byte -56.
	 */
	public static byte intToByte(int i) throws AsterixException{
		int checkValue = i & 0xFF;
		if(checkValue!=i)
			throw new AsterixException("Value "+i+" out of range.");			
		if(i>127)
			i = i-256;
		return Byte.valueOf(String.valueOf(i));
	}
	
	/**
	 * Builds a big-endian two's-complement array of numberOfBytes, writing bits from the last one
	 * backwards.
	 */
	public static byte[] intToByteArray(int value, int numberOfBytes) throws AsterixException{
		byte[] b = new byte[numberOfBytes];
		boolean negative = false;
		
		if(value<0){
			// Uses the same ones' complement step as setBits, so -1 becomes 0 and is written as
			// all ones.
			value = -value - 1;
			negative = true;
		}
		
		for(int i=numberOfBytes*8 - 1; i>=0; i--){
			if(value%2 == 1)
				setBit(b, i, !negative);
			else
				setBit(b, i, negative);
			value= value/2;
			// A positive value stops once no bits remain, since the new array is already zero; a
			// negative value runs to the top bit so the sign bits are filled with ones.
			if(value==0 && !negative)
				break;
		}
		
		// A non-zero remainder means the value needed more bits: 300 in one byte keeps 44 and
		// warns.
		if(value!=0)
			Reporter.Warning("Overloaded field set in asterix.");
		
		return b;
	}
	
	public static byte[] doubleToByteArray(double value, int numberOfBytes) throws AsterixException{
		return doubleToByteArray(value, numberOfBytes, 1.0);
	}
	
	public static byte[] doubleToByteArray(double value, int numberOfBytes, double lsbValue) throws AsterixException{
		// Scales to LSB units and rounds, so 12.3 with an LSB of 0.1 becomes 123.
		value *= (1/ lsbValue);
		value = Math.round(value);
		return intToByteArray(doubleToInt(value), numberOfBytes);
	}
	
	public static int doubleToInt(double value){
		// Math.round returns a long, which is narrowed to int.
		return (int)(Math.round(value));
	}
	
	public static byte[] getBits(byte[] b, int startbit, int length){
		
		//bits start from the LSB of the LAST byte
		
		int byteArrayLength = 1 + ((length-1)/8);
		// The output is right-aligned, big-endian, and ceil(length/8) bytes long.
		byte[] result = new byte[byteArrayLength];
		for(int i=0; i<byteArrayLength; i++)
			result[i] = 0;
		
		for(int i=startbit; i<startbit+length; i++){
			byte byteToCheck = b[i/8];
			int bitToCheck = i%8;
			int andMask = (int)Math.pow(2.0, 7-bitToCheck);
			
			// The first extracted bit lands highest: from {0xAB, 0xCD}, startbit 4 and length 8
			// give {0xBC}.
			int bitToSet = (startbit + length)-i-1;
			int byteToSet = (byteArrayLength-1)-((bitToSet)/8);
			int andMaskToSet = (int)Math.pow(2.0, bitToSet%8);			
			
			if((byteToCheck & andMask) > 0){
				result[byteToSet] |= andMaskToSet;
			}					
		}
		
		return result;
	}

	public static int readUnsignedBits(byte[] b, int startBit, int length){
		// For example, the {0xBC} from getBits reads as 188.
		byte[] posResult = getBits(b, startBit, length);
		int result=0;
		for(int i=0; i<posResult.length; i++){
			result *= 256;
			result += readUnsignedByte(posResult[i]);			
		}
		return result;
	}
	
	public static int readUnsignedBits(byte b, int startBit, int length){
		byte[] bArray = new byte[1];
		bArray[0] = b;
		return readUnsignedBits(bArray, startBit, length);
	}
	
	public static int readSignedBits(byte[] b, int startBit, int length){
		// Tests the sign bit at startBit in the source array, not in the extracted bits.
		if(checkBit(b, startBit)){//negative					
			byte[] twosComplement = getBits(b, startBit, length);
			
			//sign-extend the leading bits of the first byte
			for(int i=0; i<(8-(length%8))%8; i++){
				// The (8 - length%8) % 8 pad bits are set to ones: 0xE0 with start 0 and length 3
				// extracts 0x07, and setting its top five bits gives 0xFF, which reads as -1.
				try {
					setBit(twosComplement, i, true);
				} catch (Exception e) {}					
			}		
			
			// The array now holds whole two's-complement bytes, so readSignedBytes finishes the
			// decode.
			return readSignedBytes(twosComplement);

		}
		else
			return readUnsignedBits(b, startBit, length);						
	}
	
	public static int readSignedBits(byte b, int startBit, int length){
		byte[] bArray = new byte[1];
		bArray[0] = b;
		return readSignedBits(bArray, startBit, length);
	}
}
