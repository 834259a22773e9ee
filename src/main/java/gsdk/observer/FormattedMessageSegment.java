package gsdk.observer;

/**
 *	This is the interface definition for a segment of a formatted message 
 *	which could be packed and unpacked
 */

public interface FormattedMessageSegment {

	/**
	 *	Used to fill the next page of available buffer with the content of
	 *	the message.
	 */
	
	public void Pack(BinaryMessage BinaryMessage);

	/**
	 * Unpack the binary data from an message and place it into the segment
	 */

	public void UnPack(BinaryMessage BinaryMessage);

}
/***************************************************************************
 * END of class FormattedMessageSegment
 ***************************************************************************/
