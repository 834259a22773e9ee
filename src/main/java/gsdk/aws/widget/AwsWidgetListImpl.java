package gsdk.aws.widget;

import gsdk.utilities.Reporter;

import java.util.ArrayList;
import java.util.List;

/**
 * The AwsWidgetListImpl provides the basic widget management interface
 * needed by the aws widget package.  This class is an 
 * abstract class that provides a partial implementation of the 
 * associated interface class AwsWidgetList.  Several methods declared
 * in AwsWidgetList are flagged as abstract.  This provides an 
 * opportunity to create customized AwsWidgetList implementations.  
 */
public abstract class AwsWidgetListImpl implements AwsWidgetList
{
    /**
     * This constant is used to specify that the calling window
     * has an unlimited capacity to store widgets.  */
   public static final int UNLIMITED_WIDGETS = 0;
   /**
    * This flag is used by AwsWidgetList methods to indicate that
    * the operation of interest is with respect to the top of the list. */
   public static final int LIST_TOP = 0;

   private List widgets;
   private int maxWidgets;
   
	/** 
	 * Constructor - Creates AwsWidgetList with unlimited
	 *               storage capacity.
	 */
	public AwsWidgetListImpl()
	{
		this(UNLIMITED_WIDGETS);
	}

	/**
	 * Constructor - Allows creation of a list with an arbitrary
	 *               maximum number of widgets. If max is set
	 *               to UNLIMITED_WIDGETS widget additions are always
	 *               permitted.
	 * 
	 *    @param max - Maximum number of objects allowed in the list.
	 */
	public AwsWidgetListImpl(int max)
	{
		// A negative max is reported and maxWidgets keeps its default of 0, so the list ends up
		// unlimited.
		if(max < 0)
		{
		    reportError("Constructor", "Invalid number of widgets");
		}
		else
		{
		    maxWidgets = max;
		}
		widgets = new ArrayList();
		if(widgets != null)
		   widgets.clear();
		else
			reportError("Constructor", "Vector creation failed");
	}
	
	/**
	 * This method attempts to add a widget to the list. If
	 * the maximum number of widgets are already in the list
	 * the addition is not allowed. If maximum number of widgets
	 * is set to UNLIMITED_WIDGETS the addition is allowed. By
	 * default, all widgets are added to the list are added to
	 * the top.
	 * 
	 *    @param mo - AwsManagedObject corresponding to the new widget.
	 */
	public void addWidget(AwsManagedObject mo)
	{
		// addAtTop checks space() again. New widgets go to index 0, so the most recently added
		// widget is at the top.
		if(space())
		{
			addAtTop(mo);
		}
		else
		{
		    reportError("addWidget", "Too many widgets.");
		}
	}

	/**
	 * This method adds a widget to the list.
	 * 
	 *    @param mo - AwsManagedObject corresponding to the new widget.
	 */
	public void addAtTop(AwsManagedObject mo)
	{
		if(space())
		{
			widgets.add(0, mo);
		}
		else
		{
		    reportError("addWidget", "Too many widgets.");
		}
	}

	/**
	 * This method adds a widget to the list at the bottom.
	 * 
	 *    @param mo - AwsManagedObject corresponding to the new widget.
	 */
	public void addAtBottom(AwsManagedObject mo)
	{
		if(space())
		{
			widgets.add(mo);
		}
		else
		{
		    reportError("addAtBottom", "Too many widgets.");
		}
	}

	/**
	 * This method allows for the insertion of a new widget after
	 * an existing widget. 
	 * 
	 *    @param existing - The widget before the new widget.
	 *    @param newWidget - The new widget to be inserted into the list.
	 */
	protected void insertAfter(AwsManagedObject existing, AwsManagedObject newWidget)
	{
	    // indexOf matches by equals and gives the first match, or -1 when absent. Example: [A, B,
	    // C] with existing B gives point 1 and then [A, B, X, C]. A full list rejects the insert
	    // even when existing is absent.
	    int point = widgets.indexOf(existing);
        
	    // See if space exists in the array.
	   if(space())
	    {
	        // See if the index of the widget is kosher.
	        if(exists(point))
	        {
	            // Determine if the insertion point is at the
	            // bottom of the list. If so, the new widget
	            // can be added @ the end.
	            if(atBottom(point))
	            {
	            	// At the last index, point + 1 equals the size, so this is the same position
	            	// that add(point + 1) would give.
	            	addAtBottom(newWidget);
	            }
	            else
	            {
	            	// Add the widget after the requested point.
	            	widgets.add(point + 1, newWidget);
	            }
	        }
	        else
	        {
	            // Specified widget doesn't exist in the list.
	        	// Add the widget to the bottom of the list.
	        	addAtBottom(newWidget);
	        	// An absent existing widget still gets the new one, appended at the bottom, before
	        	// the error is reported.
	        	reportError("insertAfter", "Widget doesn't exist");
	        }
	    }
	    else
	    {
	        // Not enough space.
	    	reportError("insertAfter", "Too many widgets.");
	    }
	}

