package gsdk.aws.event;

/**
 * This class allows an AwsActionListener to have a no-op set
 * up as its default handler so only those methods which need
 * to be defined have any code attached.
 * 
 *
 */

public class AwsActionAdaptor implements AwsActionListener {

	/**
	 * Each handler is empty, so subclasses override only the buttons they need.
	 */
	public void button1Action(AwsEvent e) {}
	public void button2Action(AwsEvent e) {}
	public void button3Action(AwsEvent e) {}
	
}
