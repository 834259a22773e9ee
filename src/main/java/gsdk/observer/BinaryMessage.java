/*
 * Builds and parses a binary message in a fixed byte buffer. Byte 0 holds the type, bytes 1 and 2
 * hold the total length low byte first with the header included, and the payload follows. Senders
 * call SetType and then the Add methods, each appending at Length and rewriting the header;
 * appends that would not fit are dropped. Receivers feed bytes through WriteByte until IsComplete,
 * then call Reset and the Get methods in the order the fields were added. Integers are
 * little-endian sign-magnitude.
 */
package gsdk.observer;

/**
 * A class encapsulating the description of a binary message 
 * 
 */
public class BinaryMessage{

	// -----------------------------------------------------------
	// Data Items for BinaryMessage Class
	// -----------------------------------------------------------
	public static final int HEADER_LENGTH = 3;
	/**
	 * Capacity of Buffer; it must be at least HEADER_LENGTH for SetType to write the header.
	 */
	int 	Size;
	byte[]  Buffer;
	int 	Type;
	
	/**
	 * Total message length including the 3-byte header, and also the position of the next append.
	 */
	int 	Length;
	int 	BytesRead;
	/**
	 * Next read position for the Get methods; it stays 0 until Reset moves it past the header.
	 */
	int 	ReadOffset;

	// -----------------------------------------------------------
	// Constructor
	// -----------------------------------------------------------
	public BinaryMessage(int Size) {
		Buffer 		= new byte[Size];
		this.Size   = Size;
		
		Length 	    = 0;
		Type 	    = -1;
		BytesRead 	= 0;
	}

	public void Reset() {
		// Call before the Get methods so that reading begins at the first payload byte.
		ReadOffset = HEADER_LENGTH;
	}

	public void SetType(int Type) {
		// Negative types are ignored. A valid type restarts the message at header length and drops
		// anything appended before.
		if (Type>=0) {
			this.Type = Type;
			Buffer[0] = (byte) Type;
			Length 	  = HEADER_LENGTH;
			SetLength();
		}
	}

	private void SetLength() {
		// Example: a Length of 300 stores 44 in byte 1 and 1 in byte 2.
		Buffer[1]   = (byte) (Length%256);
		Buffer[2]   = (byte) (Length/256);
	}

	public void WriteByte(byte b) {
		if (IsComplete()) {
			System.out.println("Message.WriteByte: read too many bytes for message "+Type);
			return;
		}

		// The counter rises before the bound check, so the nth byte fed is stored at index n-1.
		BytesRead++;
		if (BytesRead<Buffer.length) {
			Buffer[BytesRead-1] = b;
			if (BytesRead==1) {
				// The byte is read unsigned, so types run from 0 to 255.
				Type    = b & 0xff;
			} else if (BytesRead==3) {
				// Decoded once the third byte arrives; bytes 44 and 1 give a length of 300.
				Length  = (Buffer[2]&0xff) * 256 + (Buffer[1]&0xff);
			}
		} else {
			System.out.println("Message.WriteByte: buffer overflow, expected "+Length);
		}
	}

	public boolean IsComplete() {
		// Until the header has been read, Length is below 3, so the message is never reported
		// complete early.
		if (Length < 3)
			return(false);

		if (BytesRead==Length) {
			return(true);
		} else {
			return(false);
		}
	}

	public void Clear() {
		Type 	    = -1;
		Length 		= 0;
		BytesRead   = 0;
	}

	public int GetType() {
		return Type;
	}

	public int GetLength() {
		return Length;
	}

	public byte[] GetBuffer() {
		return Buffer;
	}

	/*
	 * Functions for unpacking the binary message
	*/
	public int GetInteger32() {
		final int Offset   = ReadOffset;
		int ActualInt32    = 0;
		int SignBit		   = 1;
		
		// Needs all four bytes before Length, otherwise 0 is returned. Example: bytes 5, 0, 0, 128
		// give -5.
		if ( Offset>=0 && Offset+3<Length ) {
			if ((Buffer[Offset+3] & 128) != 0) {
				SignBit = -1;
			}
			// Clears the sign bit in a copy only, so the buffer keeps the value as it arrived.
			final int HighByte = Buffer[Offset+3] & 127; // clear the sign bit from the byte for the integer
			final int UnsignedValue = ((((((	HighByte * 256)	+ 
											(Buffer[Offset+2]&0xff)) * 256)	+ 
											(Buffer[Offset+1]&0xff)) * 256)	+
											(Buffer[Offset]&0xff));
			
			ActualInt32 = UnsignedValue * SignBit;
		}
		ReadOffset += 4;
		return( ActualInt32 );
	}

