/*
 * Packs text into consecutive six-bit codes and unpacks it again. Letters are uppercased and
 * stored as 1 to 26, and characters below 'A' are stored as their own low six bits.
 */
package vallelio.asterixmessages.fields;

import vallelio.asterixmessages.AsterixException;

public class SixBitString extends AbstractField {

	public SixBitString(byte[] data) {
		super(data);
	}
	
	public SixBitString(String string, int numberOfBytes) throws AsterixException{
		super(new byte[numberOfBytes]);
		
		// Eight spaces are written first, so unused positions hold space codes rather than zero.
		setSixBitString("        ", 0);//fill with spaces
		setSixBitString(string, 0);
	}

	protected String getSixBitString(byte[] data){
		// Every six bytes hold eight codes, so 6 bytes give 8 codes.
		int sixBitLength = ((data.length/6)*8);
		char[] result = new char [sixBitLength];
		int numberOfCharacters = 0;
		for(int i=0; i<sixBitLength; i++){
			if(readUnsignedBits(data, i*6, 6) != 0){
				numberOfCharacters++;
				// Codes below 32 are letters and are shifted back by 64, so 1 becomes 'A'.
				result[i] = (char) AbstractField.getBits(data, i*6, 6)[0];
				if(result[i] < (char)' ')
					result[i] = (char) (((int)result[i]) + 65 - 1);				
			}
			else
				result[i] = (char)' ';
		}
		
		// Zero codes become spaces but are not counted, so the result is cut to the number of
		// non-zero codes, and each zero code shortens it by one from the end.
		return (new String(result)).substring(0, numberOfCharacters);
	}
	
	protected void setSixBitString(String string, int bitOffset) throws AsterixException{
		string = string.toUpperCase();
		for(int i=0; i<string.length(); i++){
			char ch = String.valueOf(string.substring(i, i+1)).toCharArray()[0]; //ridiculous but should ensure that value is encoded as char
			// Letters A to Z drop by 64 to become 1 to 26.
			if(ch >= 'A')
				ch-=64;
			
			// Throws as soon as a code would run past the end of data.
			if(i*6 +6 > data.length*8)
				throw new AsterixException("Asterix Error: Invalid length of String: "+string);
			setBits(data, i*6+bitOffset, 6, ch);
		}
	}
	
	public String toString(){
		return getSixBitString(data);
	}
}
