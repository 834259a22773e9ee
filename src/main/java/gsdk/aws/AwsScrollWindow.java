package gsdk.aws;

import gsdk.aws.widget.AwsWidget;

import java.awt.Color;

/**
 * This class implements a simple variant of a scrolling window whose
 * contents can be viewed using vertical and horizontal 
 * scroll bars.
 * <p> This widget consists of a <i>scroll panel</i> set inside a <i>frame</i>.
 * For more information see the documentation for the <i>AwsFrame</i> and
 * <i>AwsScrollPanel</i> classes.
 *
 */
public class AwsScrollWindow extends AwsFrame
{

	//
	// Private static attributes
	// =========================
	//
	
	private static final Color SCROLLBAR_FRAME_COLOUR 				= Color.lightGray;
	private static final Color SCROLLBAR_FRAME_BACKGROUND_COLOUR 	= Color.gray;
	private static final Color SCROLLBAR_TITLE_BACKGROUND_COLOUR 	= Color.lightGray;
	private static final Color SCROLLBAR_TITLE_TEXT_COLOUR 			= Color.black;
	
	
	//
	// Protected attributes
	// ====================
	//

	/** The AWS scroll panel object, which manages the scrolled viewport and holds
	 * all of the scroll panel's child widgets. */
	protected AwsScrollPanel scrollPanel;


	//
	// Private attributes
	// ==================
	// 
	
	/** The top margin. */
	private int topMargin;
	
	/** The bottom margin. */
	private int bottomMargin;
	

	// **************************************************
	//
	//	Constructors
	//	============
	//
	/**
	 * Constructs a new ScrollWindow object with default parameters.
	 * <p>
	 * The ScrollWindow must be assigned a parent widget and a name before
	 * it can be validated.
	 *
	 */
	public AwsScrollWindow()
	{}
	
	
	/**
	 * Constructs a ScrollWindow with the specified attributes and default scroll bar parameters.
	 *
	 * @param parent The widget's parent.
	 * @param scrollWindowName The name to be given to the Scroll Window widget.
	 */
	public AwsScrollWindow(AwsWidget parent, String scrollWindowName)
	{ super(parent, scrollWindowName); }
	

	// **************************************************
	//
	//	Initialisation methods
	//	======================
	//
	/**
	 * Performs the one-time set-up operations: sets the frame colours and creates
	 * the scroll panel.
	 *
	 */
	public void validate()
	{
		// The panel is created only once the window is initialised. The margin layout is reapplied
		// on every validate.
		if (isInitialised())
		{ 
			super.validate();

	    	// Set the colours explicitly
	    	setBackground(SCROLLBAR_FRAME_BACKGROUND_COLOUR);
	    	setFrameInfillColour(SCROLLBAR_FRAME_COLOUR);
			setTitleBarFillColour(SCROLLBAR_TITLE_BACKGROUND_COLOUR);
			setTitleBarTextColour(SCROLLBAR_TITLE_TEXT_COLOUR);
	    	
			// Create the main scroll panel
			scrollPanel = new AwsScrollPanel(this, this.getName() + ".ScrollPanel");
			
			// Set the scroll panel as the frame's pane
			setPane(scrollPanel);
		}
		
		// call method to configure the scroll window correctly given the attributes specified
		configureScrollWindow();
	}
	
	
	// **************************************************************
	//
	//	Setup methods
	//	=============
	//	


	/**
	 * Repositions the scroll panel according to the margins and resizes the pane
	 * to hold the scroll panel and the margins.
	 */
	private void configureScrollWindow()
	{
		// check for initialisation
		if (!isInitialised()) return;
		
		//  work out the total width and height 
		int totalWidth = scrollPanel.getWidth();
		// Margins add height only. A 300-high panel with margins of 10 and 5 gives a 315-high
		// pane.
		int totalHeight = scrollPanel.getHeight() + topMargin + bottomMargin;
		
		// reposition the scroll panel according to the margins
		scrollPanel.setLocation(getFrameWidth(), getFrameWidth() + getTitleHeight() + topMargin);
		
		// make sure the pane is the correct size
		setPaneSize(totalWidth, totalHeight);
	}

	
	/**
	 * Sets the top margin. Any space here will be apparent above the scroll panel.
	 * @param margin The margin value.
	 */
	public void setTopMargin(int margin)
	{
		// Before the window is initialised the value is only stored. It takes effect at
		// validate().
		topMargin = margin;
		configureScrollWindow();
	}

	
	/**
	 * Sets the bottom margin. Any space here will be apparent below the scroll panel.
	 * @param margin The margin value.
	 */
	public void setBottomMargin(int margin)
	{
		// Before the window is initialised the value is only stored. It takes effect at
		// validate().
		bottomMargin = margin;
		configureScrollWindow();
	}
	
	
	/** @return The top margin. */
	public int getTopMargin()
	{ return topMargin; }

	
	/** @return The bottom margin. */
	public int getBottomMargin()
	{ return bottomMargin; }


	/** @return The scroll panel. */
	public AwsScrollPanel getScrollPanel()
	{ return scrollPanel; }
	
}
