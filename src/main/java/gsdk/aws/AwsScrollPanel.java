package gsdk.aws;

import gsdk.aws.widget.AwsWidget;
import gsdk.aws.widget.AwsWindow;
import gsdk.events.EventListener;
import gsdk.events.EventObject;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.List;

/**
 * This class implements a scroll panel - which is a window with vertical and/or horizontal
 * scroll bars for scrolling through its contents. Any widget added to an AwsScrollPanel
 * becomes a child of its scrollPane.
 * <p>
 * If more than one child requires to be put in the ScrollPanel it is advisable to place them
 * in a Row or Column (whichever is most appropriate) and add the Row or Column as the single
 * child of the scrollPanel.
 * <p>
 * By default the scrollPane is sized to the bounds of the widgets it contains. This behaviour
 * can be modified by the <i>fitToChildren()</i> method or by <i>setInternalPaneSize()</i>.
 * <p>
 * A scroll bar is made sensitive only when the scrollPane is longer/wider than the viewport.
 * When the scroll bar slider is moved, the internal scrollPane is scrolled appropriately.
 * <p>
 * Use the ScrollPanel method <i>setViewportSize()</i> to change the size of the scrolled area.
 * <p>
 * To have the scroll bar buttons resized as a proportion of the visible area call the
 * <i>setHorizontalScrollButtonProportional(true)</i> or
 * <i>setVerticalScrollButtonProportional(true)</i> method.
 */
public class AwsScrollPanel extends AwsPane
{

	//
	//	Public attributes
	//	=================
	//

	// Vertical positioning options for ScrollPanelChild widgets
	public static final int TOP			= 0;	// Widget is placed with its top aligned with the top of the viewport.
	/**
	 * Vertical policies use 0 to 2 and horizontal policies use 10 to 12. Passing one axis's
	 * constant to the other axis matches no case in setWidgetDisplayable(), so that axis scrolls
	 * back to 0.
	 */
	public static final int MIDDLE		= 1;	// Widget is placed in the vertical centre of the viewport.
	public static final int BOTTOM		= 2;	// Widget is placed with its bottom aligned with the bottom of the viewport.
	
	// Horrizontal positioning options for ScrollPanelChild widgets
	public static final int LEFT		= 10;	// Widget is placed with its left edge aligned with the left of the viewport.
	public static final int CENTRE		= 11;	// Widget is placed in the horrizontal centre of the viewport.
	public static final int RIGHT		= 12;	// Widget is placed with its right edge aligned with the right of the viewport.
	
	// Scroll panel notification events
	public static final String SCROLL_PANEL_RESIZE_EVENT = "Scroll Panel Resized";
	
	// Default slider ranges
	private static final int DEFAULT_LOWER_RANGE = 0;
	/**
	 * This value is held only until configureScrollPanel() replaces it with the measured scroll
	 * range.
	 */
	private static final int DEFAULT_UPPER_RANGE = 100;
	
	//
	//	Protected attributes
	//	====================
	//
	
	/** The AWS scroll pane object, which manages the scrolled viewport and holds
	 * all of the scroll panel's child widgets. */
	protected AwsScrollPane scrollPane;
	
	/** The vertical scroll bar for scrolling the panel contents. */
	protected AwsScrollBar verticalScrollBar;
	
	/** The horizontal scroll bar for scrolling the panel contents. */
	protected AwsScrollBar horizontalScrollBar;
	
	//
	//	Private attributes
	//	==================
	//
	
	/** Toggles whether children are being added to the panel or its scrollPane. */
	private boolean validating;

	// -- Scroll Panel Parameters --
	private int scrollPaneWidth;
	/**
	 * These hold the total content size. It comes from the children's bounds when fitting to
	 * children, otherwise from setInternalPaneSize().
	 */
	private int scrollPaneHeight;

	// -- Vertical Scroll Bar Parameters --
	private boolean isVerticalScrollBarVisible;
	private int verticalStepSize;
	private int verticalJumpSize;
	private int verticalLowerRange = DEFAULT_LOWER_RANGE;
	private int verticalUpperRange = DEFAULT_UPPER_RANGE;
	private boolean verticalScrollButtonProportional;
	
