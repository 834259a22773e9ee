/*
 * Holds a single-byte character field and decodes its first byte as ISO-8859-1.
 */
package vallelio.asterixmessages.fields;

import java.nio.charset.StandardCharsets;

public class AsterixChar extends AbstractField{

	public AsterixChar(byte[] data) {
		super(data);
	}
	
	public AsterixChar(char ch) {
		super(new byte[1]);
		// The cast keeps only the low eight bits of the char.
		data[0] = (byte)ch;
	}
	
	public char getChar() {
		return new String(data, StandardCharsets.ISO_8859_1).toCharArray()[0];
	}
	
	public String toString() {
		return Character.toString(getChar());
	}
}
