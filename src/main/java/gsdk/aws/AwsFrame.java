/*
 * Builds a bordered window widget: a title row (title text button, optional close, maximise and
 * iconise buttons, and up to ten caller-added buttons) above a content pane, with a border of
 * frameWidth pixels around both. Frame setters mostly forward to the inner TitleBar, which records
 * what was set explicitly so that validate() fills in UI defaults only for the rest. validate()
 * creates the pane and the close button and then calls resize(). resize() builds the frame's outer
 * bounds from the pane's position and size and from the title row width, and setBounds lays out
 * the buttons and title text across the top row. TitleBar reads the frame's button fields and
 * windowPane directly, and until validate() sets frameInitialised, most setters only store values
 * without relaying out.
 */
package gsdk.aws;

import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsButtonAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.event.AwsWidgetChangeEvent;
import gsdk.aws.widget.AwsWidget;
import gsdk.resources.Resources;
import gsdk.utilities.Reporter;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;

/**
 * AwsFrame implements a screen displayable area with <Titlebar | Close Button> as it's
 * top element followed by a mainframe area.
 */

public class AwsFrame extends AwsWidget
{

// Class Variables
// The titlebar icon button's dimension
    private static final int ICON_BUTTON_SIZE = Resources.getInteger(null, "GSDK.AWS.ICON.SIZE", 65);
    
// Private Interface Variable
	private boolean frameInitialised = false;
	/**
	 * When true, move() clamps each drag step so the frame stays within the display's width and
	 * height.
	 */
	private boolean constrainedToDisplay = false;

// Instance Variables
	private boolean hasBorder;
	/**
	 * Select which end of the title row the default buttons and the added buttons sit at; false,
	 * the field default, means the left end.
	 */
	private boolean defaultButtonsRight, arbitraryButtonsRight;
	/**
	 * True from both constructors; when false and the frame is managed, resize() keeps the bottom
	 * edge fixed and grows upward.
	 */
	private boolean expandDown;			// in which direction the frame will expand
	/**
	 * The shadows are drawn by drawComponent; frameInfill becomes the background in the
	 * constructor, and setFrameInfillColour only updates this field.
	 */
	private Color topShadow, bottomShadow, frameInfill;
	/**
	 * Border thickness in pixels, inset on every side around the title row and pane; layout code
	 * reads this field directly, while getFrameWidth reports 0 when hasBorder is false.
	 */
	private int frameWidth;

// Created AwsButtons
	private int arbitraryButtonCount;
    /**
     * A null field means that button is absent; setBounds picks one of seven slot arrangements
     * from which of these are non-null.
     */
    private AwsButton closeButton, iconiseButton, maximiseButton;
	/**
	 * Fixed capacity of DEFAULT_ARB_BUTTON_MAX; only the first arbitraryButtonCount entries are
	 * filled, and no code here removes one.
	 */
	private AwsButton arbitraryButtons[];
    /**
     * Widget shown on the display in place of the frame when iconised; created by
     * createIconiseButton or supplied through setIcon.
     */
    private AwsIcon icon;
    /**
     * Content area below the title row; its window position and size are what resize() builds the
     * frame's bounds from.
     */
    private AwsPane windowPane;
	private TitleBar titleBar;
    
	// Default configuration of maximum number of non default buttons on the frame
    private static final int DEFAULT_ARB_BUTTON_MAX = 10;  

////////////////////////////////////////////////////////////////////////
// Widget callback Handlers
////////////////////////////////////////////////////////////////////////

	public class AwsTitleButtonListener extends AwsButtonAdaptor
	{
		/**
		 * Button 1 pressed on the title raises the frame; button 3 released lowers it.
		 */
		public void button1Pressed(AwsEvent e)	{ AwsFrame.this.raise(); }
		public void button3Released(AwsEvent e) { AwsFrame.this.lower(); }
	}

// Close button action handler
	public class AwsCloseButtonListener extends AwsActionAdaptor
	{
		/**
		 * Activating the close button destroys the whole frame, not just the button.
		 */
		public void button1Action(AwsEvent e)
		{	AwsFrame.this.destroy();	}
	}

	public class AwsMaximiseButtonListener extends AwsButtonAdaptor
	{
		public void button1Released(AwsEvent e)
		{
		}
	}

	/**
	 * Hides the frame and shows its icon in its place via setIconised(true).
	 */
	public class AwsIconiseButtonListener extends AwsActionAdaptor
	{
		public void button1Action(AwsEvent e)
		{   AwsFrame.this.setIconised(true);  }
	}
	
////////////////////////////////////////////////////////////////////////
// Private instance variable - TitleBar only
////////////////////////////////////////////////////////////////////////

	private class TitleBar
	{
		/**
		 * These flags record which properties were set explicitly, so validate() does not
		 * overwrite them with UI defaults and setTitleFont knows whether to derive the height.
		 */
		private boolean titleSpecified = false;
		private boolean fontSpecified = false;
		private boolean widthSpecified = false;
		private boolean heightSpecified = false;
		private boolean textColourSpecified = false;
		/**
		 * Width of the whole title row inside the border, buttons included; the title text button
		 * gets this minus the total button width.
		 */
		private int titleBarWidth;

		private Color fillColour, textColour;
		/**
		 * Taken from the display component for the title font; getMinimumTitleWidth and checkWidth
		 * read it, so validate() or resize() must have run first.
		 */
		private FontMetrics fontMetrics;
		/**
		 * Only consulted in validate(); when false, the title button is not added there and its
		 * label, colour, font and height defaults are not applied.
		 */
		private boolean titleBarVisible;
	    private AwsButton titleButton;