	/**
	 * This method allows for the insertion of a new widget after
	 * an existing widget. 
	 * 
	 *    @param existing - Unique name of the widget before the new widget.
	 *    @param newWidget - The new widget to be inserted into the list.
	 */
	public abstract void insertAfter(String existing, AwsManagedObject newWidget);
	
	/**
	 * This method allows for the insertion of a new widget before
	 * an existing widget. 
	 * 
	 *    @param existing - The widget after the new widget.
	 *    @param newWidget - The new widget to be inserted into the list.
	 */
	protected void insertBefore(AwsManagedObject existing, AwsManagedObject newWidget)
	{
	    // Example: [A, B, C] with existing B gives point 1, and add(1, X) yields [A, X, B, C]. A
	    // full list rejects the insert before existence is checked.
	    int point = widgets.indexOf(existing);
        
	    // See if space exists in the array.
	    if(space())
	    {
	        // See if the index of the widget is kosher.
	        if(exists(point))
	        {
	            // If the insertion point is at the top of the list
	            // add the new widget at the top.
	            if(atTop(point))
	            {
	            	addAtTop(newWidget);
	            }
	            else
	            {
	            	// Add the new widget at the position of the
	                // current widget, pushing it one down in the list.
	            	widgets.add(point, newWidget);
	            }
	        }
	        else
	        {
	            // Add widget at bottom of list as backup in case
	            // the insertion point no longer exists.
	        	addAtBottom(newWidget);
	        	// As in insertAfter, the new widget is appended at the bottom when existing is
	        	// absent.
	        	reportError("insertBefore", "Widget doesn't exist.");
	        }
	    }
	    else
	    {
	        // Not enough space.
	    	reportError("insertBefore", "Too many widgets");
	    }
	}

	/**
	 * This method allows for the insertion of a new widget before
	 * an existing widget. 
	 * 
	 *    @param existing - Unique name of the widget after the new widget.
	 *    @param newWidget - The new widget to be inserted into the list.
	 */
	public abstract void insertBefore(String existing, AwsManagedObject newWidget);
	
    /**
     * This method moves the widget up one position in the list
     * if it is not already at the top of the list.
     * 
     *    @param mo - AwsManagedObject corresponding to the widget.
     */
    protected void moveUp(AwsManagedObject mo)
    {
        // Remove first, then reinsert at point - 1. Moving C in [A, B, C] gives point 2, then [A,
        // B], then [A, C, B]. Moving the top widget is reported as an error.
        int point = widgets.indexOf(mo);
        
        // Test for existence of the point.
        if(exists(point))
        {
            // Test to see if the current widget is at the top.
            if(atTop(point) == false)
            {
                // Move the current widget up.
            	try
            	{
            		// Remove the widget from the list.
            		widgets.remove(point);

            		// Add it back one position above its original spot.
            		widgets.add(point - 1, mo);
            	}
            	catch(ArrayIndexOutOfBoundsException exc)
            	{
            	    reportError("moveUp", exc.toString());
            	}
            }
            else
            {
                // Attempted to move up past top of list.
            	reportError("moveUp", "Attempted to move up past top of list.");
            }
        }
        else
        {
            // Widget doesn't exist.
        	reportError("moveUp", "Widget doesn't exist.");
        }
    }	
	
    /**
     * This method moves the widget down one position in the list
     * if it is not already at the bottom of the list.
     * 
     *    @param mo - AwsManagedObject corresponding to the specified
     *                widget.
     */
    protected void moveDown(AwsManagedObject mo)
    {
        // Moving A in [A, B, C] gives point 0, then [B, C], then add(1, A) gives [B, A, C]. The
        // bottom check keeps point + 1 within the shortened list.
        int point = widgets.indexOf(mo);
        
        // Test for existence of the point.
        if(exists(point))
        {
            // Test to see if the current widget is at the bottom.
            if(atBottom(point) == false)
            {
                // Move the current widget down.
            	try
            	{
            		// Remove the widget (mo)
            		widgets.remove(point);

            		// Insert the widget one position below its original spot.
            		widgets.add(point + 1, mo);
            	}
            	catch(ArrayIndexOutOfBoundsException exc)
            	{
            	    reportError("moveDown", exc.toString());
            	}
            }
            else
            {
                // Attempted to move down past bottom of list.
            	reportError("moveDown", "Attempted to move down past bottom of list.");
            }
        }
        else
        {
            // Widget doesn't exist.
        	reportError("moveUp", "Widget doesn't exist.");
        }
	}

