package gsdk.aws;

import gsdk.aws.widget.AwsManagedObject;
import gsdk.aws.widget.AwsWindow;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.List;

/**
 * The scroll pane is a type of container that can host several items within a
 * clip area. It will compute the maximum bounds required by the component.
 */
public class AwsScrollPane extends AwsPane {
	public static final String SCROLL_PANE_RESIZE_EVENT = "Scroll Pane Resized";

	/**
	 * The clip is in the same coordinates as the Graphics passed to draw. It starts empty, so
	 * nothing inside the pane is drawn until setViewportBounds is called.
	 */
	private Rectangle viewportClip;

	private boolean drawInProgress;

	/**
	 * Default constructor.
	 * 
	 * @param parent
	 *            The parent window which contains this widget.
	 * @param scrollPaneName
	 *            The name of the scroll pane window.
	 */
	public AwsScrollPane(AwsWindow parent, String scrollPaneName) {
		super(parent, scrollPaneName);
		viewportClip = new Rectangle();
	}

	/**
	 * Validate the internal state.
	 */
	public void validate() {
		if (isInitialised() == false) {
			return;
		}
		super.validate();
		setBorder(false);
		setDynamicContainer(true);
		setShadow(false);
		drawInProgress = false;
	}

	/**
	 * Render method implementation.
	 * 
	 * @param g
	 *            The Graphics context that is used to render the widget.
	 */
	public void draw(Graphics g) {
		// Draw the panel itself.
		if (isVisible() == true) {
			// Apply an updated clip region to draw the items.
			Rectangle originalClip = g.getClipBounds();

			Rectangle newClip = viewportClip;
			// A null clip means drawing is currently unclipped, so the viewport is used alone.
			// Otherwise drawing is limited to the overlap of the two.
			Rectangle intersect = originalClip == null ? newClip : originalClip.intersection(newClip);

			g.setClip(intersect);

			// Draw the component.
			drawComponent(g);

			// Draw the contained items.
			drawInProgress = true;
			try {
				drawChildren(g);
			} finally {
				drawInProgress = false;
			}

			// Draw the border, do this last as children may overlap the scroll
			// pane border.
			drawBorder(g);

			// Restore the original clip region.
			g.setClip(originalClip);
		}
		// Reset the redraw flag for the container.
		redrawRequired = false;
	}

	/**
	 * Calculates the total bounds required to show all of the items within the
	 * scroll pane.
	 * 
	 * @return A rectangle containing the bounds of all the items within the
	 *         scroll pane.
	 */
	protected Rectangle getChildBounds() {
		List children = getChildren();
		// Starts as a zero-size rectangle at the origin, so the union always covers (0,0). With no
		// children the result is (0,0,0,0).
		Rectangle bounds = new Rectangle();
		if (children.size() > 0) {
			for (int i = 0; i < children.size(); ++i) {
				Rectangle r = ((AwsWindow) children.get(i)).getBounds();
				bounds.add(r);
			}
			return bounds;
		} else {
			return bounds;
		}
	}

	/**
	 * Adds a widget to the contained list, then invokes the notifyChangeEvent
	 * method. This notifies any listeners that a new item has been added. The
	 * implementation can respond as necessary.
	 * 
	 * @param newWindow
	 *            The new window that is added to the scroll pane.
	 */
	public void addWidget(AwsWindow newWindow) {
		super.addWidget(newWindow);
		// Fired after the child is in the list, so listeners calling getChildBounds see it.
		notifyChangeEvent(SCROLL_PANE_RESIZE_EVENT);
	}

	/**
	 * Remove a widget from the scroll pane, then invoke the notifyChangeEvent
	 * method. This notifies any listeners that an item has been removed. The
	 * implementation can respond as necessary.
	 * 
	 * @return True if a widget was successfully removed. False if the widget
	 *         was not removed.
	 */
	public boolean removeWidget(AwsManagedObject widget) {
		boolean removed = super.removeWidget(widget);
		// Fired even when nothing was removed.
		notifyChangeEvent(SCROLL_PANE_RESIZE_EVENT);
		return removed;
	}

	/**
	 * Defines the clip region for the scroll pane. This does not invoke the
	 * resize event.
	 * 
	 * @param x
	 *            The x coordinate describing the top left corner of the clip
	 *            region.
	 * @param y
	 *            The y coordinate describing the top left corner of the clip
	 *            region.
	 * @param newWidth
	 *            The new clip region's width.
	 * @param newHeight
	 *            The new clip region's height.
	 */
	public void setViewportBounds(int x, int y, int newWidth, int newHeight) {
		viewportClip.x = x;
		viewportClip.y = y;
		viewportClip.width = newWidth;
		viewportClip.height = newHeight;
	}

	/**
	 * Get the current clip bounds of the scroll pane.
	 * 
	 * @return The clip bounds that the scroll pane uses to display the items.
	 */
	public Rectangle getViewportClip() {
		// Returns the live rectangle, so changes made by the caller alter the pane's clip
		// directly.
		return viewportClip;
	}

	/**
	 * This is used to update the rendered state of the scroll pane. Update
	 * requests are ignored while a draw is in progress.
	 * 
	 * @param deltaX
	 *            Indicates the current x position for which the position can be
	 *            applied or shifted as necessary.
	 * 
	 * @param deltaY
	 *            Indicates the current y position for which the position can be
	 *            applied or shifted as necessary.
	 */
	public void requestUpdate(int deltaX, int deltaY) {
		// Avoid the update requests during the normal drawing process. As
		// objects are not permitted to move at draw time.
		if (drawInProgress == false) {
			// Updates are dropped, not queued, while drawInProgress is set.
			super.requestUpdate(deltaX, deltaY);
		}
	}
}
