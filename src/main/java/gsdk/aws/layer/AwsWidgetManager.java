package gsdk.aws.layer;

import gsdk.aws.AwsPanel;
import gsdk.aws.event.AwsResizeListener;
import gsdk.aws.panel.AwsPatchList;
import gsdk.aws.panel.AwsWidgetFilter;
import gsdk.aws.widget.AwsGenericButton;
import gsdk.aws.widget.AwsManagedObject;
import gsdk.aws.widget.AwsWidget;
import gsdk.entity.Entity;
import gsdk.resources.Resources;
import gsdk.utilities.Reporter;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.VolatileImage;
import java.util.ArrayList;
import java.util.List;

/**
 * An AwsWidgetManager is a collection of widget layers. Each AwsWidgetManager can
 * have its own focus, active and modal widgets. Managers are used to process events and
 * to draw themselves and their widget layers onto the screen.
 */
public class AwsWidgetManager
{
	public static final String DEFAULT_LAYER = "Default Layer";

	/**
	 * A threshold equal to this value disables turning partial updates into a full update.
	 */
	private static final int NULL_UPDATE_THRESHOLD = -1;

	private String name;		// The name of the widget manager

	// Graphics updates
	private boolean fullUpdateRequired;
	private boolean partUpdateRequired;
	private Image background;
	private Image widgetImage;
	/**
	 * Consumed by the first getImage call that does not take the volatile snapshot branch.
	 */
	private Image singleToDraw;		// The one and only image to draw
	private Graphics widgetGraphics;	//  on next draw cycle
	private AwsPanel display;

	// Managers
	private AwsPriorityWidgetManager priorityWidgetManager;

	// Event handling
	private List resizeListenerList;
	private List requestedRemovalWidgets;
	private List removeWidgetBuffer;
	private boolean requestAllLayersRemoved;
	private AwsPatchList patchList;
	private boolean eventHandledOk;

	// MouseEvent prediction mode
	private boolean predictionMode;

	// Patch threshold; converts partial updates to a full update once the patch count reaches it
	private int partUpdateThreshold = Resources.getInteger(null, "GSDK.AWS.UPDATE_THRESHOLD", NULL_UPDATE_THRESHOLD);

	// Whether to use a volatile or buffered image
	private boolean useBufferedImage;

	// Screen rectangle
	private Rectangle screen;

	// Constraint controlling whether partial updated calls should default to full updates
	private boolean partialUpdateAllowed = true;

	protected List layers;

	// The update flag if true will result in a full display update
	private boolean update = true;
	private boolean priorityUpdate = false;
	private boolean prioritiseIncomingUpdates = false;

	/**
	 * Constructs a widget manager.
	 *
	 * @param name the name of the widget manager.
	 * @param display the panel onto which the widget manager draws itself.
	 * @param priorityManager the priority widget manager.
	 */
	public AwsWidgetManager(String name, AwsPanel display, AwsPriorityWidgetManager priorityManager)
	{
		this.name = name;
		this.display = display;

		this.resizeListenerList = new ArrayList();
		this.requestedRemovalWidgets = new ArrayList();
		this.removeWidgetBuffer = new ArrayList();
		this.layers = new ArrayList();
		this.patchList = new AwsPatchList();
		// The screen size is read once here; updateScreenSize refreshes it after the panel is
		// resized.
		this.screen = new Rectangle(0, 0, display.getWidth(), display.getHeight());
		this.priorityWidgetManager = priorityManager;

		// The default layer always starts at index 0. addLayer notifies subscribers through
		// display, so display must not be null here.
		AwsWidgetLayer defaultLayer = new AwsWidgetLayer(DEFAULT_LAYER);
		this.addLayer(defaultLayer);
	}

	/**
	 * Gets the name of the AwsWidgetManager.
	 *
	 * @return the AwsWidgetManager name.
	 */
	public String getName()
	{
		return this.name;
	}

	/**
	 * Gets the display panel.
	 *
	 * @return the display panel.
	 */
	public AwsPanel getDisplay()
	{
		return this.display;
	}

	/**
	 * Updates the screen size rectangle relative to the current display panel.
	 */
	public void updateScreenSize()
	{
		screen.width = display.getWidth();
		screen.height = display.getHeight();
	}

	/**
	 * Creates and returns a new widget layer with the specified name if such a layer
	 * does not already exist. If successful, the layer is added above the last layer
	 * in the current rendering list, otherwise null is returned.
	 *
	 * @param name the name of the new widget layer.
	 * @return the new widget layer with the specified name or null on failure.
	 */
	public AwsWidgetLayer createWidgetLayer(String name)
	{
		AwsWidgetLayer layer = null;

		if (name != null)
		{
			layer = this.getLayer(name);

			if (layer == null)
			{
				layer = new AwsWidgetLayer(name);
				layer.setManager(this);
				this.addLayer(layer);
			}
			else
			{
				Reporter.Warning("Widget layer, " + name + " already exists.");
			}
		}

		return layer;
	}

	/**
	 * Creates and returns a new widget layer with the specified name and index if such a layer
	 * does not already exist. If successful, the layer is added at the specified index in the
	 * rendering list, otherwise null is returned.
	 *
	 * @param name the name of the new widget layer.
	 * @param index the index at which to insert the layer.
	 * @return the new widget layer with the specified name or null on failure.
	 */
	public AwsWidgetLayer createWidgetLayer(String name, int index)
	{
		AwsWidgetLayer layer = null;

		if (name != null)
		{
			layer = this.getLayer(name);

			if (layer == null)
			{
				layer = new AwsWidgetLayer(name);
				addLayer(layer, index);
			}
			else
			{
				Reporter.Warning("Widget layer, " + name + " already exists.");
			}
		}

		return layer;
	}