		/**
		 * The title button is not auto-fit, so layout code sets its size. Passing the frame to
		 * setDraggable makes the frame the drag target of the title.
		 */
		public TitleBar()
		{
			this.fillColour = AwsDefaults.getUI().getTitleBarColour();
			titleBarVisible = true;
        	titleButton = new AwsButton();
        	titleButton.setAutoFit(false);
			titleButton.setDraggable(AwsFrame.this);
			titleButton.addButtonListener(new AwsTitleButtonListener());
		}

		// draggable is true -> the parent is AwsFrame.this
		// draggable is false -> the parent is null
		public void setDraggable(boolean draggable)
		{
			if (draggable)
				titleButton.setDraggable(AwsFrame.this);
			else
				titleButton.setDraggable(null);	 
		}

		/**
		 * Marking the title as specified stops validate() from replacing it with the frame name.
		 */
		public void setTitle(String title) { titleButton.setLabel(title); titleSpecified = true; }
		public String getTitle() { return titleButton.getLabel(); }

		public void setTitleBarHeight(int height) { titleButton.setHeight(height); heightSpecified = true; }
		public int getTitleBarHeight() { return titleButton.getHeight(); }
		public int getTitleBarY() { return titleButton.getY(); }

		/**
		 * Recorded as the requested width; checkWidth may then enlarge it to fit the text and
		 * buttons or to match the pane.
		 */
		public void setTitleBarWidth(int width) { titleBarWidth = width; titleButton.setWidth(width); widthSpecified = true; }
		public int getTitleBarWidth() { return titleBarWidth; }
		/**
		 * Pixel width of the label in the current font metrics, without any buttons.
		 */
		public int getMinimumTitleWidth() { return fontMetrics.stringWidth(titleButton.getLabel()); }

		public void setTitleBarFillColour(Color newFillColour)
		{
			this.fillColour = newFillColour;
			// Before initialisation only the colour is stored; resize() applies it later through
			// recurseTitleBarFillColour.
			if (AwsFrame.this.frameInitialised == true)
				recurseTitleBarFillColour(newFillColour);
		}

		public Color getTitleBarFillColour() { return this.fillColour; 	}

		/**
		 * Paints the fill on the title button and on each title-row button that exists. The icon
		 * is coloured alongside the iconise button because createIconiseButton creates the two
		 * together.
		 */
		public void recurseTitleBarFillColour(Color newFillColour)
		{
			titleButton.setBackground(newFillColour);
			if (AwsFrame.this.closeButton != null)
				AwsFrame.this.closeButton.setBackground(newFillColour);
			if (AwsFrame.this.maximiseButton != null)
				AwsFrame.this.maximiseButton.setBackground(newFillColour);
			if (AwsFrame.this.iconiseButton != null)
			{
				AwsFrame.this.iconiseButton.setBackground(newFillColour);
				AwsFrame.this.icon.setBackground(newFillColour);
			}
			for (int i = 0; i < AwsFrame.this.arbitraryButtonCount; i++)
				AwsFrame.this.arbitraryButtons[i].setBackground(newFillColour);
		}

		public void setTitleBarTextColour(Color textColour)
		{
			this.textColour = textColour;
			// Also deferred until initialisation; resize() reapplies the stored colour only when
			// it is non-null.
			if (AwsFrame.this.frameInitialised)
			recurseTitleBarTextColour(textColour);
		}

		/**
		 * Reads the button's foreground rather than the stored textColour, so it returns what is
		 * currently shown.
		 */
		public Color getTitleBarTextColour() { return titleButton.getForeground();	}
		public void setTitleBarVisible(boolean visible) { this.titleBarVisible = visible;}
		public boolean getTitleBarVisible() {return this.titleBarVisible;}

		/**
		 * The text colour also goes to the icon so its label matches the title.
		 */
		private void recurseTitleBarTextColour(Color textColour)
		{
			titleButton.setForeground(textColour);
			if (AwsFrame.this.icon != null)
				AwsFrame.this.icon.setForeground(textColour);
		}

		/**
		 * The font is also passed to the icon. Before initialisation only the button font is set,
		 * and validate() derives the metrics and height from it.
		 */
		public void setTitleFont(Font titleFont)
		{	
			titleButton.setFont(titleFont);
			fontSpecified = true;
			recurseTitleFont(titleFont);
			// Without an explicit height, the title row becomes the font line height plus 4; a
			// 16-pixel line height gives a 20-pixel row. That also sizes the square default
			// buttons, which use the title height.
			if (!heightSpecified && AwsFrame.this.frameInitialised)
			{
				fontMetrics = ((JComponent)AwsFrame.this.getDisplay()).getFontMetrics(titleFont);
				titleButton.setHeight(fontMetrics.getHeight() + 4);
			}
		}

		public void recurseTitleFont(Font titleFont)
		{	
			if (AwsFrame.this.icon != null)
				AwsFrame.this.icon.setFont(titleFont);
		}

        public AwsButton getTitleTextButton() { return titleButton; }

        /**
         * Default buttons are squares whose side equals the title row height.
         */
        public int getTitleBarButtonDimension() { return titleButton.getHeight(); }