	// -- Horizontal Scroll Bar Parameters --
	private boolean isHorizontalScrollBarVisible;
	private int horizontalStepSize;
	private int horizontalJumpSize;
	private int horizontalLowerRange = DEFAULT_LOWER_RANGE;
	private int horizontalUpperRange = DEFAULT_UPPER_RANGE;
	private boolean horizontalScrollButtonProportional;
	
	//
	//	Protected and private attributes
	//	================================
	//
	
	/** Determines that the scroll panel's size should be automatically expanded to fit the
	 * bounds of its children.
	 */
	private boolean fitToChildren;

	
	/**
	 * A private listener class which listens for RESIZE events from all of the ScrollPanel's
	 * child widgets. This is so that when the bounds of a child are changed (by resizing or
	 * moving) the configureScrollPanel() method is called.
	 */
	private class ScrollPanelListener implements EventListener
	{
		/**
		 * Child moves and resizes, and this panel's own resize event, all end in a full
		 * reconfigure.
		 */
		public void notify(EventObject e)
		{ configureScrollPanel();}
	}


	/**
	 * A private listener which is registered with the scroll panel's internal scroll pane.
	 * When the scroll pane is resized the Scroll Panel must be told so that the scroll bars
	 * ranges and slot sizes can be recalculated.
	 */
	private class ScrollPaneListener implements EventListener
	{
		/**
		 * The pane's resize is re-raised as this panel's own resize event. The ScrollPanelListener
		 * registered in validate() receives it and recalculates the bar ranges.
		 */
		public void notify(EventObject e) 
		{ notifyChangeEvent(SCROLL_PANEL_RESIZE_EVENT); }
	};

	
	/** 
	 * A private listener class which listens for  movements on the horizontal and vertical slider bars.
	 * When the movement is detected the contents of the AwsScrollPane are re-positioned accordingly.
	 */
	private class ScrollBarListener implements EventListener 
	{
		public void notify(EventObject e) 
		{
			// The pane moves opposite to the sliders: a vertical slider value of 30 places the
			// pane at y = -30, so content row 30 appears at the top of the viewport. Both slider
			// values are read, so a move on either bar keeps the other axis where it was.
			scrollPane.setLocation(-horizontalScrollBar.getSliderValue(),
								   -verticalScrollBar.getSliderValue());
			
			// Reset the clip region to the area not covered by the visible scroll bars
			int viewportWidth =	(isVerticalScrollBarVisible) ? 
								getWidth() - verticalScrollBar.getWidth(): 
								getWidth();
			int viewportHeight = 	(isHorizontalScrollBarVisible) ? 
								getHeight() - horizontalScrollBar.getHeight(): 
								getHeight();
			// The clip is recomputed on every slider move with the same rule as
			// configureScrollPanel() and draw(), so the viewport excludes whichever bars are
			// visible.
			scrollPane.setViewportBounds(getWindowX(), getWindowY(), 
										 viewportWidth, viewportHeight);
			requestUpdate();
		}
	}

	
	// **************************************************
	//
	//	Constructors
	//	============
	//
	/**
	 * Constructs a new ScrollPanel object with default parameters.
	 * <p>
	 * The Scroll Panel must be assigned a parent widget and a name before
	 * it can be validated.
	 *
	 */
	public AwsScrollPanel()
	{ construct(); }
	
	
	/**
	 * Constructs a ScrollPanel with the specified attributes and default scroll bar parameters.
	 *
	 * @param parent The widget's parent.
	 * @param scrollWindowName The name to be given to the Scroll Panel widget.
	 */
	public AwsScrollPanel(AwsWidget parent, String scrollWindowName)
	{
		super(parent, scrollWindowName);
		construct();
	}
	
	/**
	 * Initialise the instance of the panel
	 */
	private void construct()
	{
		// set the default scrollbar parameters
		this.isVerticalScrollBarVisible = true;
		// Both constructors use these defaults: the vertical bar is shown, the horizontal bar is
		// hidden and both thumbs are proportional.
		this.verticalStepSize = 10;
		this.verticalJumpSize = 50;
		this.verticalLowerRange = DEFAULT_LOWER_RANGE;
		this.verticalUpperRange = DEFAULT_UPPER_RANGE;
		this.verticalScrollButtonProportional = true;
		this.isHorizontalScrollBarVisible = false;
		this.horizontalStepSize = 10;
		this.horizontalJumpSize = 50;
		this.horizontalLowerRange = DEFAULT_LOWER_RANGE;
		this.horizontalUpperRange = DEFAULT_UPPER_RANGE;
		this.horizontalScrollButtonProportional = true;
		this.fitToChildren = true;
	}
	