	/**
	 * Requests that the specified widget be removed.
	 */
	public void requestRemoveWidget(AwsManagedObject widget)
	{
		// Synchronize on the requestedRemovalWidgets list
		synchronized (requestedRemovalWidgets)
		{
			// Duplicate requests are ignored. The widget is marked unmanaged at once, but it stays
			// in its layer until processRemovalRequests runs.
			if (!requestedRemovalWidgets.contains(widget))
			{
				requestedRemovalWidgets.add(widget);
				widget.setManaged(false);
			}
		}
	}

	/**
	 * Removes the specified widget from its layer.
	 */
	private void removeWidget(AwsManagedObject widget)
	{
		AwsWidgetLayer layer = getLayer(widget.getLayer());

		if (layer != null)
		{
			layer.removeWidget(widget);
			// The widget is only marked unmanaged when its layer is found; otherwise a warning is
			// all that happens.
			widget.setManaged(false);
		}
		else
		{
			Reporter.Warning("Layer not found: " + widget.getLayer() + ".");
		}
	}

	/**
	 * Requests a full update of all available widget layers.
	 *
	 * @see #getScreenBounds()
	 */
	public void requestUpdate()
	{
		// Always request an update, although format only if we need to
		requestUpdate(true);
		// Both flags are set after requestUpdate(true), so a full repaint is pending even when
		// partial updates are disallowed.
		fullUpdateRequired   = true;
		partUpdateRequired = true;
	}

	/**
	 * Requests a partial update of the screen area containing the specified widget.
	 * It is assumed that the specified widget exists in the current AwsWidgetManager. If the
	 * widget is null, no patch will be added. If a threshold amount of patch updates has
	 * been reached, a full update will be scheduled instead.
	 * <p>
	 * Internally, this method adds an extra value to each axis to account for partial
	 * antialiased pixel loss.
	 *
	 * @param widget the top-level widget requesting the update.
	 * @param deltaX the change in x-location of the widget.
	 * @param deltaY the change in y-location of the widget.
	 * @see #requestAreaUpdate(Rectangle,String)
	 * @see #getScreenBounds()
	 */
	public void requestUpdate(AwsWidget widget, int deltaX, int deltaY)
	{
		// acknowledge partial updates in the first place
		if (partialUpdateAllowed)
		{
			// Always request an update, although format only if we need to
			requestUpdate(true);

			// A pending full update repaints everything anyway, so no patch is queued. The part
			// flag is set only when a patch may follow.
			if (fullUpdateRequired)
				return;
			else
				partUpdateRequired = true;

			// In case the partial update threshold has been reached, schedule full updat
			if (partUpdateThreshold != NULL_UPDATE_THRESHOLD && patchList.getSize() == partUpdateThreshold)
			{
				fullUpdateRequired = true;
				return;
			}

			if (widget != null)
			{
				if (widget != widget.getTopLevelWidget())
				{
					widget = widget.getTopLevelWidget();
				}

				// Compute the area of the top level widget that has to be invalidated
				Rectangle box = new Rectangle(widget.getBounds());
				// One extra pixel on each axis covers antialiased edges that may reach just past
				// the widget bounds.
				box.width += 1;
				box.height += 1;

				// Extend the area by the movement of the widget
				if (deltaX < 0)
				{
					// The widget moved left, so its old position lies to the right: only the width
					// grows. With bounds width 30 (31 after the margin above) and deltaX -3, the
					// width becomes 31 + 3 + 1 = 35 and x stays put.
					box.width = box.width - deltaX + 1;
				}
				else if (deltaX > 0)
				{
					// The widget moved right, so the box is pushed back over its old position and
					// widened by the same amount plus one. With x 10, width 31 and deltaX 5, x
					// becomes 4 and the width 37, covering both the old and the new position.
					box.x = box.x - deltaX - 1;
					box.width = box.width + deltaX + 1;
				}

				// The vertical axis follows the same rule as the horizontal one. A negative delta
				// grows only the height; a positive delta moves y back by delta plus one and grows
				// the height to match.
				if (deltaY < 0)
				{
					box.height = box.height - deltaY + 1;
				}
				else if (deltaY > 0)
				{
					box.y = box.y - deltaY - 1;
					box.height = box.height + deltaY + 1;
				}

				// Queue another patch to the rendering list
				if (screen.intersects(box))
				{
					patchList.addPatch(box, getLayer(widget.getLayer()));
				}
			}
		}
	}

	/**
	 * Requests a partial update of the screen area specified by the rect and layer name.
	 * The content of the patch and its extra area will be redrawn.
	 *
	 * @param area the area to be redrawn.
	 * @param layer the name of the layer to redraw.
	 * @see #requestUpdate(AwsWidget,int,int)
	 */
	public void requestAreaUpdate(Rectangle area, String layer)
	{
		// Always request an update, although format only if we need to
		requestUpdate(true);

		if (fullUpdateRequired)
			return;
		else
			partUpdateRequired = true;

		// Weget the AwsWidgetLayer from the manager
		AwsWidgetLayer l = getLayer(layer);

		// In case the partial update threshold has been reached, schedule full updat
		if (partUpdateThreshold != NULL_UPDATE_THRESHOLD && patchList.getSize() == partUpdateThreshold)
		{
			fullUpdateRequired = true;
			return;
		}

		if (screen.intersects(area))
		{
			// Queue another patch to the rendering list
			patchList.addPatch(area, l);
		}
	}