        /**
         * Applies UI defaults to each property that was not set explicitly, then measures the
         * chosen font to fix the title height.
         */
        public void validate()
		{
			AwsUI ui = AwsDefaults.getUI();

			if (AwsFrame.this.titleBar.titleBarVisible == true)
			{
				AwsFrame.this.addWidget(AwsFrame.this.titleBar.titleButton);
				if (!this.titleSpecified)
					titleButton.setLabel((AwsFrame.this.getName() != null) ? AwsFrame.this.getName() : "");
				if (!this.textColourSpecified)
					titleButton.setForeground(ui.getTitleBarForeground());
				if (!this.fontSpecified)
					titleButton.setFont(ui.getTitleFont());
				// Calculate dimensions
				fontMetrics = ((JComponent)AwsFrame.this.getDisplay())
					.getFontMetrics(titleButton.getFont());
				if (!this.heightSpecified)
					titleButton.setHeight(fontMetrics.getHeight() + 4);
			}
		}

		/**
		 * Reapplies the stored colours and font to every title-row piece, including buttons
		 * created since they were set. It then refreshes the metrics in case the font changed and
		 * lets checkWidth reconcile the title row and pane widths.
		 */
		public void resize()
		{
            recurseTitleBarFillColour(fillColour);
	    	if (textColour != null)
	    		recurseTitleBarTextColour(textColour);
			fontMetrics = ((JComponent)AwsFrame.this.getDisplay())
				.getFontMetrics(titleButton.getFont());
	        recurseTitleFont(titleButton.getFont());
            checkWidth();
		}

        /**
         * Reconciles the title row width with the pane width so that both end up equal and wide
         * enough for the text plus every title-row button.
         */
        private void checkWidth()
		{
        	int buttonSize = getTitleBarButtonDimension();
			int minTextWidth = fontMetrics.stringWidth(titleButton.getLabel());
			int buttonsWidth = 0;
    	    if (AwsFrame.this.closeButton != null)
        	    buttonsWidth += buttonSize;
       		if (AwsFrame.this.maximiseButton != null)
      	    	buttonsWidth += buttonSize;
    		if (AwsFrame.this.iconiseButton != null)
        	   	buttonsWidth += buttonSize;
 			// Each added button is counted as buttonSize here, whatever its own width.
 			buttonsWidth += AwsFrame.this.arbitraryButtonCount * buttonSize;
			// With an explicit width, the row first grows to fit text plus buttons. The wider of
			// row and pane then wins, and the pane is widened when the row is wider.
			if (widthSpecified)
			{
				if (minTextWidth + buttonsWidth > titleBarWidth)
					titleBarWidth = minTextWidth + buttonsWidth;
				if (titleBarWidth < AwsFrame.this.windowPane.getWidth())
					titleBarWidth = AwsFrame.this.windowPane.getWidth();
				else
					AwsFrame.this.windowPane.setWidth(titleBarWidth);
			}
  		 	else
			{
				// Without an explicit width, the pane width drives the row. With a pane of 300,
				// two 20-pixel buttons and 100 pixels of text, 140 < 300, so the row is 300 and
				// the text gets 260. With 290 pixels of text, the row becomes 330 and the pane is
				// widened to 330.
				if (minTextWidth + buttonsWidth < AwsFrame.this.windowPane.getWidth())
				{
					titleButton.setWidth(AwsFrame.this.windowPane.getWidth() - buttonsWidth);
					titleBarWidth = AwsFrame.this.windowPane.getWidth();
				}
				else
				{
					titleBarWidth = minTextWidth + buttonsWidth;
					AwsFrame.this.windowPane.setWidth(titleBarWidth);
				}
			}
	        // The title text takes whatever the buttons leave of the row.
	        titleButton.setWidth(titleBarWidth - buttonsWidth);
        }
	}

////////////////////////////////////////////////////////////////////////
// Construction methods
////////////////////////////////////////////////////////////////////////

// Create an Empty AwsFrame
	public AwsFrame()
	{
		// Border on, room for ten added buttons, shadows, infill and border width from
		// AwsDefaults, a new TitleBar, and downward expansion. The pane and close button are
		// created later, in validate().
		this.hasBorder = true;
		this.arbitraryButtons = new AwsButton[DEFAULT_ARB_BUTTON_MAX];
		this.topShadow = AwsDefaults.getTopShadow();
		this.bottomShadow = AwsDefaults.getBottomShadow();
		this.frameInfill = AwsDefaults.getUI().getFrameInfill();
		setBackground(frameInfill);
		this.frameWidth = AwsDefaults.getFrameWidth();
		this.titleBar = new TitleBar();
		this.expandDown = true;
	}

//	Create an AwsFrame, with specified parent and a name
	public AwsFrame(AwsWidget parent, String frameName)
	{
		super(parent, frameName);
		// Same defaults as the no-argument constructor, after the superclass takes the parent and
		// name.
		this.hasBorder = true;
		this.arbitraryButtons = new AwsButton[DEFAULT_ARB_BUTTON_MAX];
		this.topShadow = AwsDefaults.getTopShadow();
		this.bottomShadow = AwsDefaults.getBottomShadow();
		this.frameInfill = AwsDefaults.getUI().getFrameInfill();
		setBackground(frameInfill);
		this.frameWidth = AwsDefaults.getFrameWidth();
		this.titleBar = new TitleBar();
		this.expandDown = true;
	}

