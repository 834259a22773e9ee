package gsdk.aws.widget;

import gsdk.utilities.Reporter;

import java.util.List;

/**
 * The AwsWidgetListHandler is a subclass implementation of the base abstract class AwsWidgetListImpl.
 * This subclass extends the basic functionality of the AwsWidgetList with the ability to
 * find a widget or move a widget relative to another widget.
 */
public class AwsWidgetListHandler extends AwsWidgetListImpl
{
   /**
    * Position of the next widget returned by getNextName. It is set back to 0 by reset() and
    * whenever getNextName runs past the end of the list.
    */
   private int current = 0;

	/** 
	 * Constructor - Creates AwsWidgetListHandler with unlimited
	 *               storage capacity.
	 */
	public AwsWidgetListHandler()
	{
		super();
	}

	/**
	 * Constructor - Allows creation of a list with an arbitrary
	 *               maximum number of widgets. If maxWidget is set
	 *               to UNLIMITED_WIDGETS widget additions are always
	 *               permitted.
	 * 
	 *    @param maxWidget - Maximum number of objects allowed in the list.
	 */
	public AwsWidgetListHandler(int maxWidget)
	{
	    super(maxWidget);
	}
	
	/**
	 * This method returns the widget object associated with
	 * the name passed in.
	 * 
	 *    @param name - Name of the requested widget.
	 *
	 *    @return manager - AwsManagedObject corresponding to
	 *                      the passed in name.
	 */
	public AwsManagedObject getWidget(String name)
	{
	    // Linear scan from the top. With duplicate names the first (top-most) match wins. A null
	    // name, or a name no widget has, yields null.
	    AwsManagedObject manager = null;
	    if(name == null)
	    {
	        manager = null;
	        return (manager);
	    }
	    
	    // Get the list of widgets to search for the
	    // appropriate widget.
	    List widgets = getWidgets();
	    int listSize = widgets.size();
	    
	    // Run the array until there are no more widgets.
	    for(int x = 0 ; x < listSize ; x++)
	    {
	        // Get the current widget.
	        manager = (AwsManagedObject)widgets.get(x);
	        
	        // Compare the names.
	        String curName = manager.getName();
	        // Calling equals on the requested name means widgets whose own name is null never
	        // match.
	        if(name.equals(curName) == true)
	        {
	            // Found the widget
	            return(manager);
	        }
	    }
        
	    // Didn't find the correct widget.
	    manager = null;
	    return(manager);
	}
	
	/**
	 * This method allows the removal of an individual widget from
	 * the widget list.  The widget is identified by its unique
	 * name.
	 * 
	 *    @param name - Unique name of the widget to remove from list.
	 */
	public void removeWidget(String name)
	{
	    // An unknown name is reported and leaves the list unchanged.
	    AwsManagedObject widget = getWidget(name);
	    if(widget != null)
	    {
		    removeWidget(widget);
	    }
	    else
	    {
	        String desc = "Name does not exist: " + name;
	        reportError("removeWidget", desc);
	    }
	}
	
   /**
    * This method resets the index used to iterate through the list.
    */
   public void reset()
   {
      current = 0;
   }
   
   /**
    * This method returns the name of the next widget in the list,
    * or null and resets the index once the end is reached.
    */
   public String getNextName()
   {
      String desc = null;
      
      // getWidget(int) returns null past the last index, which is how the end is detected. The
      // index is a position, so adding, moving or removing widgets between calls shifts which
      // widget comes next.
      AwsManagedObject curWidget = getWidget(current);
      if(curWidget != null)
      {
            desc = curWidget.getName();
            current++;
      }
      else
      {
          desc = null;
          // After returning null once, the next call starts again at the top.
          reset();
      }
      
      return(desc);
   }
      
	/**
	 * This method moves the widget specified by name to the top
	 * of the list.
	 * 
	 *    @param name - Unique name of the widget to move to the top.
	 */
	public void moveToTop(String name)
	{
	    // Unknown names are ignored here without an error report. The same holds for the other
	    // move and insert methods below.
	    AwsManagedObject widget = getWidget(name);
	    if(widget != null)
	    {
			moveToTop(widget);    	    
	    }
	}

	/**
	 * This method moves the widget specified by name to the bottom
	 * of the list.
	 * 
	 *    @param name - Unique name of the widget to move to the bottom.
	 */
	public void moveToBottom(String name)
	{
	    AwsManagedObject widget = getWidget(name);
	    if(widget != null)
	    {
			moveToBottom(widget);    	    
	    }
	}
	
	/**
	 * This method moves the widget specified by name up one
	 * position in the list if it is not already at the top
	 * of the list.
	 * 
	 *    @param name - Name of the widget to move up one position.
	 */
	public void moveUp(String name)
	{
	    AwsManagedObject widget = getWidget(name);
	    if(widget != null)
	    {
			moveUp(widget);    	    
	    }
	}
	
	/**
	 * This method moves the widget specified by name down
	 * one position in the list if widget is not already at
	 * the bottom of the list.
	 * 
	 *    @param name - Name of the widget to move down one position.
	 */
	public void moveDown(String name)
	{
	    AwsManagedObject widget = getWidget(name);
	    if(widget != null)
	    {
			moveDown(widget);    	    
	    }
	}
	
	/**
	 * This method allows for the insertion of a new widget after
	 * a Widget specified by name. 
	 * 
	 *    @param name - Name of the widget to insert the new widget after.
	 *    @param mo - The new widget to be inserted into the list.
	 */
	public void insertAfter(String name, AwsManagedObject mo)
	{
	    // When the name is not found, the new widget is not added at all. The object-based
	    // insertAfter instead falls back to the bottom.
	    AwsManagedObject widget = getWidget(name);
	    if(widget != null)
	    {
			insertAfter(widget, mo);
	    }
	}

	/**
	 * This method allows for the insertion of a new widget before
	 * a Widget specified by name. 
	 * 
	 *    @param name - Name of the widget to insert the new widget before.
	 *    @param mo - The new widget to be inserted into the list.
	 */
	public void insertBefore(String name, AwsManagedObject mo)
	{
	    AwsManagedObject widget = getWidget(name);
	    if(widget != null)
	    {
			insertBefore(widget, mo);
	    }
	}
	
	/**
	 * Prints each widget's toString from index start to the bottom, one per line. A start at or
	 * past the size prints nothing, and start must not be negative.
	 */
	public void printFrom(int start)
	{
	    // Get the list of widgets to print.
	    List widgets = getWidgets();
	    int listSize = widgets.size();
	    
	    // Run the array until there are no more widgets.
	    for(int x = start ; x < listSize ; x++)
	    {
	        // Get the current widget.
	        AwsManagedObject manager = (AwsManagedObject)widgets.get(x);
	        
	        // Print the current widget.
	        System.out.println(manager.toString());
	    }
	}

	/**
	 * This method provides the stock error reporting
	 * functionality for the AwsWidgetListHandler class.
	 */
	private void reportError(String method, String description)
	{
	    String className = "AwsWidgetListHandler";
	    // For example "AwsWidgetListHandler : removeWidget : Name does not exist: foo".
	    String msg = className + " : " + method + " : " + description;
	    
	    Reporter.Error(msg);
	}
}