	/**
	 * Queues a partial update and requests a format of the specified widget
	 * and its identifying label, if any.
	 */
	public void createUpdate(AwsWidget widget)
	{
		// acknowledge for partial updates in the first place
		if (partialUpdateAllowed)
		{
			// Always request an update, although format only if we need to
			requestUpdate(true);
			partUpdateRequired = true;

			// Unlike the other request methods, this one queues no patch and ignores a pending
			// full update. The widget must not be null.
			widget.requestFormat();

			// make sure the identifying label is also formated
			AwsGenericButton identifier = widget.getIdentifyingLabel();

			if (identifier != null)
			{
				identifier.requestFormat();
			}
		}
	}

	/**
	 * Clears requested updates within the widget manager.
	 */
	public void clearUpdates()
	{
		this.fullUpdateRequired = false;
		this.partUpdateRequired = false;
	}

	/**
	 * Returns true if this widget manager has a full or partial update pending,
	 * false otherwise.
	 *
	 * @return true if an update has been requested.
	 */
	public boolean hasUpdatePending()
	{
		if (!partUpdateRequired && !fullUpdateRequired)
		{
			return false;
		}

		return true;
	}

	/**
	 * Returns true if either a full or partial update has been requested on
	 * this widget manager.
	 *
	 * @return true if a full or partial update was requested.
	 * @see #fullUpdateRequested()
	 */
	public boolean updateRequired()
	{
		if (!partUpdateRequired && !fullUpdateRequired)
		{
			return false;
		}

		return true;
	}

	/**
	 * Returns true if a full update has been requested on this widget manager.
	 *
	 * @return true if a full update was requested.
	 * @see #updateRequired()
	 */
	public boolean fullUpdateRequested()
	{
		return fullUpdateRequired;
	}

	/**
	 * Finds the widget at the specified screen point.
	 *
	 * @param x the horizontal screen location.
	 * @param y the vertical screen location.
	 */
	public AwsWidget findWidget(int x, int y)
	{
		AwsWidget widget = null;
		AwsWidgetLayer layer;

		// Layers are searched from the last index, the last drawn, and the first hit is returned.
		// dispatchEvent uses the same order.
		for (int i = getLayerCount() - 1; i >= 0; i--)
		{
			layer = (AwsWidgetLayer) layers.get(i);
			widget = layer.findWidget(x, y);

			if (widget != null)
			{
				break;
			}
		}

		return widget;
	}

	/**
	 * Finds all the widgets at the specified screen point matching the specified filter.
	 *
	 * @param x the horizontal screen location.
	 * @param y the vertical screen location.
	 * @param filter the widget filter.
	 */
	public AwsWidget[] findWidgets(int x, int y, AwsWidgetFilter filter)
	{
		AwsWidgetLayer layer;
		List winlist = new ArrayList();

		// collect the matching widgets of every layer at the given screen position
		for (int i = 0; i < getLayerCount(); i++)
		{
			layer = (AwsWidgetLayer) layers.get(i);

			List list = layer.findWidgets(x, y, filter);

			winlist.addAll(list);
		}

		AwsWidget[] ordered = null;

		// Matches keep layer order, lowest index first. No match gives an empty array, never null.
		Object[] objs = winlist.toArray();
		ordered = new AwsWidget[objs.length];
		System.arraycopy(objs, 0, ordered, 0, objs.length);

		return ordered;
	}

	/**
	 * Forces a full update of this AwsWidgetManager, formatting every layer.
	 */
	public void forceUpdate()
	{
		for (int i = 0; i < getLayerCount(); i++)
		{
			AwsWidgetLayer layer = (AwsWidgetLayer) layers.get(i);
			layer.format();
		}

		requestUpdate();
	}

	/**
	 * Translates the location of each widget with respect to their layer's
	 * world coordinate system.
	 *
	 * @param dx the change in horizontal screen location.
	 * @param dy the change in vertical screen location.
	 */
	public void translateScreenLocation(int dx, int dy)
	{
		for (int i = 0; i < getLayerCount(); i++)
		{
			AwsWidgetLayer layer = (AwsWidgetLayer) layers.get(i);

			// Hidden layers are not translated and keep their previous screen location.
			if (layer.isLayerDisplayed())
			{
				layer.translateScreenLocation(dx, dy);
			}
		}
	}

	/**
	 * Sets the specified widget as this widget manager's modal widget; calls
	 * to {@link #isModal()} will return true.
	 *
	 * @param widget the modal widget.
	 */
	public void setModalWidget(AwsManagedObject widget)
	{
		priorityWidgetManager.setModalWidget(widget);
	}

	/**
	 * Gets the current modal widget.
	 *
	 * @return the modal widget.
	 */
	public AwsManagedObject getModalWidget()
	{
		return priorityWidgetManager.getModalWidget();
	}

	/**
	 * Checks if the specified widget is in the modal widget stack.
	 *
	 * @param widget the modal widget.
	 * @return true if the specified widget is in the modal widget stack.
	 */
	public boolean isModalWidget(AwsManagedObject widget)
	{
		return priorityWidgetManager.isModalWidget(widget);
	}

