package gsdk.aws.event;

/**
 * This interface should be implemented by any class
 * which wishes to perform a drag/drop operation. The
 * methods define what has to happen when an AWS widget is
 * pressed, moved and released.
 * 
 *
 */

public interface AwsDragDropListener {
	
	/**
	 * The pickup method is invoked when the mouse press occurs.
	 * Suitable action, such as preparing a text field for editing,
	 * can be taken by the receiving class.
	 * 
	 * @param e - AwsEvent
	 */
	public void pickup(AwsEvent e);

	/**
	 * The drag method is invoked when the mouse is moved with
	 * the button depressed. It is invoked once each time the
	 * mouse is moved over a drag point. Thus, only whole mouse
	 * pixel movements are processed. The action should take account
	 * of the drag scale to avoid a discrepancy between the position
	 * on the screen and the position at which the widget is
	 * repositioned.
	 * 
	 * @param e - AwsEvent
	 */ 
	public void drag(AwsEvent e);
	
	/**
	 * The drop method is invoked when the mouse press is
	 * released. The calling method passes no information about
	 * where the press occurred as that should have been
	 * retained for the duration.
	 */
	public void drop();	

}