	/**
	 * Does nothing until isInitialised() is true. The order matters: the title height must be
	 * known before the pane is offset by it, the pane must exist before resize() reads its
	 * position and size, and frameInitialised makes later setters relayout immediately.
	 */
	public void validate()
	{ 
		// Dubious logic, says if I'm OK then everything I'm responsible for is too.
		if(isInitialised())
		{
			super.validate();
			this.frameInitialised = true;
			this.titleBar.validate();
			// A pane given earlier through setPane is reused; otherwise one is created, named
			// after the frame with ".WP" appended.
			if(this.windowPane == null)
				this.windowPane = new AwsPane(this, getName() + ".WP");
			// Create the mainframe area
			addWidget(this.windowPane);
			// Calculate and set offsets
			windowPane.setLocation(this.frameWidth, frameWidth + titleBar.getTitleBarHeight());
			// A close button is created by default; setCloseButton(false) removes it.
			createCloseButton();
            resize();
		}
	}

	/**
	 * Passing false detaches the frame from title drags.
	 */
	public void setDraggable(boolean draggable)
	{	titleBar.setDraggable(draggable); }

////////////////////////////////////////////////////////////////////////
// Private - Title bar button creation methods
////////////////////////////////////////////////////////////////////////

    private void createCloseButton()
    {
			// Passes whenever no explicit title width was set; otherwise the title text must still
			// be at least one button wide. The button is a square of title height, and its fill
			// comes from the next resize().
			if (!checkButtonSpace(titleBar.getTitleBarButtonDimension()))
				return;
			closeButton = new AwsQuadButton(this, getName() + ".CB", 40, 85);
			closeButton.setAutoFit(false);
			closeButton.setSize(titleBar.getTitleBarHeight(), titleBar.getTitleBarHeight());
			closeButton.addActionListener(new AwsCloseButtonListener());
        	addWidget(closeButton);
    }

    private void createMaximiseButton()
    {
//            Check space in titlebar for new button
			if (!checkButtonSpace(titleBar.getTitleBarButtonDimension()))
				return;
			// Same square sizing as the close button, with the title fill applied straight away.
			maximiseButton = new AwsQuadButton(this, getName() + ".MB", 40, 40);
			maximiseButton.setAutoFit(false);
			maximiseButton.setSize(titleBar.getTitleBarHeight(), titleBar.getTitleBarHeight());
			maximiseButton.setBackground(titleBar.fillColour);
        	addWidget(maximiseButton);
    }

    private void createIconiseButton()
    {
		    // Check space in titlebar for new button
			if (!checkButtonSpace(titleBar.getTitleBarButtonDimension()))
				return;
			// Unlike the other default buttons, this one also sets up the icon that replaces the
			// frame when iconised.
			iconiseButton = new AwsQuadButton(this, getName() + ".IB", 85, 85);
			iconiseButton.setAutoFit(false);
			iconiseButton.setSize(titleBar.getTitleBarHeight(), titleBar.getTitleBarHeight());
			iconiseButton.addActionListener(new AwsIconiseButtonListener());
			iconiseButton.setBackground(titleBar.fillColour);
			// Only one icon per Frame
			if(icon == null)
			{
				// Created only once per frame. The label is the title or the frame name with each
				// space turned into a line break, so "Main Window" shows as two lines, on a square
				// of ICON_BUTTON_SIZE.
				icon = new AwsIcon();
				String titleString = (titleBar.titleSpecified) ? titleBar.getTitle()
					: ((getName() != null) ? getName() : "");
				// OK - Labels aren't limited to one line...
				icon.setLabel(titleString.replace(' ', '\n'));
            	icon.setHeight(ICON_BUTTON_SIZE);
            	icon.setWidth(ICON_BUTTON_SIZE);
			}
			// These settings apply whether the icon was just created or supplied earlier through
			// setIcon.
			icon.setAutoFit(false);
        	icon.setFont(AwsDefaults.getTitleFont());
			// Set the co-ordinates so gui knows what to expect
			if(usesWorldCoordinates())
				icon.setWorldLocation(getWorldX(), getWorldY());
			else
				icon.setLocation(getX(), getY());
			// The icon goes onto the display at the frame's layer rather than into the frame, so
			// it can be shown while the frame is hidden.
			AwsPanel display = getDisplay();
			// Add the icon to the display at this frame's layer
			display.addWidget(icon, getLayer());
			icon.setFrame(this);
			icon.setBackground(titleBar.fillColour);
			icon.setForeground(titleBar.getTitleTextButton().getForeground());

			addWidget(iconiseButton);
    }

