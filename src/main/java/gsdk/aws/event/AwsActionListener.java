package gsdk.aws.event;

/**
 * This interface defines the listeners for widget buttons.
 * 
 */

public interface AwsActionListener extends AwsListener {
	
	/**
	 * One action callback per mouse button, numbered 1 to 3.
	 */
	public void button1Action(AwsEvent e);
	public void button2Action(AwsEvent e);
	public void button3Action(AwsEvent e);
	
}