	/**
	 * This method moves a specified widget to the top of the list.
	 * 
	 *    @param specified - The widget to move to the top of the list.
	 */
	protected void moveToTop(AwsManagedObject specified)
	{
        // Removing before addAtTop frees a slot, so space() passes even when the list is at its
        // maximum. A widget already at the top is left in place with no error, unlike moveUp.
        int point = widgets.indexOf(specified);
        
        // Test for existence of the point.
        if(exists(point))
        {
            // Test to see if the specified widget is at the top.
            if(atTop(point) == false)
            {
                // Move the current widget up.
            	try
            	{
            	    // Removed the specified widget from the list.
            		widgets.remove(point);
            		
            		// Add it back to the top of the list.
            		addAtTop(specified);
            	}
            	catch(ArrayIndexOutOfBoundsException exc)
            	{
            	    reportError("moveToTop", exc.toString());
            	}
            }
        }
        else
        {
            // Widget doesn't exist.
        	reportError("moveToTop", "Widget doesn't exist.");
        }
	}

	/**
	 * This method moves a specified widget to the bottom of the list.
	 * 
	 *    @param specified - The widget to move to the bottom of the list.
	 */
	protected void moveToBottom(AwsManagedObject specified)
	{
        // Removing before addAtBottom frees a slot, so space() passes even when the list is full.
        // A widget already at the bottom is left in place with no error, unlike moveDown.
        int point = widgets.indexOf(specified);
        
        // Test for existence of the point.
        if(exists(point))
        {
            // Test to see if the specified widget is at the bottom.
            if(atBottom(point) == false)
            {
                // Move the current widget down.
            	try
            	{
            	    // Removed the specified widget from the list.
            		widgets.remove(point);
            		
            		// Add it to the bottom of the list.
            		addAtBottom(specified);
            	}
            	catch(ArrayIndexOutOfBoundsException exc)
            	{
            	    reportError("moveToBottom", exc.toString());
            	}
            }
        }
        else
        {
            // Widget doesn't exist.
        	reportError("moveToBottom", "Widget doesn't exist.");
        }
	}

	/**
	 * This method is used to retrieve the object specified by the index.
	 * If the index accesses outside the bounds of the array then 'null'
	 * is returned.
	 * 
	 *    @param index - The index of the object of interest.
	 *
	 *    @return AwsManagedObject of interest or null if index is out
	 *                             of bounds.
	 */
	protected AwsManagedObject getWidget(int index)
	{
	    // Out-of-range indexes return null instead of throwing. getNextName relies on this to
	    // detect the end.
	    if(index < 0 || index >= widgets.size())
	        return(null);
	    return((AwsManagedObject)widgets.get(index));
	}

	/**
	 * This method allows the removal of an individual widget from
	 * the widget list.
	 * 
	 *    @param mo - AwsManagedObject corresponding to the widget to be
	 *                removed from the list.
	 */
	public void removeWidget(AwsManagedObject mo)
	{
		// List.remove(Object) removes only the first equal element, and false means mo was not in
		// the list.
		if(widgets.remove(mo) == false)
		{
			reportError("removeWidget", "Failed to remove widget " + mo.getName());
		}
	}

	/**
	 * This method allows the removal of an individual widget from
	 * the widget list.  The widget is identified by its unique
	 * name.
	 * 
	 *    @param name - Unique name of the widget to be removed from
	 *                  the list.
	 */
	public abstract void removeWidget(String name);

	/**
	 * This method removes all the widgets from the list.
	 */
	public void removeAllWidgets()
	{
		// maxWidgets is unchanged, so the capacity limit still applies after clearing.
		if(widgets != null)
		   widgets.clear();
	}
	
	/**
	 * This method returns a reference to the widget list.
	 * 
	 *    @return widgets - Reference to the AwsWidgetList.
	 */
	public List getWidgets()
	{
	    // This is the live backing list, not a copy. Adding through it bypasses the space() limit,
	    // and changes through it are seen by every method here.
	    return(widgets);
	}
	
	/**
	 * This method returns the widget object associated with
	 * the name passed in.
	 * 
	 *    @param name - Name of the requested widget.
	 *
	 *    @return AwsManagedObject corresponding to the name.
	 */
	public abstract AwsManagedObject getWidget(String name);
	
