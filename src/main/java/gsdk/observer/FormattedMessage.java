package gsdk.observer;

/**
 *	This is the interface definition for a formatted message.
 */

public interface FormattedMessage extends FormattedMessageSegment {

	/**
	 *	Used to retrieve the identity of a formatted message in the client
	 *	list.
	 */
	
	public String GetIdentity();

	/**
	 * Retrieve the name if the remote manager class that will process the
	 * remote data source.
	 */

	public String GetManagerIdentity();

	/**
	 * This method invokes the processing of the formatted message
	 */

	public void Process(RemoteDataSource RDS);

}
/***************************************************************************
 * END of class FormattedMessage
 ***************************************************************************/