	/**
	 * Checks if modal widget is active.
	 *
	 * @return true if one or more modal widgets are active.
	 */
	public boolean isModal()
	{
		return priorityWidgetManager.isModal();
	}

	/**
	 * Sets the specified image buffer as the widget image. Note that the dimensions
	 * of the image are not checked for correctness.
	 *
	 * @param imageBuffer the image buffer.
	 */
	public void setBackgroundImage(Image imageBuffer)
	{
		// This stores the buffer as widgetImage, which getImage returns. The background field is
		// left unchanged.
		this.widgetImage = imageBuffer;
	}

	/**
	 * Destroys the current widget graphics and image buffers.
	 */
	public void destroy()
	{
		releaseWidgetImage();

		if (background != null)
		{
			background.flush();
			background = null;
		}

		// Destroy each layer individually
		for (int i = 0; i < getLayerCount(); i++)
		{
			AwsWidgetLayer layer = (AwsWidgetLayer) layers.get(i);
			layer.destroy();
		}
	}

	/**
	 * Releases the widget graphics and its image buffer.
	 */
	private void releaseWidgetImage()
	{
		if (widgetGraphics != null)
		{
			// The graphics context is disposed before its image is flushed.
			widgetGraphics.dispose();
			widgetGraphics = null;
		}

		if (widgetImage != null)
		{
			widgetImage.flush();
			widgetImage = null;
		}
	}

	/**
	 * Recreates the graphics buffer based on the AWS display dimensions.
	 */
	public void createImageBuffers()
	{
		int width    = display.getWidth();
		int height = display.getHeight();

		// Only the graphics and image buffer are released; the layers and their widgets stay.
		releaseWidgetImage();

		// The component gives no image while it is not displayable or has no area.
		widgetImage = (width > 0 && height > 0) ? display.getComponent().createImage(width, height) : null;

        // A new image buffer was created, so draw on its graphics
        if (widgetImage != null)
        {
            widgetGraphics = widgetImage.getGraphics();
        }
        else
        {
            Reporter.Error("Failed to create resized images: " + width + "x" + height);
        }

        // Request an update, if necessary
        if (!updateRequested())
        {
            // requestUpdate() marks both a full and a partial update as required, on top of
            // setting the update flag.
            requestUpdate();
        }
    }

    /**
     * Gets the widget graphics on which to draw the current viewport.
     *
     * @return the widget graphics, may be null.
     * @see #createImageBuffers()
     */
    public Graphics getGraphics()
    {
        return widgetGraphics;
    }

    /**
     * Gets the image buffer containing the drawn viewport. If {@link #useBufferedImage}
     * is set and the image is volatile, a snapshot of it is returned.
     *
     * @return the image containing the drawn viewport, may be null.
     * @see #createImageBuffers()
     */
    public Image getImage()
    {
        Image returnImage;

        if (useBufferedImage && widgetImage instanceof VolatileImage)
        {
            // A volatile buffer is snapshotted when useBufferedImage is set. This branch takes
            // precedence and leaves any single draw image in place.
            returnImage = ((VolatileImage)widgetImage).getSnapshot();
        }
        else
        {
	        // Return a single draw image always if it is present
	        if (singleToDraw != null)
	        {
	        	// The single draw image is handed out exactly once. It is cleared here, so the
	        	// next call returns widgetImage again.
	        	returnImage = singleToDraw;
	        	singleToDraw = null;
	        }
	        else
	        {
	        	returnImage = widgetImage;
	        }
	   }

	   return returnImage;
    }

	/**
	 * Sets a new single draw image valid for  the next drawing cycle.
	 */
	public void setSingleImage(Image image)
	{
	 	this.singleToDraw = image;
	}


    /**
     * Gets the background image of the widget manager.
     *
     * @return the background image may be null
     */
    public Image getBackground()
    {
        return background;
    }

    /**
     * Sets the specified widget as this widget manager's active and only widget; calls
     * to {@link #getActiveWidget()} will return this widget until an exit call
     * is made.
     *
     * @param widget the active widget.
     */
    public void setActiveWidget(AwsManagedObject widget)
    {
    	priorityWidgetManager.setActiveWidget(widget);
    }

    /**
     * Gets the current active widget.
     *
     * @return the active widget.
     */
    public AwsWidget getActiveWidget()
    {
    	return priorityWidgetManager.getActiveWidget();
    }

    /**
     * Checks if the specified widget is in our active widget stack.
     *
     * @param widget the active widget.
     * @return true if the specified widget is active.
     */
    public boolean isActiveWidget(AwsManagedObject widget)
    {
    	return priorityWidgetManager.isActiveWidget(widget);
    }

    /**
     * Sets the specified widget as this widget manager's focused widget; calls
     * to {@link #getFocusedWidget()} will return this widget until an exit call
     * is made.
     *
     * @param widget the focused widget.
     */
    public void setFocusedWidget(AwsManagedObject widget)
    {
    	priorityWidgetManager.setFocusedWidget(widget);
    }

    /**
     * Gets the focused widget.
     *
     * @return the focused widget.
     */
    public AwsManagedObject getFocusedWidget()
    {
    	return priorityWidgetManager.getFocusedWidget();
    }

