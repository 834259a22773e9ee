package gsdk.aws.container;

import gsdk.aws.AwsButton;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.event.AwsMotionAdaptor;
import gsdk.aws.widget.AwsGenericButton;
import gsdk.aws.widget.AwsWidget;
import gsdk.aws.widget.AwsWindow;
import gsdk.observer.Association;
import gsdk.utilities.Reporter;

/**
 * A label built from rows of fields, stacked top to bottom. It fills itself while the mouse is
 * over it, according to its fill style. It can move to SOLID_LAYER while filled, and it can hold
 * off leader-line gravity for a counted number of moves.
 */
public class AwsLabel extends AwsButton
{
	  // MACROS
	private static final String SOLID_LAYER = "HighlightedFlights";

	/**
	 * setFillStyle accepts only ALWAYS_OPAQUE to ALWAYS_TRANSPARENT, so NO_FILL_DEFINED can only
	 * be the starting value.
	 */
	public final static int NO_FILL_DEFINED 	 = 0;
	public final static int ALWAYS_OPAQUE 		 = 1;
	public final static int FILL_ON_ENTRY 		 = 2;
	public final static int ALWAYS_TRANSPARENT = 3;

	private int 					fillStyle;							// The way the label displays itself, one of NO_FILL_DEFINED, ALWAYS_OPAQUE, FILL_ON_ENTRY, or ALWAYS_TRANSPARENT
	private AwsRow 				currentRow;		 				// Current row we're adding fields to
	private AwsLabelController 	controller;	   					// Mouse motion controller
	private int 					margin 					= 2;					// Margin between fields
	private int 					topRowMargin 			= 0;					// Margin between the top of the label and the top of the fields in the row
	private int 					bottomRowMargin 		= 0;					// Margin between the bottom of the label and the bottom of the fields in the row
	private String 				originalLayer;							// Layer the label was created upon
	private boolean 				changeLayer;							// When set, the label will go up a layer when opaque

	private boolean 				sentToOriginal;						// Flag noting that widget has returned to its original layer
	protected boolean 			insideLabel;							// Used to keep track of whether the mouse is inside the object or not
	private boolean 				labelInRaisedLayer  	= false;		// The label is currently in the raised layer
	private boolean 				gravity	 				= true;		// Controls gravity for leaderlines
	/**
	 * Decremented on every setLocation call, even while gravity is on, so it can go negative until
	 * setGravityActivation resets it.
	 */
	private int						gravityCount;							// Number of times setLocation needs to be called before gravity is restored after being turned off

	private boolean				fitLabelAroundChildren 		= true;
	private boolean				fitChildrenWithinLabel 		= false;

	/*-----------------------------------------------------------------------------------
	-- MOUSE CONTROLLER -- Controller used to handle mouse entry and exit 			 --
	-----------------------------------------------------------------------------------*/
	private class AwsLabelController extends AwsMotionAdaptor
	{
		public void entered(AwsEvent e)
		{
			// The same controller is attached to every row and field, so hovering any field counts
			// as being inside the label.
			AwsWidget dragAnchor = getDragAnchor();

			// Must be set before setOpaque, which passes insideLabel to setMoveInProgress.
			insideLabel = true;
			setOpaque(true);

			// Navigation Link highlighting for draggable objects
			Association association = getAssociation();
			if (association != null)
				association.setHighlight(true);

			// Route Link highlighting for draggable objects
			if (dragAnchor != null && isAnchorHighlightOnEntry())
			{
				// Only AwsGenericButton anchors are highlighted; other anchor types are left
				// unchanged.
				if (dragAnchor instanceof AwsGenericButton)
				{
					AwsGenericButton gb = (AwsGenericButton)dragAnchor;
					gb.setHighlight(true);
				}
			}

			requestFormat();
		}

		public void exited(AwsEvent e)
		{
			AwsWidget dragAnchor = getDragAnchor();

			// Cleared before setOpaque for the same reason as in entered.
			insideLabel = false;
			setOpaque(false);

			// Navigation Link highlighting for draggable objects
			Association association = getAssociation();
			if (association != null)
				association.setHighlight(false);

			// Route Link highlighting for draggable objects
			if (dragAnchor != null && isAnchorHighlightOnEntry())
			{
				if (dragAnchor instanceof AwsGenericButton)
				{
					AwsGenericButton gb = (AwsGenericButton)dragAnchor;
					gb.setHighlight(false);
				}
			}

			requestFormat();
		}
	}

