package mivitor.graphics.label;

import gsdk.aws.AwsButton;
import gsdk.aws.widget.AwsWindow;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * <code>FieldButton</code> is a button that notifies listeners when a value is chosen.
 * <p>
 */
public class FieldButton extends AwsButton
{
  /**
   * Builds a field button using a default label widget.
   */
	public FieldButton()
	{
		super();
		// Auto-fit is set in both constructors, so the button sizes to its label.
		setAutoFit(true);
	}

  /**
   * Builds a field button with the specified default label widget parent.
   * @param parent the parent of the created label widget
   * @param buttonName this button's name
   */
	public FieldButton( AwsWindow parent, String buttonName )
  {
    super(parent, buttonName);
    setAutoFit(true);
  }

  /**
   * Adds the specified value chosen listener to receive value chosen events from this button.
   * @param valueChosenListener the value chosen listener.
   */
  public void addValueChosenListener( ValueChosenListener valueChosenListener )
  {
    // Duplicates are kept, so a listener added twice is notified twice; each remove drops one
    // occurrence.
    valueChosenListeners.add(valueChosenListener);
  }

  /**
   * Removes the specified value chosen listener so that it no longer receives
   * value chosen events from this button.
   * @param valueChosenListener the value chosen listener.
   */
  public void removeValueChosenListener( ValueChosenListener valueChosenListener )
  { 
    valueChosenListeners.remove(valueChosenListener);
  }


  /**
   * <code>FieldButtonListener</code> listens for value chosen events and
   * passes them on to this button's listeners.
   */
  private class FieldButtonListener implements ValueChosenListener
  {
    /**
     * A value has been chosen.
     */
    public void valueChosen( ValueChosenEvent valueChosenEvent )
    {
      // Registering fieldButtonListener on another source relays that source's events to this
      // button's listeners.
      fireValueChosenListeners(valueChosenEvent);
    }
  }

  /**
   * Listens for value chosen events to pass on.
   */
  public FieldButtonListener fieldButtonListener = new FieldButtonListener();

  /**
   * Fires the value chosen listeners
   * @param valueChosenEvent the value chosen event
   */
  protected void fireValueChosenListeners( ValueChosenEvent valueChosenEvent )
  {
    // Listeners are called in the order added. A listener that adds or removes listeners during
    // dispatch makes the iterator throw ConcurrentModificationException.
    Iterator i = valueChosenListeners.iterator();
    while (i.hasNext())
    {
      ValueChosenListener vcl = (ValueChosenListener) i.next();
      vcl.valueChosen(valueChosenEvent);
    }
  }

  /// The list of value chosen listeners to receive value chosen events from this button
  private ArrayList valueChosenListeners = new ArrayList();
}