    /**
     * Returns false when the title row has no room or ten buttons are already held. The height is
     * forced to the title height, the width is kept, and the position is assigned later by
     * setBounds.
     */
    public boolean addArbitraryButton(AwsButton newButton)
    {
			// Check space in titlebar for the button to be added (true if no titlebar width specified)
			if (!checkButtonSpace(newButton.getWidth()))
				return false;
			if (arbitraryButtonCount >= arbitraryButtons.length)
				return false;
			newButton.setHeight(titleBar.getTitleBarHeight());
			arbitraryButtons[arbitraryButtonCount] = newButton;
			arbitraryButtons[arbitraryButtonCount].setBackground(titleBar.fillColour);
        	addWidget(arbitraryButtons[arbitraryButtonCount]);
			// Increment arbitraryButtonCount
			arbitraryButtonCount++;
			return true;
    }

////////////////////////////////////////////////////////////////////////
// Title Bar methods APPEAR UNDER TitleBar private class - title bar specific
////////////////////////////////////////////////////////////////////////

// Heights, Widths, Colours, Fonts, Fill etc
	public void setTitle(String title)
	{
		// The layout is recomputed only for an automatic width; with an explicit width, a longer
		// title is not refitted here.
		titleBar.setTitle(title);
		// If no default titlebar width is specified then recalculate it here
		if ((!titleBar.widthSpecified) && (frameInitialised))
			resize();
	}
	public void setTitleHeight(int height)
	{
		// A new height moves the pane down by the title height before resize() rebuilds the outer
		// bounds.
		titleBar.setTitleBarHeight(height);
		if (frameInitialised)
		{
			windowPane.setLocation(frameWidth, frameWidth + titleBar.getTitleBarHeight());
			resize();
		}
	}
	public int getTitleHeight() { return titleBar.getTitleBarHeight(); }
	public int getTitleBarY() { return titleBar.getTitleBarY(); }
	public void setTitleWidth(int width)
	{
		// resize() runs checkWidth, which may enlarge the requested width or widen the pane to
		// match it.
		titleBar.setTitleBarWidth(width);
		// If a default titlebar width is specified then recalculate window width here
		if (frameInitialised)
			resize();
	}
	public void setTitleFont(Font font)
	{
		// When the height was set explicitly, a font change leaves the pane where it is.
		titleBar.setTitleFont(font);
		if (frameInitialised && !titleBar.heightSpecified)
		{
			windowPane.setLocation(frameWidth, frameWidth + titleBar.getTitleBarHeight());
			resize();
		}
	}
	/**
	 * Affects only the title text button, not the title-row buttons.
	 */
	public void setTitleSensitive(boolean sensitive) { titleBar.titleButton.setSensitive(sensitive); }
	public void setTitleBarTextColour(Color colour) { titleBar.setTitleBarTextColour(colour); }
	public void setTitleBarFillColour(Color color)	{ titleBar.setTitleBarFillColour(color); }
    public void setTitleBarVisible(boolean visible) {titleBar.setTitleBarVisible(visible); }
	public void setFrameInfillColour(Color colour) { frameInfill = colour; }

	public String getTitle() { return titleBar.getTitle(); }

	public void setBorder(boolean hasBorder)
	{
		// Re-runs setBounds with the current bounds so the children are laid out again.
		this.hasBorder = hasBorder;
		setBounds(getX(), getY(), getWidth(), getHeight());
	}

////////////////////////////////////////////////////////////////////////
// Button control methods
////////////////////////////////////////////////////////////////////////

    public void setCloseButton(boolean createIt) {
    	// Removes or creates the button only when its state differs; the new layout takes effect
    	// on the next setBounds or resize().
    	if(!createIt && closeButton != null) {
    		closeButton.destroy();
    		closeButton = null;
    	}
    	if(createIt && closeButton == null)
    		createCloseButton();
    }
    
    /**
     * Same pattern as setCloseButton, for the maximise button.
     */
    public void setMaximiseButton(boolean createIt) {
    	if(!createIt && maximiseButton != null) {
    		maximiseButton.destroy();
    		maximiseButton = null;
    	}
    	if(createIt && maximiseButton == null)
    		createMaximiseButton();
    }
    
    /**
     * Same pattern for the iconise button; the icon created with it is kept when the button is
     * removed.
     */
    public void setIconiseButton(boolean createIt) {
        if(!createIt && iconiseButton != null) {
    		iconiseButton.destroy();
    		iconiseButton = null;
    	}    
        if(createIt && iconiseButton == null)
        	createIconiseButton();
    }