	public int GetInteger16() {
		final int Offset   = ReadOffset;
		int SignBit		   = 1;
		
		int ActualInt16    = 0;
		// Reads two bytes the same way; bytes 44 and 129 give -300. The offset advances only when
		// the bytes lie in range.
		if ( Offset>=0 && Offset+1<Length ) {
			if ((Buffer[Offset+1] & 128) != 0) {
				SignBit = -1;
			}
			final int UnsignedValue = ((Buffer[Offset+1]&127)* 256) + (Buffer[Offset]&0xff);
			ActualInt16 = UnsignedValue * SignBit;
			ReadOffset += 2;
		}
		return( ActualInt16 );
	}

	public char GetCharacter() {
		final int Offset   = ReadOffset;
		char ActualValue = 0;
		
		if ( Offset>=0 && Offset<Length) {
			ActualValue = (char) (Buffer[Offset] & 0xff);
			ReadOffset++;
		}
		return ( ActualValue );
	}

	public byte GetByte() {
		final int Offset   = ReadOffset;
		byte ActualValue = 0;
		
		if ( Offset>=0 && Offset<Length) {
			ActualValue = Buffer[Offset];
			ReadOffset++;
		}
		return ( ActualValue );
	}

	public boolean GetBoolean() {
		final int Offset   = ReadOffset;
		boolean ActualValue = false;
		
		if ( Offset>=0 && Offset<Length) {
			ActualValue = (Buffer[Offset]!=0);
			ReadOffset++;
		}
		return ( ActualValue );
	}

	public String GetString() {
		final int Offset   = ReadOffset;
		final StringBuffer sb   = new StringBuffer(256);
		
		if ( Offset>=0 && Offset<Length ) {
			// The length byte is read unsigned, so strings of up to 255 characters read back.
			int l = Buffer[Offset] & 0xff; // first byte carries the size 
			// If the declared length runs past Length, the result is empty, but the offset still
			// skips the length byte plus l characters.
			if (Offset+l<Length) {
				for ( int o = Offset+1; o<=Offset+l; o++ )
					sb.append( (char)(Buffer[o] & 0xff) );
			}
			ReadOffset += l+1;
		}
		return (new String(sb) );
	}

	/*
	 * Functions for packing the binary message
	 */
	public void AddInteger32( int i32 ) {
		boolean Negative = false; // assume positive initially

		// Appends only while Length+4 is below Size. Example: -300 is stored as 44, 1, 0, 128.
		if (Length+4<Size) {
			if (i32<0) {
				i32 = -i32;
				Negative = true;
			}
			Buffer[Length] = (byte)  (i32%256);
			i32 /= 256;
			Buffer[Length+1] = (byte)  (i32%256);
			i32 /= 256;
			Buffer[Length+2] = (byte)  (i32%256);
			Buffer[Length+3] = (byte)  (i32/256);
			
			if (Negative) {
				Buffer[Length+3] += 128; // set the sign bit
			}
			Length += 4;
			SetLength();
		}
	}

	public void AddInteger16( int i16 ) {
		boolean Negative = false; // assume positive initially

		// Uses the same layout in two bytes; the magnitude must fit in 15 bits so the sign bit
		// stays separate.
		if (Length+2<Size) {
			if (i16<0) {
				i16 = -i16;
				Negative = true;
			}
			Buffer[Length] = (byte) (i16%256);
			Buffer[Length+1] = (byte) (i16/256);
			
			if (Negative) {
				Buffer[Length+1] += 128; // set the sign bit
				}
			Length += 2;
			SetLength();
		}
	}

	public void AddCharacter(char c) {
		if (Length+1<Size) {
			Buffer[Length] = (byte) c;
			Length ++;
			SetLength();
		}
	}

	public void AddByte(byte b) {
		if (Length+1<Size) {
			Buffer[Length] = b;
			Length ++;
			SetLength();
		}
	}

	public void AddBoolean(boolean Bool) {
		if (Length+1<Size) {
			Buffer[Length] = (byte) (Bool?1:0);
			Length ++;
			SetLength();
		}
	}

	public void AddString(String s) {
		// Needs room for the length byte and every character. The length byte holds s.length()
		// cast to a byte, and each character keeps only its low 8 bits.
		if (Length+s.length()+2<Size) {
			Buffer[Length] = (byte) s.length(); // store size
			for ( int o = Length+1; o<=Length+s.length(); o++ ) {
				Buffer[o] = (byte) s.charAt(o-Length-1);
			}
			Length += s.length()+1;
			SetLength();
		}
	}

	// -----------------------------------------------------------
	// Printout of Message in Byte format
	// -----------------------------------------------------------
	public void Print() {
		System.out.println("Message Type is    : " + Type);
		System.out.println("Length in bytes is : " + Length);
		// Dumps the payload bytes after the header as signed decimal values.
		for (int o=3; o<Length; o++)
			System.out.print(Buffer[o]+" ");
		System.out.println("");
	}
}
/***************************************************************************
 * END of class BinaryMessage
 ***************************************************************************/
