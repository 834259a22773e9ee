/*
 * Holds a two-byte data source identifier, area code in byte 0 and identification code in byte 1,
 * printed as [SAC=1; SIC=2].
 */
package vallelio.asterixmessages.fields.fixed;

import vallelio.asterixmessages.AsterixException;
import vallelio.asterixmessages.fields.AbstractField;

public class DataSourceID extends AbstractField {
	public DataSourceID(byte[] data){
		super(data);
	}
	
	public DataSourceID(int systemAreaCode, int systemIDCode) throws AsterixException{
		super(new byte[2]);
		// The constructor and setters write the bytes directly through intToByte rather than
		// setBytes.
		data[0] = intToByte(systemAreaCode);
		data[1] = intToByte(systemIDCode);
	}
	
	public int getSystemAreaCode(){
		// Read as unsigned, so a stored byte with its high bit set comes back as 128 to 255.
		return readUnsignedByte(data[0]);
	}

	public int getSystemIdentificationCode(){
		return readUnsignedByte(data[1]);
	}
	
	public void setSystemAreaCode(int systemAreaCode) throws AsterixException{
		data[0] = intToByte(systemAreaCode);
	}

	public void setSystemIdentificationCode(int systemIdentificationCode) throws AsterixException{
		data[1] = intToByte(systemIdentificationCode);
	}
	
	@Override
	public String toString(){
		return new StringBuilder("[SAC=").append(getSystemAreaCode()).append("; SIC=").append(getSystemIdentificationCode()).append("]").toString();
	}
}
