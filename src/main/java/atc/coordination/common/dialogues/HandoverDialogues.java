package atc.coordination.common.dialogues;

/**
 * Defines codes and methods re-used in the atc coordination process.
 */
public class HandoverDialogues
{
	/** A null dialogue message. */
    public static final int NONE = 0;

    /** A notification. */
    public static final int NOTIFY = 1;

    /** An activation. */
    public static final int ACTIVATE = 2;

    /** An assume. */
	public static final int ASSUME = 3;

    /** A transfer. */
	public static final int TRANSFER = 4;
	
	/** A release. */
	public static final int RELEASE = 5;
	
	/** An unconcern. */
	public static final int UNCONCERN = 6;
	
	/** A concern. */
	public static final int CONCERN = 7;

	/** A request on frequency; a request dialogue. */
	public static final int REQUEST_ON_FREQUENCY = 8;
	
	/** A request for activation; a request dialogue. */
	public static final int REQUEST_ACTIVATION = 9;
	
	/** A forced activation. */
	public static final int FORCE_ACTIVATION = 10;

	/** A skip. */
	public static final int SKIP = 11;

	/** A recall; a request dialogue. */
	public static final int RECALL = 12;

	/** A rejection of a proposed coordination. */
	public static final int REJECT = 13;
	
	/** A cancellation. */
	public static final int CANCEL = 14;
	
	/** Array of names associated to the coordination status. */
	public final static String[] dialogueStrings = { "NONE", "NOTIFY", "ACTIVATE", "ASSUME", "TRANSFER", "RELEASE", "UNCONCERN", "CONCERN", "REQUEST_ON_FREQUENCY", "REQUEST_ACTIVATION", "FORCE_ACTIVATION", "SKIP", "RECALL", "REJECT", "CANCEL" };
	
	/**
	 * The specified dialogue opens a negotiation.
	 * 
	 * @param dialogue in question.
	 */
	public static boolean isRequest(int dialogue)
	{
		// Only these three codes are requests. Unlike AgreementDialogues, no isResponse is given,
		// and REJECT and CANCEL have other values there, so codes must not be read with the other
		// class.
		return (dialogue == REQUEST_ON_FREQUENCY || dialogue == REQUEST_ACTIVATION || dialogue == RECALL);
	}
}