    /**
     * createIconiseButton keeps an icon already set here instead of making its own.
     */
    public void setIcon(AwsIcon newIcon)	{ icon = newIcon; }
	public void setDefaultButtonsRightJustification(boolean set) {defaultButtonsRight = set;}
	public void setArbitraryButtonsRightJustification(boolean set) {arbitraryButtonsRight = set;}

// Should bound the following to avoid possible spill out of the allocated space.
	public void setBounds(int winX, int winY, int width, int height)
	{
		// Buttons are squares of title height. On the left they take slots L1 to L3 from the left
		// border; on the right they take R3, R2 and R1 working inward. With frameWidth 2,
		// buttonSize 20 and width 300, close and maximise on the left sit at x 2 and 22, and the
		// title text starts at 42 with width 300 minus 44, which is 256.
		int buttonSize = titleBar.getTitleBarButtonDimension();
        // Place the default buttons and the title text according to which buttons exist
        if (maximiseButton != null && closeButton == null && iconiseButton == null)
		{
			if(!defaultButtonsRight) {
				buttonSlotL1(maximiseButton, buttonSize);
           		titleBar.getTitleTextButton().setBounds(frameWidth + buttonSize, frameWidth,
               												width - (buttonSize + 2 * frameWidth), buttonSize);
			} else {
         		buttonSlotR3(maximiseButton, buttonSize);
           		titleBar.getTitleTextButton().setBounds(frameWidth, frameWidth,
               												width - (buttonSize + 2 * frameWidth), buttonSize);
			}
		} else if (maximiseButton != null && closeButton != null && iconiseButton == null) {
			if(!defaultButtonsRight) {
				buttonSlotL1(closeButton, buttonSize);
        		buttonSlotL2(maximiseButton, buttonSize);
				titleBar.getTitleTextButton().setBounds((frameWidth + 2 * buttonSize), frameWidth,
                                                    		width - (2 * buttonSize + 2 * frameWidth), buttonSize);
			} else {
         	    buttonSlotR3(closeButton, buttonSize);
        	    buttonSlotR2(maximiseButton, buttonSize);
				titleBar.getTitleTextButton().setBounds(frameWidth, frameWidth,
                                                    		width - (2 * buttonSize + 2 * frameWidth), buttonSize);
			}
		} else if (maximiseButton != null && iconiseButton != null && closeButton == null) {
			if(!defaultButtonsRight) {
				buttonSlotL1(iconiseButton, buttonSize);
				buttonSlotL2(maximiseButton, buttonSize);
				titleBar.getTitleTextButton().setBounds((frameWidth + 2 * buttonSize), frameWidth,
                                                    		width - (2 * buttonSize + 2 * frameWidth), buttonSize);
			} else {
				buttonSlotR3(maximiseButton, buttonSize);
    	    	buttonSlotR2(iconiseButton, buttonSize);
        		titleBar.getTitleTextButton().setBounds(frameWidth, frameWidth,
                                                    		width - (2 * buttonSize + 2 * frameWidth), buttonSize);
			}
		} else if (iconiseButton != null && maximiseButton == null && closeButton == null) {
			if(!defaultButtonsRight) {
				buttonSlotL1(iconiseButton, buttonSize);
        		titleBar.getTitleTextButton().setBounds((frameWidth + buttonSize), frameWidth,
                                                    		width - (buttonSize + 2 * frameWidth), buttonSize);
			} else {
				buttonSlotR3(iconiseButton, buttonSize);
  				titleBar.getTitleTextButton().setBounds(frameWidth, frameWidth,
                                                    		width - (buttonSize + 2 * frameWidth), buttonSize);
			}
		} else if (iconiseButton != null && closeButton != null && maximiseButton == null) {
			if(!defaultButtonsRight) {
				buttonSlotL1(closeButton, buttonSize);
        		buttonSlotL2(iconiseButton, buttonSize);
				titleBar.getTitleTextButton().setBounds((frameWidth + 2 * buttonSize), frameWidth,
                                                    		width - (2 * buttonSize + 2 * frameWidth), buttonSize);
			} else {
				buttonSlotR3(closeButton, buttonSize);
				buttonSlotR2(iconiseButton, buttonSize);
				titleBar.getTitleTextButton().setBounds(frameWidth, frameWidth,
                                                    		width - (2 * buttonSize + 2 * frameWidth), buttonSize);
			}
		} else if (closeButton != null && maximiseButton == null && iconiseButton == null) {
			if(!defaultButtonsRight) {
				buttonSlotL1(closeButton, buttonSize);
        		titleBar.getTitleTextButton().setBounds(frameWidth + buttonSize, frameWidth,
                                                    		width - (buttonSize + 2 * frameWidth), buttonSize);
			} else {
				buttonSlotR3(closeButton, buttonSize);
  				titleBar.getTitleTextButton().setBounds(frameWidth, frameWidth,
                                                    		width - (buttonSize + 2 * frameWidth), buttonSize);
			}
		} else if (closeButton != null && maximiseButton != null && iconiseButton != null) {
			if(!defaultButtonsRight) {
				buttonSlotL1(closeButton, buttonSize);
        		buttonSlotL2(iconiseButton, buttonSize);
        		buttonSlotL3(maximiseButton, buttonSize);
        		titleBar.getTitleTextButton().setBounds((frameWidth + 3 * buttonSize), frameWidth,
                                                    		width - (3 * buttonSize + 2 * frameWidth), buttonSize);
			} else {
          		buttonSlotR3(closeButton, buttonSize);
        		buttonSlotR2(iconiseButton, buttonSize);
       			buttonSlotR1(maximiseButton, buttonSize);
        		titleBar.getTitleTextButton().setBounds(frameWidth, frameWidth,
                                                    		width - (3 * buttonSize + 2 * frameWidth), buttonSize);
			}
		} else {
    		// With no default buttons, the title text spans the full inner width.
    		titleBar.getTitleTextButton().setBounds(frameWidth, frameWidth, width - 2 * frameWidth, buttonSize);
    	}
        // Position arbitrary buttons
        if (arbitraryButtonCount > 0)
        	setArbitraryButtonBounds(width);
    	// The frame bounds are set after its children. When added buttons exist,
    	// setArbitraryButtonBounds has already replaced the title text bounds set above. The pane
    	// gets the area below the title row: 300 by 200, with frameWidth 2 and title 20, gives a
    	// 296 by 176 pane.
    	super.setBounds(winX, winY, width, height);
		windowPane.setSize(width - 2 * frameWidth, height - 2 * frameWidth - titleBar.getTitleBarHeight());
	}

    /**
     * Left slots step right from the border by one button width each.
     */
    private void buttonSlotL1(AwsButton button, int buttonSize)
    {   button.setBounds(frameWidth, frameWidth, buttonSize, buttonSize); }

    private void buttonSlotL2(AwsButton button, int buttonSize)
    {   button.setBounds(frameWidth + buttonSize, frameWidth, buttonSize, buttonSize); }

    private void buttonSlotL3(AwsButton button, int buttonSize)
    {   button.setBounds(frameWidth + 2 * buttonSize, frameWidth, buttonSize, buttonSize); }

    /**
     * Right slots are placed from the current pane width. With pane 296, size 20 and border 2, R1
     * is at 238, R2 at 258 and R3 at 278, so R3 ends at 298, flush with the inner right edge.
     */
    private void buttonSlotR1(AwsButton button, int buttonSize)
    {   button.setBounds((windowPane.getWidth() - buttonSize * 3) + frameWidth, frameWidth, buttonSize, buttonSize);}

    private void buttonSlotR2(AwsButton button, int buttonSize)
    {   button.setBounds((windowPane.getWidth() - buttonSize * 2) + frameWidth, frameWidth, buttonSize, buttonSize); }

    private void buttonSlotR3(AwsButton button, int buttonSize)
    {   button.setBounds((windowPane.getWidth() - (buttonSize - frameWidth)), frameWidth, buttonSize, buttonSize); }
    