	/*-----------------------------------------------------------------------------------
	-- INITIALIZATION -- Dummy button constructor for non-user label creation since that --
	-- old way where you had to instantiate a button labels hierarchical properties to   --
	--	get it to work right is kind of stupid										   			 --
	-----------------------------------------------------------------------------------*/
	public AwsLabel()
	{
		super();

		setLabel(null);
		setBounds(0, 0, 0, 0);
		// Set before setTransparent below, because the setTransparent override reads fillStyle.
		fillStyle = NO_FILL_DEFINED;
		setShadow(false);
		// Fields copy getDraggable() in addField, so dragging any field drags the whole label.
		setDraggable(this);
		setSensitive(false);

		setTransparent(true);
		controller = new AwsLabelController();
		addMotionListener(controller);
	}

	/*-----------------------------------------------------------------------------------
	-- Dummy Label constructor -- this is the  constructor users should use when creating--
	-- a AwsLabel non-gravitational label, a very convenient tool for GUI stuff		      --
	-----------------------------------------------------------------------------------*/
	public AwsLabel(AwsWindow parent, String labelName)
	{
		super(parent, labelName);

		setLabel(null);
		setBounds(0, 0, 0, 0);
		// Named labels fill on hover by default, unlike the no-argument constructor.
		fillStyle = FILL_ON_ENTRY;
		setShadow(false);
		setDraggable(this);
		setSensitive(false);
		setTransparent(true);
		controller = new AwsLabelController();
		addMotionListener(controller);
	}

	/*-----------------------------------------------------------------------------------
	-- VALIDATION -- Validates this widget (don't overide this, if you do need it then   --
	-- override the constructor instead)															 --
	-----------------------------------------------------------------------------------*/
	public void validate()
	{
		if (isInitialised())
		{
			super.validate();
			// Recorded only once initialised. setOpaque uses it to send the label back after a
			// layer change.
			originalLayer = getLayer();
		}
	}

	/*-----------------------------------------------------------------------------------
	-- FIELD ADDITION -- Adds a datafield to the current row																	  --
	-----------------------------------------------------------------------------------*/
	public void addField(AwsButton buttonField)
	{
		// If we don't have a current row, lets make one
		if (currentRow == null)
		{
			// Every row of a label gets the same name. The new row starts at the label's current
			// height, so it sits below the existing rows.
			currentRow = new AwsRow(this, getName() + "-ROW");
			currentRow.setLocation(0, getHeight());
			currentRow.setTransparent(true);
			currentRow.setBackground(getBackgroundFunction());
			currentRow.addMotionListener(controller);
			currentRow.setMargin(margin);
			currentRow.setTopMargin(topRowMargin);
			currentRow.setBottomMargin(bottomRowMargin);
			addWidget(currentRow);
		}
		buttonField.setFont(getFont());
		buttonField.setDraggable(getDraggable());
		buttonField.setAutoFit(true);
		buttonField.setMargin(getAutoFitMargin());
		buttonField.setShadow(false);
		buttonField.addMotionListener(controller);
		buttonField.setTransparent(true);
		if (isForegroundSet() == false)
			buttonField.setForeground(getForegroundFunction() );
		if (isBackgroundSet() == false)
			buttonField.setBackground(getBackgroundFunction() );
		// Must run before currentRow.addWidget, which resizes the row to this field. Afterwards
		// the difference would read as zero. Example: a row 12 high and a field 16 high grow the
		// label by 4.
		if (buttonField.getHeight() > currentRow.getHeight())
			setHeight(getHeight()+(buttonField.getHeight()-currentRow.getHeight()));
		currentRow.addWidget(buttonField);
		// The label only ever widens here; it never shrinks when fields are added.
		if (currentRow.getWidth() > getWidth())
			setWidth(currentRow.getWidth());
		buttonField.requestUpdate();
	}
	/*-----------------------------------------------------------------------------------
	-- SET WIDGET HIGHLIGHT	-- do nothing, a label will never be highlighted						  --
	-----------------------------------------------------------------------------------*/
	public void setWidgetHighlight(boolean on)
	{
	}
	/*-----------------------------------------------------------------------------------
	-- ROW BREAK -- Finishes the current row, causing the next field added to be on a new--
	-- row of the label   																						  --
	-----------------------------------------------------------------------------------*/
	public void addRowBreak()
	{
		// Repeated calls do not create empty rows; a row is only created by the next addField.
		currentRow = null;
	}
	/*-----------------------------------------------------------------------------------
	-- SET LOCATION -- Sets location of label (handles leaderline gravity)						  --
	-----------------------------------------------------------------------------------*/
	public void setLocation(int X, int Y)
	{
		// Handles turning gravity on if activation count is met
		gravityCount--;
		// Example: after setGravityActivation(2), the first move leaves the count at 1. The second
		// call brings it to 0, and gravity and the leader are restored before that move.
		if ((gravityCount <= 0) && (gravity == false))
			{
			Reporter.Warning( "Reapplying gravity for " + getName() );
			gravity = true;
			restoreLeader();
			}

		// Now set the new location
		super.setLocation(X, Y);
		forceUpdate();
	}

