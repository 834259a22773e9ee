/*
 * Wraps a raw byte array as a field and adds no decoding of its own.
 */
package vallelio.asterixmessages.fields;

public class AsterixByteArray extends AbstractField {

	public AsterixByteArray(byte[] data) {
		super(data);
	}
	
}