	// **************************************************
	//
	//	Initialisation methods
	//	======================
	//
	/**
	 * Performs the one-time setup operations and populates the AwsScrollPane
	 * object as well as creating and configuring the scroll bars.
	 *
	 */
	public void validate()

	{
		// The pane and bars are created only once the panel is initialised. configureScrollPanel()
		// still runs either way and returns early if the panel is not attached.
		if (this.isInitialised())
		{
			// set the validating flag
			validating = true;
			
			// AwsWindow validates
			super.validate();
			setShadow(false);
	
			// Create the internal scroll pane
			scrollPane = new AwsScrollPane(this, "Scroll pane");
			scrollPane.setName(getName() + ".ScrollPane");
			scrollPane.setLocation(0,0);
			// The validating flag sends this to super.addWidget(). Otherwise addWidget() would add
			// the scroll pane to itself.
			addWidget(scrollPane);
			setTransparent(true);
			
			// Register the scroll pane widget find out if it has changed size
			scrollPane.registerFor(new ScrollPaneListener(), "Scroll Pane Resized");

			// Register the scroll panel widget, to determine if it has been resized.
			registerFor(new ScrollPanelListener(), AwsScrollPanel.SCROLL_PANEL_RESIZE_EVENT);
			
			// Create the vertical scrollbar
			verticalScrollBar = new AwsScrollBar();
			verticalScrollBar.setName(getName() + ".VerticalScrollBar");
			addWidget(verticalScrollBar);
			// register with the vertical scroll bar so that we can intercept slider movements
			ScrollBarListener scrollBarListener = new ScrollBarListener();
			// One listener instance serves both bars.
			verticalScrollBar.registerFor(scrollBarListener, "Scrollbar Value Changed");
			
			// Configure the horizontal scroll bar
			horizontalScrollBar = new AwsScrollBar();
			horizontalScrollBar.setName(getName() + ".HorizontalScrollBar");
			addWidget(horizontalScrollBar);
			// This matches the hidden horizontal default set in construct().
			horizontalScrollBar.setVisible(false);
			horizontalScrollBar.setOrientation(false);	// false => Horizontal
			
			// register with the horizontal scroll bar so that we can intercept slider movements
			horizontalScrollBar.registerFor(scrollBarListener, "Scrollbar Value Changed");
			
		}
		
		// call method to configure the Scroll Panel
		configureScrollPanel();

		// clear the validating flag
		validating = false;
	}
	

	// **************************************************************
	//
	//	Setup methods
	//	=============
	//	