    /**
     * Checks if the specified widget is in our focused widget stack.
     *
     * @param widget the focused widget.
     * @return true if the specified widget is focused.
     */
    public boolean isFocusedWidget(AwsManagedObject widget)
    {
    	return priorityWidgetManager.isFocusedWidget(widget);
    }

    /**
     * Checks if there is a focused widget currently in effect.
     *
     * @return true if there is a focused widget currently in effect.
     */
    public boolean isFocused()
    {
    	return priorityWidgetManager.isFocused();
    }

    /**
     * Dispatches the specified MouseEvent and handles the event as necessary.
     *
     * @param event the mouse event.
     */
    public boolean dispatchEvent(MouseEvent event)
    {
		boolean eventHandled = false;

		// Dispatch the event to each layer, starting with the last one
		for (int layerindex = layers.size() - 1; (layerindex >= 0) && !eventHandled; layerindex--)
		{
			AwsWidgetLayer layer = (AwsWidgetLayer) layers.get(layerindex);

			if (layer.dispatchEvent(event))
			{
				eventHandled = true;
			}
		}

		return eventHandled;
    }

    /**
     * Dispatches the specified KeyEvent and handles the event as necessary.
     *
     * @param event the key event.
     */
    public boolean dispatchKeyEvent(KeyEvent event)
    {
    	boolean eventHandled = priorityWidgetManager.dispatchKeyEvent(event);
    	return eventHandled;
    }

    /**
     * Dispatches the specified ComponentEvent and handles the event as necessary.
     *
     * @param event the component event.
     */
    public boolean dispatchComponentEvent(ComponentEvent event)
    {
		boolean eventHandled = false;

		for (int i = 0; i < resizeListenerList.size(); i++)
		{
			AwsResizeListener listener = (AwsResizeListener) resizeListenerList.get(i);
			listener.windowResized(event);
		}
		// This method reports the event as handled even when no resize listener is registered.
		eventHandled = true;

		return eventHandled;
    }

    /**
     * Adds an AwsResizeListener to the resizeListenerList.
     *
     * @param resizeListener the resize listener to add.
     */
	public void addResizeListener(AwsResizeListener resizeListener)
	{
		this.resizeListenerList.add(resizeListener);
	}

    /**
     * Sets the specified widget as this widget manager's current widget; calls
     * to {@link #getCurrentWidget()} will return this widget until an exit call
     * is made.
     *
     * @param widget the current widget.
     */
    public void setCurrentWidget(AwsWidget widget)
    {
    	priorityWidgetManager.setCurrentWidget(widget);
    }

    /**
     * Gets the current widget.
     *
     * @return the current widget.
     */
    public AwsWidget getCurrentWidget()
    {
    	return priorityWidgetManager.getCurrentWidget();
    }

    /**
     * Checks if the specified widget is in our current widget stack.
     *
     * @param widget the current widget.
     * @return true if the specified widget is the current.
     */
    public boolean isCurrentWidget(AwsWidget widget)
    {
    	return priorityWidgetManager.isCurrentWidget(widget);
    }


    /**
     * Sets the specified widget as this widget manager's pressed widget; calls
     * to {@link #getPressedWidget()} will return this widget until a mouse release
     * is issued.
     *
     * @param widget the pressed widget.
     */
    public void setPressedWidget(AwsWidget widget)
    {
    	priorityWidgetManager.setPressedWidget(widget);
    }

    /**
     * Gets the pressed widget.
     *
     * @return the pressed widget.
     */
    public AwsWidget getPressedWidget()
    {
    	return priorityWidgetManager.getPressedWidget();
    }

    /**
     * Checks if the specified widget is our pressed widget.
     *
     * @param widget the pressed widget.
     * @return true if the specified widget is the pressed widget.
     */
    public boolean isPressedWidget(AwsWidget widget)
    {
    	return priorityWidgetManager.isPressedWidget(widget);
    }

    /**
     * Updates the current widget to the specified widget at the current cursor location.
     *
     * @param widget the widget to set as the current one.
     */
    public void updateCurrentWindow(AwsWidget widget)
    {
		Point cursor = getCursorPosition();
		this.priorityWidgetManager.updateCurrentWidget(widget, cursor);
    }

	/**
	 * Exits the current widget at the current cursor location.
	 */
	public void exitCurrentWidget()
	{
	    this.priorityWidgetManager.exitCurrentWidget(getCursorPosition());
	}

    /**
     * Sets whether or not a MouseEvent was handled by a widget.
     *
     * @param handledOk
     */
    public void setEventHandledOk(boolean handledOk)
    {
    	this.eventHandledOk = handledOk;
    }

    /**
     * Gets the event handling status of the last cursor event.
     *
     * @return the success of the last cursor event dispatch.
     */
    public boolean getEventHandledOk()
    {
    	return this.eventHandledOk;
    }

    public void setPredictionMode(boolean predictionMode)
    {
    	this.predictionMode = predictionMode;
    }

    public boolean getPredictionMode()
    {
    	return this.predictionMode;
    }


    /**
     * Sets whether or not to request an update of this widget manager's layers.
     *
     * @param updateRequest
     */
    public void requestUpdate(boolean updateRequest)
    {
		// If incoming updates are prioritised, request a priority update as well
		if (prioritiseIncomingUpdates == true && updateRequest == true)
		{
			requestPriorityUpdate(updateRequest);
		}

		update = updateRequest;

		// Passing false also drops any pending full and partial update.
		if (!updateRequest)
		{
			 // clear all update requests nested within the manager
			 clearUpdates();
		}
    }

