package atc.pwp.events;

/** This is to set an octal digit. */


public interface SSRCodeSetter  {

	/** Set the index of an octal digit.
	 *  Is not responsible to check that the correct index is always set.
	 */

	public void setOctalDigit(int index, int digit);
}