	/**
	 * Instructs whether the ScrollPane size is automatically expanded to fit the bounds of its children.
	 * By default the Scroll Panel fits to children.
	 * @param fitToChildren If true fits to children.
	 */
	public void fitToChildren(boolean fitToChildren)
	{
		this.fitToChildren = fitToChildren;
		configureScrollPanel();
	}
	
	
	//
	//	configureScrollPanel()
	// ========================
	//	This method recalculates the sizes and ranges of the scroll bars and related variables.
	// A scroll bar whose range is empty is reset to position 0 and made insensitive.
	//
	private void configureScrollPanel()
	{
		// Before validate() the pane is null, so the fitted size is left unchanged. This runs
		// ahead of the initialised check, so the size is kept up to date even when the method
		// returns early.
		if (fitToChildren && scrollPane != null)
		{
			// Only the width and height of the child bounds are used, and their origin is ignored.
			// The cast truncates any fractional size.
			Rectangle childBounds = scrollPane.getChildBounds();
			scrollPaneWidth = (int)childBounds.getWidth();
			scrollPaneHeight = (int)childBounds.getHeight();
		}
		
		// ensure that we are attached to our DISPLAY object first!
		if(!this.isInitialised()) return;

		// Calculate and set the scroll panel's clipping region in terms
		// of its local coordinate system.
		int viewportWidth =	(isVerticalScrollBarVisible) ? 
							getWidth() - verticalScrollBar.getWidth(): 
							getWidth();
		int viewportHeight = 	(isHorizontalScrollBarVisible) ? 
								getHeight() - horizontalScrollBar.getHeight(): 
								getHeight();
		// The clip is set in window coordinates, so it follows the panel's position in the window.
		scrollPane.setViewportBounds(getWindowX(), getWindowY(), 
									 viewportWidth, viewportHeight);
		// The pane is sized before the ranges are computed, because the ranges read it back
		// through getHeight() and getWidth().
		scrollPane.setSize(scrollPaneWidth, scrollPaneHeight);
		
		// set the visibility of the scroll bars
		verticalScrollBar.setVisible(this.isVerticalScrollBarVisible);
		horizontalScrollBar.setVisible(this.isHorizontalScrollBarVisible);
		
		// Configure the vertical scroll-bar if used
		if (this.isVerticalScrollBarVisible)
		{
			// If the content is 500 high and the viewport 200, the slider runs 0 to 300. That is
			// the offset of the top visible row. A value of zero or less means the content fits.
			int verticalScrollRange = scrollPane.getHeight() - viewportHeight;
			if (verticalScrollRange > 0)
			{
				// Set the parameters from the known vertical scroll range
				verticalUpperRange = verticalScrollRange;
				verticalScrollBar.setSensitive(true);
			}
			else
			{
				// Set the parameters to a valid range and set the scroll bar to
				// position zero and deactivate it.
				verticalUpperRange = 1;
				// The slider is zeroed so the pane returns to the top when scrolling is no longer
				// possible.
				verticalScrollBar.setSliderValue(0);
				verticalScrollBar.setSensitive(false);
			}
	
			// now reset the slider thumb size and range - NB If a lower range is added to
			// the panel then it must be used in the thumb size calculation
			if (verticalScrollButtonProportional)
			{	
				// The thumb proportion is viewport over content, for example 200 / 500 = 0.4.
				// Floating-point division keeps the fraction.
				double actualHeight  = scrollPane.getHeight();
				double visibleHeight = viewportHeight;
				double buttonRatio = visibleHeight / actualHeight;
				verticalScrollBar.setScrollButtonProportion(buttonRatio);
			}
			else
			{
				// A non-proportional thumb is always 0.3 of the bar length.
				verticalScrollBar.setScrollButtonProportion(0.3);
			}
			// The bar is pinned to the right edge.
			verticalScrollBar.setLocation(getWidth() - verticalScrollBar.getWidth(), 0);
			
			// calculate the length of the scroll bar based on whether the horizontal bar
			// is visible or not
			int verticalScrollBarLength = (isHorizontalScrollBarVisible) ? 
									   getHeight() - horizontalScrollBar.getHeight():
									   getHeight();
			// The bar is shortened by the horizontal bar's height so the two bars do not overlap
			// in the bottom-right corner.
			verticalScrollBar.setScrollBarLength(verticalScrollBarLength);
			
			// The range must be set before the value is re-applied below, so the current value is
			// fitted to the new range.
			verticalScrollBar.setSliderRange(verticalLowerRange, verticalUpperRange);
			// re-set the slider to the appropriate value and stepSize
			verticalScrollBar.setSliderValue(verticalScrollBar.getSliderValue());
			verticalScrollBar.setSliderStep(verticalStepSize);
		}

		// configure the horizontal scroll bar
		if (this.isHorizontalScrollBarVisible)
		{
			// If the content is 600 wide and the viewport 250, the slider runs 0 to 350.
			int horizontalScrollRange = scrollPane.getWidth() - viewportWidth;
			if (horizontalScrollRange > 0)
			{
				// Set the parameters from the known horizontal scroll range
				horizontalUpperRange = horizontalScrollRange;
				horizontalScrollBar.setSensitive(true);
			}
			else
			{
				// Set the parameters to a valid range and set the scroll bar to position
				// zero and deactivate it.
				horizontalUpperRange = 1;
				// The slider is zeroed so the pane returns to the left edge when scrolling is no
				// longer possible.
				horizontalScrollBar.setSliderValue(0);
				horizontalScrollBar.setSensitive(false);
			}
	
			// now reset the slider thumb size and range - NB If a lower range is added to
			// the panel then it must be used in the thumb size calculation
			if (horizontalScrollButtonProportional)
			{	
				// The thumb proportion is viewport over content, for example 250 / 600 ≈ 0.42.
				double actualWidth  = scrollPane.getWidth();
				double visibleWidth = viewportWidth;
				double buttonRatio = visibleWidth / actualWidth;
				horizontalScrollBar.setScrollButtonProportion(buttonRatio);
			}
			else
			{
				horizontalScrollBar.setScrollButtonProportion(0.3);
			}
			
			// The bar is pinned to the bottom edge.
			horizontalScrollBar.setLocation(0, getHeight() - horizontalScrollBar.getHeight());
			
			// calculate the length of the scroll bar based on whether the vertical bar
			// is visible or not
			int horizontalScrollBarLength = (isVerticalScrollBarVisible) ? 
										 getWidth() - verticalScrollBar.getWidth() :
										 getWidth();
										
			// The bar is shortened by the vertical bar's width so the corner is not shared.
			horizontalScrollBar.setScrollBarLength(horizontalScrollBarLength);

			horizontalScrollBar.setSliderRange(horizontalLowerRange, horizontalUpperRange);
			// re-set the slider to the appropriate value and stepSize
			horizontalScrollBar.setSliderValue(horizontalScrollBar.getSliderValue());
			horizontalScrollBar.setSliderStep(horizontalStepSize);
		}
		
		
	}
	
	
	/**
	 * Adds a child widget to the ScrollPanel. A registration for resize is made so that ScrollPanel
	 * can determine whether children have been moved or resized, this will alter the ScrollPanel
	 * size depending on whether <i>fitToChildren</i> is <b>true</b>.
	 *
	 * @param widget The widget to be added.
	 */
	public void addWidget(AwsWindow widget)
	{
		// While validating, the panel's own widgets are added directly to the panel
		if (this.validating)
		{
			// During validate() the scroll pane and bars become children of the panel itself, not
			// of the scroll pane.
			super.addWidget(widget);
		}
		else
		{
			// Outside validation every widget goes into the scroll pane. This needs validate() to
			// have run first, so that scrollPane exists.
			scrollPane.addWidget(widget);
			configureScrollPanel();
	
			// Register with the child widget, to determine if it has been resized.
			widget.registerFor(new ScrollPanelListener(), AwsWidget.RESIZE);
		}
	}
	
