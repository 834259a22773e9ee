package atc.coordination.common.dialogues;

/**
 * Defines codes and methods re-used in the atc coordination process.
 */
public class AgreementDialogues
{
    /** A request from an ATC to the neighbouring ATC to agree on a value. */
    public static final int REQUEST = 0;
	
	/** A re-proposition in response to a request for agreement. */
	public static final int RAP = 1;
	
    /** An acceptance of a request. */
	public static final int ACCEPT = 2;
	
    /** An acknowledge. */
	public static final int ACK = 3;
	
    /** A rejection response message. */
	public static final int REJECT = 4;
	
    /** A timeout of a request. */
	public static final int TIMEOUT = 5;
	
	/** A dialogue on standby; still counted as open. */
	public static final int STANDBY = 6;
	
	/** A cancellation. */
	public static final int CANCEL = 7;
	
	/** Array of names associated to the coordination status. */
	public final static String[] dialogueStrings = { "REQUEST", "RAP", "ACCEPT", "ACK", "REJECT", "TIMEOUT", "STANDBY", "CANCEL"};
	
	
	/**
	 * The specified dialogue opens a negotiation.
	 * 
	 * @param dialogue in question.
	 */
	public static boolean isRequest(int dialogue)
	{
		return (dialogue == REQUEST || dialogue == RAP);
	}
	
				
	/**
	 * The specified dialogue concludes a negotiation
	 * 
	 * @param dialogue in question.
	 */
	public static boolean isResponse(int dialogue)
	{
		// This is the exact complement of isRequest, so STANDBY and codes outside the table also
		// count as responses.
		return !isRequest(dialogue);
	}
			

	/**
	 * @param dialogue in question.
	 */
	public static boolean isAccept(int dialogue)
	{
		return (dialogue == ACCEPT);
	}
	
				
	/**
	 * @param dialogue in question.
	 */
	public static boolean isReject(int dialogue)
	{
		return (dialogue == REJECT);
	}
			
				
	/**
	 * @param dialogue in question.
	 */
	public static boolean isAcknowledge(int dialogue)
	{
		return (dialogue == ACK);
	}
			

	/**
	 * @param dialogue in question.
	 */
	public static boolean isOpen(int dialogue)
	{
		// STANDBY is open without being a request, so a dialogue on standby is both open and a
		// response.
		return (dialogue == REQUEST || dialogue == STANDBY || dialogue == RAP);
	}
}
