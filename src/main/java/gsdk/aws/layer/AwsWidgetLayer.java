/*
 * Keeps an ordered list of widgets for one named layer and handles their drawing, hit testing,
 * formatting and mouse dispatch, while modal and active widget state is forwarded to an
 * AwsWidgetManager. setManager must run before addWidget, insertWidget, getCursorPosition or
 * setLayerDisplayed, because those read the manager and its display. Drawing walks the list from
 * first to last, so later widgets paint over earlier ones, while dispatchEvent walks from last to
 * first so the topmost widget sees the mouse event first. The displayed flag gates redrawArea,
 * updateScreenLocation and dispatchEvent, and showing a hidden layer again marks its screen
 * location as needing an update.
 */
package gsdk.aws.layer;

import gsdk.aws.AwsPanel;
import gsdk.aws.panel.AwsWidgetFilter;
import gsdk.aws.widget.AwsManagedObject;
import gsdk.aws.widget.AwsWidget;
import gsdk.aws.widget.AwsWindow;
import gsdk.geometry.Converter;
import gsdk.utilities.Reporter;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AwsWidgetLayer
{
	/**
	 * Starts true; while false, redrawArea returns the patch untouched, dispatchEvent reports
	 * nothing dispatched and updateScreenLocation does nothing.
	 */
	private boolean displayed;
	
    /**
     * This is the name that identifies this instance of this class.
     */
    private String name;
    private AwsWidgetManager manager;
    private AwsPanel display;
    
    /**
     * A list of all the widgets that are held by this class.
     */
    private List widgets;
    
    /**
     * Temporary storage utilized to avoid concurrent modification
     * of the widget list during event dispatching.
     */
    private List widgetListBuffer;
    /**
     * Set only when the layer goes from hidden to displayed; nothing in this class resets it to
     * false.
     */
    private boolean updateScreenLocationRequired;
    /**
     * Only stored and reported here; this class never acts on it.
     */
    private boolean moveInProgress;

    /**
     * Constructor for the Aws Widget Layer.
     */
    public AwsWidgetLayer(String name)
    {
        this.widgetListBuffer = new ArrayList();
    	this.name = name;
    	displayed = true;
    	widgets = new ArrayList();
    	moveInProgress = false;
    }

    public void setManager(AwsWidgetManager manager)
    {
        this.manager = manager;
        // The display is cached here, so getDisplay, getConverter and getLayerManager stay
        // null-based until a manager is set.
        this.display = manager.getDisplay();
    }
    
    public AwsWidgetManager getManager()
    {
        return manager;
    }
    
    public AwsLayerManager getLayerManager()
    {
    	if (display == null)
    		return null;
    	else
    		return display.getLayerManager();
    }
    
    public AwsPanel getDisplay()
    {
        return display;
    }
    
    public String getName()
    {
        return name;
    }
    
    /**
     * Sets this widget layer to be displayed or not.
     * 
     * @param layerDisplayed - TRUE to display this layer, FALSE to not display.
     */
    public void setLayerDisplayed(boolean layerDisplayed)
    {
    	// Repeated calls with true leave the flag as it is; only the hidden-to-shown transition
    	// sets it.
    	if (displayed == false && layerDisplayed == true)
    		updateScreenLocationRequired = true;
    	
    	displayed = layerDisplayed;
    	
    	if (displayed == true)
    		getDisplay().notifySubscribers("LayerMadeVisible", this);
    	else
    		getDisplay().notifySubscribers("LayerMadeInvisible", this);
    	
    	// Subscribers get two notifications per call: the visibility-specific one above and this
    	// generic change event after the update request.
    	manager.requestUpdate();
    	getDisplay().notifySubscribers("Layer Displayed Change Event", this);
    }
    
    public boolean isLayerDisplayed()
    {
    	return displayed;
    }
    
    public boolean updateScreenLocationRequired()
    {
        return updateScreenLocationRequired;
    }

    public Point getCursorPosition()
    {
        return manager.getCursorPosition();
    }
    
    public void draw(Graphics g)
    {
        AwsWidget widget;
        
        //  Draw the widget array for the layer table.
        for (int l=0; l < widgets.size(); l++)
        {
            widget = (AwsWidget)widgets.get(l);
            if (widget.inScreen())
            {
                // Unformatted widgets are formatted only when visible, yet draw is called on every
                // on-screen widget either way.
                if (!widget.isFormatted())
                {
                    if (widget.isVisible())
                        widget.format();
                }

                widget.draw(g);
            }
        }
    }

    public Rectangle redrawArea(Rectangle patch, Graphics g)
    {
        Rectangle widgetBounds;
        // Work on a copy so growPatch never mutates the caller's rectangle.
        Rectangle newPatch = new Rectangle(patch);
        
        if (isLayerDisplayed())
        {
            for (int x = 0; x < widgets.size(); x++)
            {
                AwsWidget widget = (AwsWidget)widgets.get(x);
                if (widget.inScreen())
                {
                    widgetBounds = widget.getBounds();
                    if (widgetBounds.intersects(newPatch))
                    {
                        if (!widget.isFormatted())
                            widget.format();
                    
                        widget.draw(g);
                        // The patch grows as widgets are drawn, so later widgets are tested
                        // against the enlarged area; with patch (0,0,10,10), a widget at
                        // (5,5,10,10) grows it to (0,0,15,15), and a later widget at (12,12,5,5)
                        // then intersects and is redrawn too; earlier widgets are not revisited.
                        newPatch = growPatch(newPatch, widgetBounds);
                    }
                }
            }
            return newPatch;
        }
        else
            return newPatch;
    }
    
    public AwsWidget addWidget(AwsWidget widget)
    {
        widget.setManager(manager);
        widget.setLayer(getName());
        widgets.add(widget);
        
        Point cursor = manager.getCursorPosition();
        // Needs a non-null cursor from the manager; a widget added under the cursor becomes the
        // manager's current window straight away.
        if (widget.contains(cursor.x, cursor.y))
            manager.updateCurrentWindow(widget);
      
        widget.setManaged(true);
        widget.updateScreenLocation();
        manager.createUpdate(widget);
        
        return widget;
    }
    
    void removeWidget(AwsManagedObject widget)
    {
        // Only drops the widget from the list; its manager, layer name and managed flag are left
        // as set.
        widgets.remove(widget);
    }
    
    void insertWidget(AwsWidget widget)
    {
        // Unlike addWidget, this skips the cursor check and updateScreenLocation and asks the
        // widget itself for an update.
        widget.setManager(manager);
        widget.setLayer(getName());
        widgets.add(widget);
        widget.setManaged(true);
        
        manager.createUpdate(widget);
        widget.requestUpdate();
    }
    
    void moveWidget(AwsWindow widget, int index)
    {
        // The index counts positions after removal: with three widgets, index 2 places the moved
        // one last, on top; an absent widget leaves the list unchanged.
        if (widgets.remove(widget))
            widgets.add(index, widget);
    }
    
    public boolean containsWidget(AwsWidget widget)
    {
        return widgets.contains(widget);
    }
    
    public void setModalWidget(AwsWidget widget)
    {
        manager.setModalWidget(widget);
    }
    
    public AwsWidget findWidget(int x, int y)
    {
        AwsWidget widget;
        AwsWidget foundWidget;

        int size = widgets.size();
        for (int index=0; index < size; index++)
        {
            widget = (AwsWidget)widgets.get(index);
            // Scans from the first widget, which is the lowest in draw order, so overlapping hits
            // resolve opposite to dispatchEvent.
            if (widget.contains(x, y))
            {
                foundWidget = widget.findWidget(x, y);
                // A hit that resolves to a dynamic container is ignored and the scan moves on to
                // the next top-level widget.
                if (!foundWidget.isDynamicContainer())
                    return foundWidget;
            } 
        }
        return null;
    }
    
    public List findWidgets(int x, int y, AwsWidgetFilter filter)
    {
        AwsWidget widget;
        AwsWidget foundWidget;
        List matchingWidgets;
        
        matchingWidgets = new ArrayList();
        
        for (int index=0; index < widgets.size(); index++)
        {
            widget = (AwsWidget)widgets.get(index);
            if (widget.contains(x, y))
            {
                foundWidget = widget.findWidget(x, y);
                // Same hit rules as findWidget, but every non-container hit that passes the filter
                // is collected instead of returning the first.
                if (!foundWidget.isDynamicContainer())
                    if (filter.matches(foundWidget))
                        matchingWidgets.add(foundWidget);
            } 
        }
        return matchingWidgets;
    }

    public void format()
    {
        AwsWidget widget = null;

        int listSize = widgets.size();
        for (int x=0; x < listSize; x++)
        {
            widget = (AwsWidget)widgets.get(x);
            widget.format();
        }
    }
    
    public void updateScreenLocation()
    {
        if (isLayerDisplayed())
        {
            AwsWidget widget = null;

            int listSize = widgets.size();
            for (int x=0; x < listSize; x++)
            {
                widget = (AwsWidget)widgets.get(x);
                widget.updateScreenLocation();
            }
        }
    }
    
    /**
     * Move the widgets by the dx, dy values.
     */
    public void translateScreenLocation(int dx, int dy)
    {
        AwsWidget widget = null;
        
        // Translates every widget whether or not the layer is displayed.
        int listSize = widgets.size();
        for (int x=0; x < listSize; x++)
        {
            widget = (AwsWidget)widgets.get(x);
            widget.translate(dx, dy);
        }
    }
    
    public AwsManagedObject getModalWidget()
    {
        return manager.getModalWidget();
    }
    
    public boolean isModalWidget(AwsManagedObject widget)
    {
        return manager.isModalWidget(widget);
    }
    
    public boolean isModal()
    {
        return manager.isModal();
    }   
    
    public void setActiveWidget(AwsManagedObject widget)
    {
        manager.setActiveWidget(widget);
    }
    
    public AwsManagedObject getActiveWidget()
    {
        return manager.getActiveWidget();
    }
    
    public boolean isActiveWidget(AwsManagedObject widget)
    {
        return manager.isActiveWidget(widget);
    }    
    
    //  EVENT METHODS !!!
    //
    public boolean dispatchEvent(MouseEvent e)
    {
        AwsWidget widget;
        boolean dispatched = false;
        
        if (isLayerDisplayed())
        {
        	//  Do not dispatch if we are not visible...

        	//  Dump the Widgets into a temporary list buffer so we
        	//  can avoid concurrent modification exceptions.
        	widgetListBuffer.addAll(widgets);

        	// Runs from the end of the buffer, the topmost widget, and stops at the first widget
        	// whose dispatchEvent returns true; null entries are skipped.
        	for (int i=widgetListBuffer.size()-1; (i >= 0) && (!dispatched); i--)
        	{
        		widget = (AwsWidget)widgetListBuffer.get(i);
        		if (widget != null)
        			if (widget.dispatchEvent(e))
            			dispatched = true;
        	}
        	
            // Emptied after each dispatch so the next call starts from the current widget list
            // only.
            widgetListBuffer.clear();
        }
        
        return dispatched;
    }
    
    public int getSize()
    {
        return widgets.size();
    }
    
    private Rectangle growPatch(Rectangle box1, Rectangle box2)
    {
        // Rectangle.add expands box1 in place to the union, so the same object is returned.
        box1.add(box2);
        return box1;
    }

    protected AwsWidget getWidget(String name)
    {
        AwsWidget widget = null;

        int listSize = widgets.size();
        // An empty layer prints a notice and returns null; Objects.equals lets a null name match a
        // widget whose name is null.
        if (listSize == 0) Reporter.PrintLine("No Widgets");
        for (int x=0; x < listSize; x++)
        {
            widget = (AwsWidget)widgets.get(x);
            if (Objects.equals(widget.getName(), name))
                return widget;
        }
        return null;
    }

    public String toString()
    {
        // Yields "Layer=" followed by the name, or "null" when the name is null.
        return new StringBuilder(String.valueOf("Layer=")).append(String.valueOf(getName())).toString();
    }
    
    /**
     * Retrieves the 'Distance Converter' of the display
     * this layer belongs to.
     * 
     * @return Converter
     */
    public Converter getConverter()
    {
        return display.getConverter();
    }
    
    /**
     * This method is used by other classes to retrieve the list of
     * widgets in this Layer.
     * 
     * @return List
     */
    public List getWidgets()
    {
        // The live list is returned, so changes made through it alter this layer's contents and
        // order directly.
        return this.widgets;
    }

    /*
     * Grows the patch area by the bounds of every widget in this layer
     * that intersects it.
     */
	public Rectangle calculateRedrawArea(Rectangle patchArea)
	{
        // Unlike redrawArea, this neither draws nor checks inScreen or the displayed flag; it only
        // grows the area, each widget tested against the area grown so far.
        Rectangle redrawArea = new Rectangle(patchArea);
        Rectangle widgetBounds;
        
	    List widgets = getWidgets();
	    AwsWidget widget;
	    
        int listSize = widgets.size();
        for (int x=0; x < listSize; x++)
        {
            widget = (AwsWidget)widgets.get(x);

            widgetBounds = widget.getBounds();
            
            if (redrawArea.intersects(widgetBounds))
                redrawArea.add(widgetBounds);
        }
	    
        return redrawArea;
	}
	
	/**
	 * Releases all of the resources of this layer.  After this method
	 * is called the layer is invalid and should not be used.
	 */
	public void destroy()
	{
		AwsWidget widget;
		//  Release all of the widgets that this layer contains.
		for (int i=widgets.size()-1; i>=0; i--)
		{
			// Removing from the end keeps the remaining indices valid; each widget is destroyed
			// after it leaves the list, which ends up empty.
			widget = (AwsWidget)widgets.remove(i);
			widget.destroy();
		}
	}

	public boolean hasMoveInProgress()
	{
		return moveInProgress;
	}
	
	public void setMoveInProgress(boolean moveInProgress)
	{	
		this.moveInProgress = moveInProgress;
	}

	public void remove()
	{
		// Removal from the manager is delegated; this layer's own widget list is left intact.
		getManager().removeLayer(this);
	}
}