	/**
	 * Remove a widget from the scroll pane
	 */
	public void removeWidget(AwsWindow widget)
	{
		scrollPane.removeWidget(widget);
		// The panel is reconfigured so a fitted pane shrinks to the remaining children.
		configureScrollPanel();
	}

	/**
	 * Returns a list of all the current scroll panes children.
	 * @return list of children.
	 */
	public List getScrollPaneChildren()
	{
		// This returns only the scroll pane's children; the bars are not included.
		return scrollPane.getChildren();
	}

	/**
	 * Removes all the children from the scroll pane.
	 */
	public void removeAllScrollPaneChildren()
	{
		scrollPane.removeChildren();
		configureScrollPanel();
	}

	// **********************************************************
	//
	//	Access methods
	//	==============
	//
	/** @return The horizontal scroll jump size. */
	public int getHorizontalJumpSize()
	{ return horizontalJumpSize; }

	/** Sets the horizontal scroll jump size. */
	public void setHorizontalJumpSize(int horizontalJumpSize)
	{ this.horizontalJumpSize = horizontalJumpSize; }
	
	/** @return The horizontal slider lower range. */
	public int getHorizontalLowerRange()
	{ return horizontalLowerRange; }
	
	/**
	 * Instructs the ScrollPanel to use the specifed lower and upper ranges for the
	 * horizontal scroll bar slider.
	 * 
	 * @param lowerRange The new lower range.
	 * @param upperRange The new upper range.
	 */
	public void setHorizontalSliderRanges(int lowerRange, int upperRange)
	{
		// While the horizontal bar is visible, configureScrollPanel() replaces the upper value
		// with the measured scroll range. Only the lower value keeps what is passed here.
		horizontalLowerRange = lowerRange;
		horizontalUpperRange = upperRange;
		configureScrollPanel();
	}
	
	/** @return The integer specifying the horizontal slider upper ranges. */
	public int getHorizontalUpperRange()
	{ return horizontalUpperRange; }
	
	/** @return Flag denoting the proportionality of the horizontal scroll button. */
	public boolean isHorizontalScrollButtonProportional()
	{ return horizontalScrollButtonProportional; }
	
	/** Instructs the ScrollPanel to display the horizontal scroll button as 
	 * regular size, or with a length proportional to the visible width. 
	 * The adjustment takes place at <i>configureScrollPanel()</i>.
	 * @param horizontalScrollButtonProportional <i>true</i> for proportional.
	 */
	public void setHorizontalScrollButtonProportional(boolean horizontalScrollButtonProportional)
	{
		this.horizontalScrollButtonProportional = horizontalScrollButtonProportional;
		configureScrollPanel();
	}
	