    /**
     * Sets the specified layer as being displayed or not.
     *
     * @param layerName the name of the AwsWidgetLayer to set.
     * @param isDisplayed true if the layer is to be displayed.
     * @return true if the specified layer name was found and an AwsWidgetLayer was set accordingly,
     * false otherwise.
     */
    public boolean setLayerDisplayed(String layerName, boolean isDisplayed)
    {
    	// The display is asked for a full repaint even when no layer of that name is found.
    	this.display.requestFullUpdate(); // have to full repaint here
        AwsWidgetLayer layer = this.getLayer(layerName);

        if (layer != null)
        {
            layer.setLayerDisplayed(isDisplayed);

            // At this point we would like to request an update to the layer immediately
            requestUpdate(true);

            return true;
        }

        return false;
    }

    /**
     * Sets whether or not a buffered image, from the double buffered image, should be created.
     *
     * @param b
     */
    public void setUseBufferedImage(boolean b)
    {
    	this.useBufferedImage = b;
    }

    /**
     * Returns the bounding box of the areas in the patch list, extended
     * by each layer, or null if there is nothing to redraw.
     */
    public Rectangle getRedrawArea()
    {
    	return calculateRedrawArea(this.patchList.getRedrawArea());
    }

    private Rectangle calculateRedrawArea(Rectangle patchArea)
    {
    	if (patchArea == null)
    	{
    		return null;
    	}

  		// Each layer in turn may enlarge the area, for instance by overlapping widgets. A null
  		// patch area means nothing is queued, and then null is returned.
  		Rectangle redrawArea = new Rectangle(patchArea);

  		for (int x = 0; x < getLayerCount(); x++)
  		{
  			AwsWidgetLayer layer = getLayer(x);
  			redrawArea = layer.calculateRedrawArea(redrawArea);
  		}

    	return redrawArea;
    }

    /**
     * Returns the last known cursor position from the image coordinate system of the AwsPanel.
     *
     * @return the cursor position as a screen Point.
     */
    public Point getCursorPosition()
    {
		// Retrieve the absolute mouse coordinates from the display layer manager
    	return this.display.getLayerManager().getCursorPosition();
    }

	/**
	 * Sets the clip to the default viewport size for the current display.
	 */
	public void setDefaultClip(Graphics g)
	{
		g.setClip(0, 0, display.getWidth(), display.getHeight());
	}

    /**
     * Adds the specified layer to the current rendering list if requested. Layers
     * added to this list will be rendered in order of addition (indices begin from zero).
     *
     * @param layer the layer to add to the rendering list.
     */
    public void addLayer(AwsWidgetLayer layer)
    {
    	addLayer(layer, this.layers.size());
    }

    /**
     * Adds the specified layer to the current rendering list if requested. Layers
     * added to this list will be rendered in order of addition (indices begin from zero).
     *
     * @param layer the layer to add to the rendering list.
     * @param index the index where to insert the layer.
     */
    public void addLayer(AwsWidgetLayer layer, int index)
    {
    	// A negative index is clamped to 0. An index past the end fails in ArrayList.add with
    	// IndexOutOfBoundsException.
    	this.layers.add(Math.max(0, index), layer);
    	layer.setManager(this);

    	// Check if the layer is part of a move operation
    	if (layer.hasMoveInProgress())
    	{
    		this.display.notifySubscribers("LayerMoved", layer);
    	}
    	else
    	{
    		this.display.notifySubscribers("LayerAdded", layer);
    	}
    }

    /**
     * Removes the specified layer to the current rendering list. Layers
     * added to this list will be rendered in order of addition (indices begin from zero).
     *
     * @param layer the layer to remove from the rendering list.
     */
    public void removeLayer(AwsWidgetLayer layer)
    {
    	this.layers.remove(layer);

    	// Check if the layer is part of a move operation before notifying subscribers
    	if (!layer.hasMoveInProgress())
    	{
    		this.display.notifySubscribers("LayerRemoved", layer);
    	}
    }

    public void requestDestroyAllLayers()
    {
        this.requestAllLayersRemoved = true;
    }


    /**
     * Gets a layer from a given index.
     *
     * @param index the index of the layer.
     */
    public AwsWidgetLayer getLayer(int index)
    {
    	return (AwsWidgetLayer)layers.get(index);
    }


	/**
	 * Gets the index of a given layer or -1 if it is not present.
	 *
	 * @param name the name of the layer to find.
	 * @return the position or index of the layer. -1 if the layer is not found.
	 */
	public int indexOf(String name)
	{
		int index = -1;

		// The loop stops at the first layer whose name matches, so with duplicate names the lowest
		// index wins.
		for (int i = 0; (i < layers.size()) && (index == -1); i++)
		{
			AwsWidgetLayer layer = this.getLayer(i);

			if (layer.getName().equals(name))
			{
				index = i;
			}
		}

		return index;
	}

	/**
	 * Checks if a layer of the specified name exists.
	 *
	 * @param layerName the layer name to look for.
	 * @return true if a layer of the specified name exists.
	 */
	public boolean layerExists(String layerName)
	{
		if (this.getLayer(layerName) != null)
		{
			return true;
		}

		return false;
	}

    /**
     * Gets the number of layers constructing this widget manager.
     *
     * @return the number of layers composing this manager.
     */
    public int getLayerCount()
    {
    	return this.layers.size();
    }

