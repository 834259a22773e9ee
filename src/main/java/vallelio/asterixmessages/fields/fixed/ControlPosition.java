/*
 * Holds a two-byte control position: byte 0 is the centre and byte 1 the position, each written by
 * setBytes and read back as an unsigned 0 to 255 value.
 */
package vallelio.asterixmessages.fields.fixed;

import vallelio.asterixmessages.AsterixException;
import vallelio.asterixmessages.fields.AbstractField;

public class ControlPosition extends AbstractField {
	public ControlPosition(byte[] data){
		super(data);
	}

	public ControlPosition(int centre, int position) throws AsterixException{
		super(new byte[2]);
		setCentre(centre);
		setPosition(position);
	}
	
	public int getCentre(){
		return readUnsignedByte(data[0]);
	}

	public int getPosition(){
		return readUnsignedByte(data[1]);
	}

	public void setCentre(int centre) throws AsterixException{
		setBytes(data,0,1,centre);
	}
	
	public void setPosition(int position) throws AsterixException {
		// Writes one byte at offset 1, so it never touches the centre in byte 0.
		setBytes(data,1,1,position);
	}
	
	@Override
	public String toString(){
		return new String("Centre: " + this.getCentre() + "\n"  +
						  "Position: " + this.getPosition());
	}
}