	/** Returns the horizontal stepping size of the scroll panel. */
	public int getHorizontalStepSize()
	{ return horizontalStepSize; }
	
	/** Sets the horizontal step size of the scroll panel. */
	public void setHorizontalStepSize(int horizontalStepSize)
	{
		this.horizontalStepSize = horizontalStepSize;
		configureScrollPanel();
	}
	
	/** @return The visibility status of the horizontal scroll bar, a <i>true</i> value if it is to be shown. */
	public boolean isHorizontalScrollBarVisible()
	{ return isHorizontalScrollBarVisible; }
	
	/** If called with a <i>flag == true</i> then the horizontal scroll bar is shown for this panel. */
	public void setHorizontalScrollBarVisible(boolean isHorizontalScrollBarVisible)
	{
		// The change event goes out after reconfiguring. Its listeners, this panel included,
		// therefore see the new viewport size.
		this.isHorizontalScrollBarVisible = isHorizontalScrollBarVisible;
		configureScrollPanel();
		notifyChangeEvent(SCROLL_PANEL_RESIZE_EVENT);
	}

	/** @return The visibility status of the vertical scroll bar, a <i>true</i> value if it is to be shown. */
	public boolean isVerticalScrollBarVisible()
	{ return isVerticalScrollBarVisible; }
	
	/** If called with a <i>flag == true</i> then the vertical scroll bar is shown for this panel. */
	public void setVerticalScrollBarVisible(boolean isVerticalScrollBarVisible)
	{
		// The change event goes out after reconfiguring. Its listeners, this panel included,
		// therefore see the new viewport size.
		this.isVerticalScrollBarVisible = isVerticalScrollBarVisible;
		configureScrollPanel();
		notifyChangeEvent(SCROLL_PANEL_RESIZE_EVENT);
	}
	
	/** @return The vertical scroll jump step size. */
	public int getVerticalJumpSize()
	{ return verticalJumpSize; }

	/** Sets vertical scroll jump step size. */
	public void setVerticalJumpSize(int verticalJumpSize)
	{ this.verticalJumpSize = verticalJumpSize; }
	
	/** @return The vertical slider lower range. */
	public int getVerticalLowerRange()
	{ return verticalLowerRange; }
	
	/** @return The integer specifying the vertical slider upper range. */
	public int getVerticalUpperRange()
	{ return verticalUpperRange; }
	
	/** @return Flag denoting the proportionality of the vertical scroll button. */
	public boolean isVerticalScrollButtonProportional()
	{ return verticalScrollButtonProportional; }
	
	/**
	 * Instructs the ScrollPanel to display the vertical scroll button as 
	 * regular size, or with a length proportional to the visible height. 
	 * The adjustment takes place at <i>configureScrollPanel()</i>.
	 * @param verticalScrollButtonProportional <i>true</i> for proportional.
	 */
	public void setVerticalScrollButtonProportional(boolean verticalScrollButtonProportional)
	{
		this.verticalScrollButtonProportional = verticalScrollButtonProportional;
		configureScrollPanel();
	}
	
	/** Returns the vertical stepping size of the scroll panel. */
	public int getVerticalStepSize()
	{ return verticalStepSize; }
	
	/** Sets the vertical step size of the scroll panel. */
	public void setVerticalStepSize(int verticalStepSize)
	{
		this.verticalStepSize = verticalStepSize;
		configureScrollPanel();
	}


	/**
	 * Instructs the ScrollPane to set itself onto the sizes indicated.
	 * Because this now represents the total scroll area, fitting to the ScrollPanels
	 * children is switched off.
	 * @param width The width of the scroll panes scrolling area.
	 * @param height The height of the scroll panes scrolling area.
	 */
	public void setInternalPaneSize(int width, int height)
	{
		// Fitting is switched off before reconfiguring. Otherwise configureScrollPanel() would
		// overwrite these sizes with the children's bounds.
		scrollPaneWidth = width;
		scrollPaneHeight = height;
		fitToChildren = false;
		configureScrollPanel();
	}