	public void applyGravity()
	{
		// Unlike the counted path in setLocation, this does not call restoreLeader.
		gravity = true;
	}

	public void setGravityActivation(int n)
	{
		// Gravity returns on the nth following setLocation call; an n of 1 or less restores it on
		// the next call.
		gravity = false;
		gravityCount = n;
	}

	/*-----------------------------------------------------------------------------------
	-- OPAQUE -- Sets a label's transparency                                              --
	-- This label is actually a 2 state label, it changes its fill state depending on if --
	-- user is hovering over it or not																	  --
	-----------------------------------------------------------------------------------*/
	public void setOpaque(boolean Solid)
	{
		int			childrenSize;
		AwsRow			Row;
		int			i;

                // An always-transparent label refuses to go solid, but a request to go transparent
                // still passes.
                if (fillStyle == AwsLabel.ALWAYS_TRANSPARENT && Solid)
                        return;

		// Repeated enter or exit events with the same state return here, so the raise and layer
		// changes happen once per state change.
		if (labelInRaisedLayer == Solid)
			return;

		labelInRaisedLayer = Solid;
		// Under ALWAYS_OPAQUE the setTransparent override keeps the fill, even when Solid is
		// false.
		setTransparent(!labelInRaisedLayer);

		// Mark a move in progress while the mouse is inside, to avoid setLocation chains during formatting
		setMoveInProgress(insideLabel);

		// Raising the top-level widget is used only when layer switching is off.
		if (labelInRaisedLayer && changeLayer == false)
			getTopLevelWidget().raise();

		childrenSize = numberOfChildren();
		for (i = 0; i < childrenSize; i++)
		{
			// Assumes every child is an AwsRow, as created by addField.
			Row = (AwsRow)getChild(i);
			Row.setOpaque(labelInRaisedLayer);
		}
		requestFormat();
		// The leader line is redrawn so it follows the label's new fill.
		if (getDragAnchor() != null)
			if (getDragAnchor().getLeaderLine() != null)
				getDragAnchor().getLeaderLine().requestUpdate();
		if (changeLayer)
		{
			if (Solid)
			{
				// Don't do anything if we're not in our original layer
				if (getLayer().equals(originalLayer) || sentToOriginal == true)
				{
	 				sentToOriginal = false;

					// Change send us to the solid layer
					getDisplay().requestChangeLayer(this, getDisplay().getLayer(SOLID_LAYER) );
				}
			}
			else
			{
				// Set our flag
				sentToOriginal = true;

				// Change layer to our original one
				getDisplay().requestChangeLayer(this, getDisplay().getLayer(originalLayer));
			}
		}
	}
	/*-----------------------------------------------------------------------------------
	-- SET LEVELS -- Sets whether this label will change layers when made opaque			  --
	-----------------------------------------------------------------------------------*/
	public void setChangeLayers(boolean changeLayers)
	{
		changeLayer = changeLayers;
	}
	/*-----------------------------------------------------------------------------------
	-- SET FILL STYLE -- Sets the mode in which this label automatically fills itself     --
	-----------------------------------------------------------------------------------*/
	public void setFillStyle(int fillStyle)
	{
		// Values outside 1..3, including NO_FILL_DEFINED, are rejected. A rejected value turns an
		// undefined style into FILL_ON_ENTRY and leaves a defined style unchanged. FILL_ON_ENTRY
		// itself leaves the current transparency as it is.
		if ((fillStyle >= ALWAYS_OPAQUE)&&(fillStyle <= ALWAYS_TRANSPARENT))
		{
			this.fillStyle = fillStyle;

			// Set the label up here, setDefaults() in the label never gets called
			if (this.fillStyle == ALWAYS_OPAQUE)
				setTransparent(false);
			else if (this.fillStyle == ALWAYS_TRANSPARENT)
				setTransparent(true);
		}
		else if (this.fillStyle == NO_FILL_DEFINED)
			this.fillStyle = FILL_ON_ENTRY; // Default
	}

	/*-----------------------------------------------------------------------------------*/
	public int getFillStyle()
	{
		return fillStyle;
	}
	/*-----------------------------------------------------------------------------------*/
	public boolean isSolid()
	{
		return (!isTransparent());	// TODO a semi transparent label could return false!
	}
	/*-----------------------------------------------------------------------------------
	-- FIT CHILDREN AROUND		-- label should size itself to fit all children			  --
	-----------------------------------------------------------------------------------*/
	public void fitAroundChildren( boolean b )
	{
		// The two fit modes are exclusive. Passing false leaves both off, and formatComponent then
		// does nothing. Children are formatted first so the label can measure them.
		fitLabelAroundChildren = b;
		fitChildrenWithinLabel = false;
		setFormatChildrenBeforeParent( true );
	}