	/**
	 * This method checks to see if a specific AwsManagedObject
	 * exists in the widget array.
	 * 
	 *    @param mo - AwsManagedObject corresponding to the widget of
	 *            interest.
	 *
	 *    @return boolean - true if the object exists in the list, false
	 *                      otherwise.
	 */
	public boolean contains(AwsManagedObject mo)
	{
	    boolean exists = false;
	    
	    if(widgets != null)
	    {
	    	// Membership is by equals, as with indexOf elsewhere in this class.
	    	exists = widgets.contains(mo);
	    }
	    
	    return(exists);
	}
	
	/**
	 * This method determines whther or not the Vector holding
	 * the widgets is empty or not.
	 * 
	 *    @return boolean - true if list contains widgets
	 *                      false otherwise.
	 */
	public boolean widgetsExist()
	{
	    boolean exists = false;
	    
	    // If the quantity of widgets stored is 1 or more.
	    if(this.size() > 0)
	    {
	        exists = true;
	    }
	    
	    return(exists);
	}

	/**
	 * Return the current size of the managed list of widgets.
	 * 
	 *    @return int - size of the widget list.
	 */
	public int size()
	{
		return(widgets.size());
	}
	
	/**
	 * This method checks for more room in the array.
	 * 
	 *    @return boolean - true if there is space, false otherwise.
	 */
	public boolean space()
	{
	    boolean space = true;
	    
	    // Only a positive maxWidgets limits the list, so 0 (UNLIMITED_WIDGETS) never fills. With
	    // maxWidgets 3, a size of 3 returns false.
	    if(maxWidgets > 0)
	        if(this.size() >= maxWidgets)
	            space = false;
	    
	    return(space);
	}
	
	/**
	 * This method is private to the class and is used to determine
	 * whether or not an index is valid for the widget vector.
	 * 
	 *     @param index - index to check for validity.
	 *
	 *     @return boolean - true if index is valid, false otherwise.
	 */
	private boolean exists(int index)
	{
	    boolean exists = true;
	    
	    // Only negative indexes are ruled out. Callers pass indexOf results, which are either -1
	    // or a valid position, so this amounts to a found test.
	    if(index < 0)
	       exists = false;
	    
	    return(exists);
	}
	
	/**
	 * This method tests the current index to see if it is at
	 * top of the list.
	 * 
	 *    @param index - Index to determine if top.
	 *
	 *    @return boolean - true if index is at top, false otherwise.
	 */
	private boolean atTop(int index)
	{
	    boolean top = false;
	    
	    // Only index 0 is the top, whatever the list size.
	    if(index == LIST_TOP)
	    {
	        top = true;
	    }
	    
	    return(top);
	}
	
	/**
	 * This method tests a supplied index for position
	 * at the bottom of the widget list.
	 * 
	 *    @param index - Index to test.
	 *
	 *    @return boolean - true if index is bottom widget of the list,
	 *                      false otherwise.
	 */
	private boolean atBottom(int index)
	{
	    boolean bottom = false;
	    
	    int size = widgets.size();
	    // In a list of size 3, only index 2 is the bottom. On an empty list -1 would also count as
	    // bottom, which is why callers check exists first.
	    if(index + 1 == size)
	        bottom = true;
	    
	    return(bottom);
	}
	
	/**
	 * This method provides the stock error reporting
	 * functionality for the AwsWidgetListImpl class.
	 * 
	 *    @param method - Method where the error occured.
	 *    @param description - Description of the error.
	 */
	private void reportError(String method, String description)
	{
        String className = "AwsWidgetListImpl";
        // For example "AwsWidgetListImpl : moveToTop : Widget doesn't exist.".
        String msg = className + " : " + method + " : " + description;
        Reporter.Error(msg);
	}
	
	/**
	 * This method produces a string that describes the state of the
	 * AwsWidgetList.
	 * 
	 *    @return String - Description of the current state
	 *                     of the widget list.
	 */
	public String toString()
	{
		StringBuffer info = new StringBuffer();
		
		for(int nLoop = 0 ; nLoop < widgets.size() ; nLoop++)
		{
			// Every element must be an AwsWidget here, or the cast throws ClassCastException.
			AwsWidget widget = (AwsWidget)widgets.get(nLoop);
			info.append(widget.getName());
			
			// A one-widget list gives a single line like "name top bottom". An empty list gives
			// "".
			if(atTop(nLoop) == true)
			    info.append(" top");
			
			if(atBottom(nLoop) == true)
			    info.append(" bottom");
			
			info.append("\n");
		}

		return(info.toString());
	}
}