	/**
	 * Sets the size of the visible area of the ScrollPanel, see <i>setViewportSize()</i>.
	 * The sizes provided are <b>NOT</b> the total area for scrolling.
	 * 
	 * @param width The width of the visible area.
	 * @param height The height of the visible area.
	 */
	public void setScrollPaneSize(int width, int height)
	{	setViewportSize(width, height);	}


	/** @return The total width of the scroll panel contents. */
	public int getScrollPaneWidth()
	{ return scrollPaneWidth; }


	/** @return The total height of the scroll panel contents. */
	public int getScrollPaneHeight()
	{ return scrollPaneHeight; }
	
	
	/**
	 * Instruct the pane object to use the specifed background colour.
	 * 
	 * @param colour The new background colour.
	 */
	public void setInternalPaneBackground(Color colour)
	{ scrollPane.setBackground(colour); }
	
	/**
	 * Instructs the internal pane to assume a transparent state. 
	 * @param transparent A <b>true</b> value instructs the pane to assume a transparent state.
	 */
	public void setInternalPaneTransparent(boolean transparent)
	{ scrollPane.setTransparent(transparent); }
	
	
	/**
	 * Sets the internal scroll pane colour.
	 * @param colourFunction The required colour.
	 */
	public void setBackground(AwsColourFunction colourFunction)
	{ scrollPane.setBackground(colourFunction); }

	

	/**
	 * Sets the size of the ScrollPanel and reconfigures the scroll bars.
	 *
	 * @param width The width to resize the ScrollPanel to.
	 * @param height The height to resize the ScrollPanel to.
	 */
	public void setSize(int width, int height)
	{
		// The size must change first, because configureScrollPanel() reads getWidth() and
		// getHeight().
		super.setSize(width, height);

		// call method to configure the Scroll Panel
		configureScrollPanel();
	}

	/**
	 * Changes the size of the viewport for this ScrollPanel widget. Effectively this adds
	 * the size of the scroll bars to the specified size of the scroll area.
	 *
	 * @param viewportWidth Width of the scroll area.
	 * @param viewportHeight Height of the scroll area.
	 */
	public void setViewportSize(int viewportWidth, int viewportHeight)
	{
		// Set horizontal scroll bar size for this panel, remembering
		// to allow for any vertical scroll bar
		int width = (isVerticalScrollBarVisible) ?
					viewportWidth + verticalScrollBar.getWidth() :
					viewportWidth;

		// Set vertical scroll bar size for this panel, remembering
		// to allow for any horizontal scroll bar
		int height = (isHorizontalScrollBarVisible) ? 
					 viewportHeight + horizontalScrollBar.getHeight():
					 viewportHeight;

		// Set the dimensions to the new values
		setSize(width, height);
	}
	
	
	/** @return The display area of the scroll area. */
	public Rectangle getViewportBounds()
	{ return scrollPane.getViewportClip(); }

	
	/**
	 * Because the clip region of the scroll pane object must be updated when the ScrollPanel
	 *  is moved, this method must be overriden here and the clip reset using the ScrollPanel's
	 * <i>windowX/Y</i> methods.
	 *
	 * @param g The graphic object onto which this widget is being drawn
	 */
	public void draw(Graphics g)
	{
		// Calculate and set the scroll panel's clipping region in terms
		// of its local coordinate system.
		int viewportWidth =	(isVerticalScrollBarVisible) ? 
								getWidth() - verticalScrollBar.getWidth(): 
								getWidth();
		// The clip is recomputed on every draw because the window position may have changed since
		// the last configure.
		int viewportHeight =	(isHorizontalScrollBarVisible) ? 
								getHeight() - horizontalScrollBar.getHeight(): 
								getHeight();
		scrollPane.setViewportBounds(getWindowX(), getWindowY(), 
									 viewportWidth, viewportHeight);
		
		// Invoke superclass to draw the Scroll Panel
		super.draw(g);
	}
	//
	//	setWidgetDisplayable
	//	====================
	//	Brings a widget inside the ScrollPanel into view based upon
	//  the policies selected, by moving the scroll pane and the
	//  scroll bar sliders.
	//  NOTE: to make sure the widget will be fully displayed
	//        size the viewPort to at least twice the largest
	//        dimension of the largest widget in the ScrollPanel.
	//        This is not enforced!
	//
	public void setWidgetDisplayable(AwsWidget widget, int horizontalPolicy, int verticalPolicy)

