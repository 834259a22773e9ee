/*
 * Integer dialogue codes for datalink messages, chained so each is one above the previous.
 */
package atc.datalink.messages;

public class DatalinkDialogues
{
	public static final int INACTIVE = -1;

	public static final int ACL_REQUEST = 0;
	public static final int ACL_WILCO = ACL_REQUEST+1;

	public static final int ACM_TRANSFER = ACL_WILCO+1;
	public static final int ACM_ACKNOWLEDGE = ACM_TRANSFER+1;

	public static final int STANDBY = ACM_ACKNOWLEDGE+1;

	public static final int UNABLE = STANDBY+1;

	public static final int TIMEOUT = UNABLE + 1;

	/**
	 * Indexed by code from ACL_REQUEST at 0 to TIMEOUT at 6; INACTIVE has no entry, and a new code
	 * needs its name at the same position.
	 */
	public static final String [] dialogueStrings
		= {"ACL_REQUEST", "ACL_WILCO", "ACM_TRANSFER",
	"ACM_ACKNOWLEDGE", "STANDBY", "UNABLE", "TIMEOUT"};
}