    /**
     * Places each visible added button and then recomputes the title text bounds around them.
     * Invisible buttons are skipped and take no space.
     */
    private void setArbitraryButtonBounds(int width) {
        int xPos = 0;
        int defaultButtonCount = 0;
        int titleHeight = titleBar.getTitleBarHeight();
        // Default buttons only offset the arbitrary ones when both are on the same side
        if(defaultButtonsRight == arbitraryButtonsRight)
           defaultButtonCount = defaultButtonCount();
        // On the left, each placed button moves the position right by its width. On the right, the
        // first start is pulled back by the first button's width and later ones step left.
        if(!arbitraryButtonsRight) { // if we have left justification
                xPos += defaultButtonCount * titleHeight + frameWidth;
        } else {
                xPos = width - defaultButtonCount * titleHeight - frameWidth;
                // shuffle accounting for the first button.
                if(arbitraryButtonCount != 0)
                    xPos = xPos - arbitraryButtons[0].getWidth();   
        }
        for(int i = 0; i < arbitraryButtonCount; i++) {
        	if(arbitraryButtons[i].isVisible()) {
        		arbitraryButtons[i].setBounds(xPos, frameWidth, arbitraryButtons[i].getWidth(), titleHeight);
        		if(!arbitraryButtonsRight)
        			xPos += arbitraryButtons[i].getWidth();
        		else
        			xPos -= arbitraryButtons[i].getWidth();
        	}
        }
        // Add gaps to titlebar if needed and set it's bounds.
        xPos = frameWidth;
        // The title text keeps the inner width minus all default buttons and visible added
        // buttons, shifted past whichever groups are on the left. With width 300, border 2, three
        // defaults on the left (60) and 50 pixels of added buttons on the right, it sits at x 62
        // with width 186.
        int newTitleBarWidth = width - 2 * frameWidth;
        int sumOfDefaultButtonsWidth = defaultButtonCount() * titleHeight, sumOfArbButtonsWidth = 0;
        for(int i = 0; i < arbitraryButtonCount; i++)
        	if(arbitraryButtons[i].isVisible())
        		sumOfArbButtonsWidth += arbitraryButtons[i].getWidth();
        if(!defaultButtonsRight)
            xPos += sumOfDefaultButtonsWidth;
        if(!arbitraryButtonsRight)
            xPos += sumOfArbButtonsWidth;
		newTitleBarWidth -= sumOfDefaultButtonsWidth + sumOfArbButtonsWidth;
        titleBar.getTitleTextButton().setBounds(xPos, frameWidth, newTitleBarWidth, titleHeight);
    }
    
    /**
     * Number of default buttons present, from 0 to 3.
     */
    private int defaultButtonCount() {
    	int count = 0;
        if (iconiseButton != null)
            count++;
        if (maximiseButton != null)
            count++;
        if (closeButton != null)
            count++;
        return count;
    }
    
    // Checks that an arbitrary button still could fit on the titlebar and warns if not.
	private boolean checkButtonSpace(int buttonWidth)
	{
		// Can add if no space specified for titlebar
		if (!titleBar.widthSpecified)
			return true;
		// Check space in titlebar
		if (titleBar.getTitleTextButton().getWidth() < buttonWidth)
		{
			// Compares against the title text's current width, so with 15 pixels of text left, a
			// 20-pixel button is rejected.
			Reporter.Warning("WARNING - No space in titlebar for new button");
			return false;
		}
		return true;
	}

////////////////////////////////////////////////////////////////////////
// Overridden methods
////////////////////////////////////////////////////////////////////////

    // Resize
	public void resize()
	{
		// The title bar is resized first because checkWidth may widen the pane and fixes the row
		// width the outer width is built from.
		titleBar.resize();
		int width = titleBar.getTitleBarWidth();
		int titleHeight = titleBar.getTitleBarHeight();
		// The outer box wraps the pane. A pane at window position (102, 122) with border 2 and
		// title 20 gives a frame at (100, 100), with width equal to the title row plus 4 and
		// height equal to the pane plus 24.
		int x = windowPane.getWindowX() - this.frameWidth;
		int y = (windowPane.getWindowY() - this.frameWidth) - titleHeight;
		width += 2 * this.frameWidth;
		int height = windowPane.getHeight() + 2 * this.frameWidth + titleHeight;

		// Upward expansion applies only to managed frames; otherwise the top-left corner stays
		// put.
		if (!expandDown && isManaged())
			resizeUp(x, y, width, height);
		else
		 	resizeDown(x,y,width,height);
		// Formatting is requested before change subscribers, when there are any, receive a RESIZE
		// event.
		requestFormat();

	    if (changeSubscribers != null)
			changeSubscribers.notify(new AwsWidgetChangeEvent(this, RESIZE));
	}

	/**
	 * Keeps the bottom edge where it was, with y clamped at 0. Old bounds y 100, height 150
	 * (bottom 250) and a new height of 200 give a difference of 50, so the new y is 50 and the
	 * bottom stays at 250.
	 */
	private void resizeUp(int x, int y, int width, int height)
	{
		Rectangle bounds = getBounds();
		int heightDiff = y + height - (bounds.y + bounds.height);
		int newY = (y - heightDiff >= 0) ? y - heightDiff : 0;
		setBounds(x, newY, width, height);
	}

	private void resizeDown(int x, int y, int width, int height)
	{
		setBounds(x, y, width, height);
	}

    // Only one pane allowed
	public AwsPane getPane() { return this.windowPane; }

