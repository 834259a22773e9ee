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
	 * charset, so non-ASCII text can exceed numberOfBytes.
	 */
	public void setString(String string, int numberOfBytes) throws AsterixException {
		if(string.length()>numberOfBytes)
			throw new AsterixException("String "+string+" will not fit into "+numberOfBytes+" bytes.");

		while(string.length()<numberOfBytes)
			string = string+" ";
		
		data = string.substring(0, numberOfBytes).getBytes();
	}

	public String toString(){
		return new String(data);
	}
}