	{

	// only bring the widget into view if it is specified as within the ScrollPanel

	if ((widget != null) && widget.isAncestor(scrollPane))

	{
		// get relative position of the widget inside the pane.
		int widgetPaneX = widget.getWindowX() - scrollPane.getWindowX();
		// Both positions include the current scroll offset, so the difference is the widget's
		// position within the content, whatever the scroll state.
		int widgetPaneY = widget.getWindowY() - scrollPane.getWindowY();
		int widgetWidth = widget.getWidth();
		int widgetHeight = widget.getHeight();

		// get the dimensions of the viewport(clip area) to the scrolled contents
		int viewportWidth = (int) scrollPane.getViewportClip().getWidth();
		int viewportHeight = (int) scrollPane.getViewportClip().getHeight();

		// There is no default case, so an unrecognised policy leaves that axis at 0.
		int scrollPaneLocationX = 0, scrollPaneLocationY = 0 ;

		// do the policy for the verticalPolicy first

		switch (verticalPolicy)

		{
			case TOP: 
				// TOP stops at the content end. With content 500, viewport 200 and a widget at
				// 400, the check 400 + 200 > 500 gives -300 rather than -400.
				if (widgetPaneY + viewportHeight > scrollPaneHeight) 
					scrollPaneLocationY = Math.min(0, -(scrollPaneHeight - viewportHeight));
				else 
				scrollPaneLocationY = -widgetPaneY;
				break;

			case BOTTOM: 
				// BOTTOM: a widget at 350 with height 50 in a 200 viewport gives -(350 + 50 - 200)
				// = -200.
				if (widgetPaneY + widgetHeight - viewportHeight < 0) 
					scrollPaneLocationY = 0;
				else 
					scrollPaneLocationY = -widgetPaneY - widgetHeight + viewportHeight;
				break;
			
			case MIDDLE: 
				// MIDDLE uses integer halves and is clamped at both ends. A widget at 240 with
				// height 20 in a 200 viewport gives 240 - 100 + 10 = 150, so the pane goes to
				// -150.
				if (widgetPaneY - viewportHeight/2 + widgetHeight/2 > 
						scrollPaneHeight - viewportHeight) 
					scrollPaneLocationY = Math.min(0, -(scrollPaneHeight - viewportHeight));
				else if (widgetPaneY - viewportHeight/2 + widgetHeight/2 < 0)
					scrollPaneLocationY = 0;
				else 
					scrollPaneLocationY = -(widgetPaneY - (viewportHeight/2 - widgetHeight/2));
				break;
		}

		/// NOW do the horizontal policy

		 switch (horizontalPolicy)
		 {
			case LEFT: 
				// LEFT stops at the content end. With content 600, viewport 250 and a widget at
				// 500, the pane goes to -350.
				if (widgetPaneX + viewportWidth > scrollPaneWidth) 
					scrollPaneLocationX = Math.min(0, -(scrollPaneWidth - viewportWidth));
				else
					scrollPaneLocationX = -widgetPaneX;
				break;

		 	case RIGHT: 
		 		// RIGHT aligns the widget's right edge with the viewport's right edge, and uses 0
		 		// when the widget already fits from the start.
		 		if (widgetPaneX + widgetWidth - viewportWidth < 0) 
					scrollPaneLocationX = 0;
				else
					scrollPaneLocationX = -(widgetPaneX + widgetWidth - viewportWidth);
				break;
			
			case CENTRE:
				// CENTRE is clamped the same way as MIDDLE, using integer halves.
				if (widgetPaneX - viewportWidth/2 + widgetWidth/2 > scrollPaneWidth - viewportWidth) 
					scrollPaneLocationX = Math.min(0, -(scrollPaneWidth - viewportWidth));
				else if (widgetPaneX - viewportWidth/2 + widgetWidth/2 < 0)
					scrollPaneLocationX = 0;
				else 
					scrollPaneLocationX = -(widgetPaneX - (viewportWidth/2 - widgetWidth/2));
					break;
		 }

		// now set the panes location and the scroll bars slider value

		scrollPane.setLocation(scrollPaneLocationX, scrollPaneLocationY);
		// The sliders are set to the negated location so they agree with the pane they report.
		horizontalScrollBar.setSliderValue(-scrollPaneLocationX);
		verticalScrollBar.setSliderValue(-scrollPaneLocationY);

	}

	}
	
}