	/**
	 * A replaced pane is removed and destroyed, while passing the current pane again leaves it
	 * untouched. Before initialisation the pane is only stored, and validate() adds it.
	 */
	public void setPane(AwsPane newPane) {
        // Remove old pane from frame
		if (windowPane!= null && newPane != windowPane)
		{
			removeWidget(windowPane);
			windowPane.destroy();	// Removed pane will not be accesible
		}	 
		windowPane = newPane;
		// If we've already been initialised them add the pane directly
		if(frameInitialised) {
			newPane.setLocation(frameWidth, frameWidth + titleBar.getTitleBarHeight());
			addWidget(windowPane);
		}
	}

	/**
	 * Paints only the frame's own background and shadows through the UI object; the title row and
	 * pane draw themselves.
	 */
	public void drawComponent(Graphics g)
	{
		int x = this.getX();
		int y = this.getY();
		int height = this.getHeight();
		int width = this.getWidth();
		AwsUI ui = AwsDefaults.getUI();

		g.setColor(getBackground());
		ui.fillRect(g, x, y, width, height);
		g.setColor(bottomShadow);
		ui.drawBottomShadow(g, x, y, width, height);
		g.setColor(topShadow);
		ui.drawTopShadow(g, x, y, width, height);
	}

	/**
	 * Layout happens in setBounds and resize, so there is nothing to format here.
	 */
	public void formatComponent() { }

	/**
	 * The frame ignores its own events; the title-row buttons have their own listeners.
	 */
	public void handleEvent(AwsEvent e) { }

	/**
	 * Hit testing uses the frame's full bounds, border and title row included.
	 */
	public boolean contains(int x, int y) { return inbounds(x, y);	}

////////////////////////////////////////////////////////////////////////
// accessor functions
////////////////////////////////////////////////////////////////////////
	public int getFrameWidth() { return hasBorder? frameWidth : 0; }
	/**
	 * Converts an outer size into a pane size, then lets resize() rebuild the outer bounds from
	 * the pane. 300 by 200, with border 2 and title 20, gives a pane of 296 by 176.
	 */
	public void setSize(int w, int h)
	{
	    windowPane.setSize(w - (2 * this.frameWidth), h - (2 * this.frameWidth) - titleBar.getTitleBarHeight());
	    resize();
	}
	
	/**
	 * The inverse of setSize: the border and title are added here so that setSize removes them
	 * again, leaving the pane at exactly w by h.
	 */
	public void setPaneSize(int w, int h)
	{
	    setSize(w + (2*this.frameWidth), h + (2 * this.frameWidth) + titleBar.getTitleBarHeight());
	}
	
    /**
     * Needs an icon, either from the iconise button or from setIcon. On the first iconise, the
     * icon is moved to the frame's position. Restoring shows and raises the frame, then hides the
     * icon.
     */
    public void setIconised(boolean iconising) {
        if(iconising) {
            if(icon.firstIconise()) {
                if(usesWorldCoordinates())
                    icon.setWorldLocation(getWorldX(), getWorldY());                     
                else
                    icon.setLocation(getX(), getY());
            }
            setVisible(false);
            icon.setVisible(true);
        } else {
            setVisible(true);
			raise();
            icon.setVisible(false);
        }
    }

	/**
	 * Judged by the icon's visibility; a frame without an icon is never reported as iconised.
	 */
	public boolean isIconised() {
		if(icon != null)
			return icon.isVisible();
		else
			return false;
	}


////////////////////////////////////////////////////////////////////////
// Commodity functions
////////////////////////////////////////////////////////////////////////

 	public String toString()
	{
		// Reports the border width and title height for debugging, with no separator between the
		// two parts.
		StringBuffer sb = new StringBuffer();

		sb.append("Frame width " + this.frameWidth);
		sb.append("TitleBar height " + this.titleBar.getTitleBarHeight());
		return sb.toString();
	}
	
	/**
	 * The direction only takes effect in resize() for managed frames.
	 */
	public void setExpandDown()
	{ expandDown = true; }

	public void setExpandUp()
	{ expandDown = false; }

	public void setConstrainedToDisplay(boolean constrain)
	{ this.constrainedToDisplay = constrain; }
	
	/**
	 * With constraint on, the target position is computed and the deltas are rewritten so the
	 * frame stays on the display. Frame x 700, width 150, display 800 and deltaX 20 gives 870 past
	 * the edge, so the delta becomes 800 minus 850, which is -50. x 10 with deltaX -30 becomes
	 * -10, stopping at 0.
	 */
	public void move(int deltaX, int deltaY) {
		if(constrainedToDisplay) {
			int thisX = getX();
			int thisY = getY();
			int x = thisX + deltaX;
			int y = thisY + deltaY;
			// Constrain widget.
			if(x < 0)
				x = -thisX;
			else if((deltaX > 0) && ((x + getWidth()) > getDisplay().getWidth())) {
				x = getDisplay().getWidth() - (thisX + getWidth());
				// For a frame wider than the display, the left edge is kept at 0 instead of being
				// pushed off the left side.
				if((thisX + x) < 0)
					x = -thisX;
			} else
				x = deltaX;
			if(y < 0)
				y = -thisY;
			else if((deltaY > 0) && ((y + getHeight()) > getDisplay().getHeight())) {
				y = getDisplay().getHeight() - (thisY + getHeight());
				if((thisY + y) < 0)
					y = -thisY;
			} else
				y = deltaY;
			super.move(x,y);		
		} else {
			super.move(deltaX,deltaY);
		}
	}
}
  
  // AwsFrame.java
