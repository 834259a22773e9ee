package vallelio.asterixmessages.fields;

import vallelio.asterixmessages.AsterixException;

public class AsterixString extends AbstractField {

	public AsterixString(byte[] data) {
		super(data);
	}
	
	public AsterixString(String string, int numberOfBytes) throws AsterixException {
		setString(string, numberOfBytes);
	}
	
	/**
	 * Longer strings throw and shorter ones get trailing spaces. getBytes uses the platform
	 * charset, and the length limit applies to the encoded bytes.
	 */
	public void setString(String string, int numberOfBytes) throws AsterixException {
		if(string.getBytes().length>numberOfBytes)
			throw new AsterixException("String "+string+" will not fit into "+numberOfBytes+" bytes.");

		while(string.getBytes().length<numberOfBytes)
			string = string+" ";
		
		data = string.getBytes();
	}

	public String toString(){
		return new String(data);
	}
}
