package mivitor.graphics.label;

/**
 * <code>ValueChosenListener</code> is an interface for classes listening 
 * for value chosen events from combo boxes, menus or buttons.
 * <p>
 */
public interface ValueChosenListener 
{
	/**
	 * Called when a value is chosen in the combo box, menu or button.
	 * @param valueChosenEvent the value chosen event.
	 */	
	public void valueChosen( ValueChosenEvent valueChosenEvent );
	
}