	/**
	 * Gets the index position of the specified layer in the rendering list.
	 *
	 * @param layer
	 */
	public int getLayerIndex(AwsWidgetLayer layer)
	{
		return layers.indexOf(layer);
	}

    /**
     * Draws all layers in this widget manager according to their order of addition. This method
     * renders all layers, reguardless of location on the screen.
     *
     * @param g the graphics context on which to draw the layers.
     */
    public void draw(Graphics g, boolean updateScreenLocation)
    {
        for (int i = 0; i < layers.size(); i++)
        {
            AwsWidgetLayer layer = (AwsWidgetLayer) layers.get(i);
            // Only draw the layers that want to be drawed
            if (layer.isLayerDisplayed())
            {
            	// update the screen location before drawing
            	if (updateScreenLocation || layer.updateScreenLocationRequired())
            	{
            		layer.updateScreenLocation();
            	}

				layer.draw(g);
            }
        }

		// Erase the patchlist once all drawing is done
		patchList.clear();
    }

	/**
	 * Re-draws ONLY the areas within the patch rectangles, which you can similate
	 * through the request update mechanic at the moment.
	 * returns the new areas which the patches have been increased to fill
	 * the entire logical rectangle drawing area
	 */
	public List redrawArea(Graphics g, Image previousImage, Color transparentArea)
	{
		// patch as the list of areas which have been actually modified.
		List patchedAreas = new ArrayList();
	    // Merging first combines overlapping patches, so each area is cleared and redrawn only
	    // once.
	    patchList.merge();
	    Shape clip = g.getClip();
	    Color actualColor = g.getColor();

	    boolean transparentReference = previousImage != null;

	    // We then iterate through that list
	    for (int i = 0; i < patchList.getSize(); i++)
	    {
		    // We clear the patches
			Rectangle patch = patchList.getPatch(i);

			// Clearing is clipped to the patch, so drawing the whole previous image only restores
			// that area. Without a previous image, the patch is filled with transparentArea
			// instead.
			g.setClip(patch);

			// Option if we have a transparent area to redraw with
			if (transparentReference)
			{
				g.drawImage(previousImage, 0, 0, null);
			}
			else // otherwise the patching color
			{
				g.setColor(transparentArea);
				g.fillRect(patch.x, patch.y, patch.width, patch.height);
			}

			// Reset the clipping before patching
			g.setClip(clip);

			// Then we get the extra areas
			Rectangle fullerPatch  = redrawArea(g, patch);

			// collect the enlarged patch to return to the caller
			patchedAreas.add(fullerPatch);
	    }

		// The caller's colour was replaced by the fill colour in the loop and is put back here.
		// The patch list is then cleared, so the returned list is the only record of what was
		// redrawn.
		g.setColor(actualColor);

	    // Erase the patchlist in which repaint region were associated
	    // having to do it here to be able to return that list
	    patchList.clear();

		return patchedAreas;
	}

	/**
	 * Concatenates a list of patches to the current one for the next
	 * update
	 */
	public void addToPatchList(List patchedAreas)
	{
	    if (patchedAreas != null)
	    {
	    	for (int i = 0; i < patchedAreas.size(); i++)
		    {
				Rectangle patch = (Rectangle)patchedAreas.get(i);
				// Every carried-over patch is tied to the first layer, whatever layer it came
				// from. Only a non-null list sets the update flag again, and an empty list still
				// sets it.
				patchList.addPatch(patch, getLayer(0));
			}

			// set the manager update status again
			update = true;
	    }
	    else // we don't want to wake it up in this case
	    {
	    	return;
	    }
	}

	/**
	 * Re-draws the specified area for each layer in rendering order and returns the
	 * area enlarged by the layers.
	 */
	private Rectangle redrawArea(Graphics g, Rectangle patch)
	{
		// Clip the screen
		Rectangle screen = this.getScreenBounds();

		// We then iterate through the layers
		for (int curlayer = 0; curlayer < this.layers.size(); curlayer++)
	    {
   			AwsWidgetLayer layer = (AwsWidgetLayer)this.layers.get(curlayer);

			// Clip the patch to the screen bounds
			patch = (Rectangle)patch.createIntersection(screen);

			// let the layer redraw the patch and enlarge it by the overlapping widgets
	   		patch = layer.redrawArea(patch, g);
	   	}

	   	return patch;
	}

    /**
     * Gets the layer of the specified name.
     *
     * @return the layer if the specified name is found, null otherwise.
     */
    public AwsWidgetLayer getLayer(String layerName)
    {
        if (layerName != null)
        {
            for (int i = 0; i < layers.size(); i++)
            {
                AwsWidgetLayer layer = (AwsWidgetLayer) layers.get(i);

                if (layerName.equals(layer.getName()))
                {
                    return layer;
                }
            }
        }
        else
        {
        	return null;
        }

        return null;
    }

    /**
     * Checks whether the layer of the specified name is displayed.
     *
     * @param layerName the name of the layer to check.
     * @return true if the layer is present and is displayed, false otherwise.
     */
    public boolean isLayerDisplayed(String layerName)
    {
        AwsWidgetLayer layer = this.getLayer(layerName);

        if (layer != null && layer.isLayerDisplayed())
        {
            return true;
        }

        return false;
    }

    public boolean updateRequested()
    {
    	return update;
    }