	public void fitChildrenWithin( boolean b )
	{
		fitChildrenWithinLabel = b;
		fitLabelAroundChildren = false;
		// The parent is formatted first, so rows receive their size from the label.
		setFormatChildrenBeforeParent( false );
	}

	/*-----------------------------------------------------------------------------------
	-- FORMAT COMPONENT -- Sizes the label around its rows, or the rows within the label --
	-----------------------------------------------------------------------------------*/
	public void formatComponent()
	{
		if ( fitLabelAroundChildren )
			fixLabelSize();
		else if ( fitChildrenWithinLabel )
			fixChildrensSize();
	}
	/*-----------------------------------------------------------------------------------
	-- FIX CHILDRENS SIZE -- Keeps the rows and their internal fields inside of the label--
	-----------------------------------------------------------------------------------*/
	private void fixChildrensSize()
	{
		AwsRow	Row = null;
		int	numRows = numberOfChildren();
		int	i;
		// Rows share the height equally, and the last row takes the remainder. Example: height 10
		// with 3 rows gives heights 3, 3, 4 at y 0, 3, 6. With no rows the loop never divides.
		for (i = 0; i < numRows; i++)
		{
			Row = (AwsRow)getChild(i);
			Row.fitChildrenWithin(true);
			Row.setWidth(getWidth());
			if (i < numRows-1)
				Row.setHeight((int)(getHeight() / numRows));
			else
				Row.setHeight(getHeight() - ((numRows-1) * (int)(getHeight() / numRows)));
			Row.setLocation(0, i*(int)(getHeight() / numRows));
		}
	}
	/*-----------------------------------------------------------------------------------
	-- FIX SIZE																	  									  --
	-----------------------------------------------------------------------------------*/
	private void fixLabelSize()
	{
		AwsRow	Row = null;
		int	j;
		int	oldHeight 	= getHeight();
		int	oldWidth		= getWidth();
		int	newWidth 	= 0;
		int	newHeight 	= 0;
		int	rowWidth;
		int	rowHeight;
		int	childrenSize = numberOfChildren();

		for (j = 0; j < childrenSize; j++) // row size
		{
			Row = (AwsRow)getChild(j);
			rowWidth = Row.getWidth();
			rowHeight = Row.getHeight();
			// Rows of zero width are neither moved nor counted, so they keep their old position.
			if (rowWidth != 0) 	// don't set height if row is not being used
			{
				Row.setLocation(0,newHeight);		// stacking rows at 0 instead of getX
				newHeight += rowHeight;
				if (rowWidth > newWidth)
					newWidth = rowWidth;
			}
		}
		// With no used rows the label collapses to 0 by 0.
		setSize(newWidth, newHeight);

		// The leader is reset only when the size actually changed.
		if ((oldWidth != newWidth) || (oldHeight != newHeight))
		{
			AwsWidget draggable = getDraggable();
			if (draggable != null && draggable.getDragAnchor() != null)
				draggable.getDragAnchor().resetLeader();
		}
	}
	/*-----------------------------------------------------------------------------------
	-- UPDATE FIELD -- Updates the contents of a label                                    --
	-----------------------------------------------------------------------------------*/
	public void updateField( String name, String newLabel ){
		// Stops at the first row reporting success. A row with an AwsRowLayout always reports
		// success, so it ends the search even if it lacks the field. The label only widens here.
		for( int i = 0 ; i < numberOfChildren() ; i++ ){
			AwsRow	row = (AwsRow)getChild(i);
			if( !row.updateWidget(name,newLabel) )
				continue;
			if (row.getWidth() > getWidth() )
				setWidth(row.getWidth());
			break;
		}
	}

	/*-----------------------------------------------------------------------------------*/
	public void setTopRowMargin(int topRowMargin)
	{
		// Margins are copied into a row only when addField creates it, so existing rows keep their
		// old values.
		this.topRowMargin = topRowMargin;
	}

	/*-----------------------------------------------------------------------------------*/
	public void setBottomRowMargin(int bottomRowMargin)
	{
		this.bottomRowMargin = bottomRowMargin;
	}

	/*-----------------------------------------------------------------------------------*/
	public void setMargin(int margin)
	{
		this.margin = margin;
	}

	/*-----------------------------------------------------------------------------------*/
	public void requestFormat()
	{
		// The label sizes itself before the request is passed on.
		format();
		super.requestFormat(); // for children
	}
	/*-----------------------------------------------------------------------------------
	-- TRANSPARENCY -- Handles automatic transparency																 --
	-----------------------------------------------------------------------------------*/
	public void setTransparent(boolean On)
	{
		// ALWAYS_OPAQUE overrides every transparency request, including those from the
		// constructors and setOpaque.
		if (fillStyle == ALWAYS_OPAQUE)
			super.setTransparent(false);
		else
			super.setTransparent(On);
	}
}