	/**
	 * Requests a priority update for the current AwsWidgetManager.
	 */
	public void requestPriorityUpdate(boolean priorityUpdate)
	{
		this.priorityUpdate = priorityUpdate;
	}

	/**
	 * Checks if a priority update was requested for the current AwsWidgetManager.
	 */
	public boolean priorityUpdateRequested()
	{
		return this.priorityUpdate;
	}

	/**
	 * Sets whether incoming update requests also request a priority update.
	 */
	public void setPrioritiseIncomingUpdates(boolean prioritise)
	{
		this.prioritiseIncomingUpdates = prioritise;
	}

    public Rectangle getScreenBounds()
    {
    	return screen;
    }

    /**
     * Processes the pending widget and layer removal requests.
     */
    public void processRemovalRequests()
    {
    	if (requestAllLayersRemoved)
    	{
    	    this.requestAllLayersRemoved = false;

    	    synchronized (this.requestedRemovalWidgets)
    	    {
    	        this.requestedRemovalWidgets.clear();
    	    }
    		// Layers are removed from the end backwards, so remove(i) never shifts an index still
    		// to be visited. Pending widget removals are dropped because their layers are
    		// destroyed anyway.
    		for (int i = this.layers.size() - 1; i >= 0; i--)
    		{
	    		AwsWidgetLayer layer = (AwsWidgetLayer)layers.remove(i);
	    		layer.destroy();
    		}
    	} else
        {
	    	// Other threads add requests under the same lock, so the copy, the removals and the
	    	// removeAll run as one step. Only the entries actually handled are taken out of the
	    	// request list.
	    	synchronized (this.requestedRemovalWidgets)
	    	{
	    	    // Copy the pending widgets into the buffer
			    this.removeWidgetBuffer.addAll(this.requestedRemovalWidgets);

    			for (int i = 0; i < this.removeWidgetBuffer.size(); i++)
    			{
    				AwsManagedObject widget = (AwsManagedObject) this.removeWidgetBuffer.get(i);
    				this.removeWidget(widget);
    			}

    			// Clean the requests from the requested widgets we already dealt with
    			this.requestedRemovalWidgets.removeAll(this.removeWidgetBuffer);

                this.removeWidgetBuffer.clear();
            }

        }

		// Trim the request list to release unused capacity
		synchronized (this.requestedRemovalWidgets)
		{
			((ArrayList)this.requestedRemovalWidgets).trimToSize();
		}
    }

	/**
	 * Returns a widget of the specified class and top-level AwsWidget class type
	 * If the topLevelWidgetClass is null, only the specified class of widget and
	 * the specified entity will be searched for.
	 * 
	 * @param targetClass
	 * @param topLevelWidgetClass
	 * @param entity
	 * @return the widget for the specified criteria
	 */
	public AwsWidget locate(Class targetClass, Class topLevelWidgetClass, Entity entity)
	{
		// Layers are searched in rendering order, and the first match from any layer is returned.
		for (int layerCount = 0; layerCount < this.layers.size(); layerCount++)
		{
			AwsWidgetLayer layer = (AwsWidgetLayer)this.layers.get(layerCount);
			List drawWidgets = layer.getWidgets();

			AwsWidget childWidget = this.locateWidget(targetClass, topLevelWidgetClass, drawWidgets, entity, false);

			if (childWidget != null)
			{
			    return childWidget;
			}
		}

		return null;
	}

	/**
	 * Recursively drill down each widget tree for locating the specified targetWidget.
	 * 
	 * @param targetClass
	 * @param topLevelWidgetClass
	 * @param drillDownlist
	 * @param entity
	 * @param allowChildren
	 * @return the widget matching the specified targetWidget
	 */
	private AwsWidget locateWidget(Class targetClass, Class topLevelWidgetClass, List drillDownlist, Entity entity, boolean allowChildren)
	{
		for(int index = 0; index < drillDownlist.size(); index++)
		{
		    AwsWidget widget = (AwsWidget)drillDownlist.get(index);

			if (targetClass.isAssignableFrom(widget.getClass()))
			{
			    // Check for entity
			    if (entity == null || entity == widget.getEntity() || allowChildren)
			    {
				    // A widget that matches the target class is returned only if its entity and
				    // its top-level class also match. Otherwise it is skipped without searching
				    // its children.
				    Class widgetTopLevelClass = widget.getTopLevelWidget().getClass();
				    
					// Check for specific top-level widget type
					if (topLevelWidgetClass == null || topLevelWidgetClass.isAssignableFrom(widgetTopLevelClass))
					{
					    return widget;
					}
				}
			}
			else
			{
				// If we have come across a correct top level widget for comparison, update our state
				if (widget.isTopLevel())
				{
					// Entering a top-level widget resets the flag to whether that tree belongs to
					// the wanted entity. With a null entity, only top-level widgets whose entity
					// is null allow their children. The flag is reassigned in place, so the new
					// value also applies to the siblings that follow in this list.
					allowChildren = entity == widget.getEntity();
				}
				else if (!allowChildren && (entity == widget.getEntity() && entity != null))
				{
				    // A non-top-level widget that belongs to the wanted non-null entity lets all
				    // of its descendants match regardless of their own entity.
				    allowChildren = true;
				}

				AwsWidget childWidget = this.locateWidget(targetClass, topLevelWidgetClass, widget.getChildren(), entity, allowChildren);

				if (childWidget != null)
				{
				    return childWidget;
				}
			}
		}
		
		return null;
	}
}
