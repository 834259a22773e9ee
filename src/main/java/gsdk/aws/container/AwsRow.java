package gsdk.aws.container;

import gsdk.aws.AwsButton;
import gsdk.aws.AwsPane;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.event.AwsMotionListener;
import gsdk.aws.widget.AwsWidget;
import gsdk.aws.widget.AwsWindow;
import gsdk.observer.Association;

import java.awt.Color;

/**
  * This AwsRow class defines a linear layout for its children widgets
  * by having all of them on the same horizontal row.  The children
  * are specified by sequential calls to addWidget() or addField().
  * addField() is an older version of addWidget() and is maintained
  * for support of older code.  The children are spaced horizontal
  * according to their width.  The margin between the widgets can
  * be specified with a call to setMargin(int margin).
  *
  * A Row container can also be instantiated with a AwsRowLayout
  * object.  If instantiated with a AwsRowLayout object, the Row
  * will force the widgets into predetermined x-coordinates.
  * The AwsRowLayout object describes where the columns will
  * begin and end and the overall width of the entire childset.
  */
public class AwsRow extends AwsPane
{
    // MACROS
    protected static final int DEFAULT_VERTICAL_MARGIN = 0;     // margin between rows
    /**
     * Applied only with an AwsRowLayout, where it offsets each field from its column start. Rows
     * without a layout place fields edge to edge.
     */
    protected static final int DEFAULT_MARGIN = 2;    // margin between fields

    protected int margin = DEFAULT_MARGIN;                // margin between fields
    protected int topMargin = DEFAULT_VERTICAL_MARGIN;    // margin between the top of the row and the top of the fields in the row
    protected int bottomMargin = DEFAULT_VERTICAL_MARGIN; // margin between the bottom of the row and the bottom of the fields in the row
    private boolean highlightEntireRow; 								// if true, highlights children as well
    private boolean overrideDisplayers;								// if true, displayable children are not forced visible during formatting
    /**
     * This flag and fitChildrenWithin are kept mutually exclusive by the two setters.
     */
    protected boolean fitAroundChildren 	= true; // flag saying we should size ourself around our children
    protected boolean fitChildrenWithin 	= false; // flag saying we should size our children within ourself

    protected AwsRowLayout 			layout;
    private   AwsRowMotionListener motionListener;

    /**
     * Highlights the row and its association while hovered; moves and drags are ignored.
     */
    private class AwsRowMotionListener implements AwsMotionListener
    {
        public void entered(AwsEvent e)
        {
            setWidgetHighlight(true);

            Association association = getAssociation();
            if (association != null)
                association.setHighlight(true);
        }

        public void exited(AwsEvent e)
        {
            setWidgetHighlight(false);

            Association association = getAssociation();
            if (association != null)
                association.setHighlight(false);
        }

        public void moved(AwsEvent e) {}
        public void dragged(AwsEvent e) {}
    }

    /**
      * AwsRow default constructor!
      */
    public AwsRow()
    {
        super();
        // Starts at zero size, so widths accumulated by addWidget begin at 0.
        setBounds(0,0,0,0);
        motionListener = new AwsRowMotionListener();
        addMotionListener(motionListener);
        setShadow(false);
        setConsumeEvent(true);
        overrideDisplayers = false;
    }

    /**
      * This is the constructor used when instantiating a Row object
      * normally (as opposed to using the default constructor above) and
      * without specifying a AwsRowLayout object.
      *
      * @param parent The AwsWindow parent of this object.
      * @param rowName The name of this row object. This name should be unique in
      * order to differentiate it from all other widgets in the system.
      */
    public AwsRow(AwsWindow parent, String rowName)
    {
        // A null layout makes a free-flowing row that grows as widgets are added.
        this(parent, rowName, null);
    }

    /**
      * This is the constructor used when instantiating a Row object
      * normally (as opposed to using the default constructor above) and
      * while specifying a AwsRowLayout object whose reference will be
      * passed in using the third (3rd) argument.
      *
      * @param parent The AwsWindow parent of this object.
      * @param rowName The name of this row object. This name should be unique in
      * order to differentiate it from all other widgets in the system.
      * @param layout The AwsRowLayout object that defines the layout of this Row.
      */
    public AwsRow(AwsWindow parent, String rowName, AwsRowLayout layout)
    {
        super(parent, rowName);
        setBounds(0,0,0,0);
        motionListener = new AwsRowMotionListener();
        addMotionListener(motionListener);
        setShadow(false);
        setConsumeEvent(true);
        overrideDisplayers = false;
        this.layout = layout;
    }
	/*-----------------------------------------------------------------------------------
	-- FIT AROUND CHILDREN	-- row should size itself to fit children					  --
	-----------------------------------------------------------------------------------*/
	public void fitAroundChildren( boolean b )
	{
		// Passing false leaves both fit modes off, and formatComponent then does nothing.
		fitAroundChildren = b;
		fitChildrenWithin = false;
		setFormatChildrenBeforeParent( true );
	}

	/*-----------------------------------------------------------------------------------
	-- FIT CHILDREN WITHIN		-- row should size its children within its own bounds	  --
	-----------------------------------------------------------------------------------*/
	public void fitChildrenWithin( boolean b )
	{
		fitChildrenWithin = b;
		fitAroundChildren = false;
		setFormatChildrenBeforeParent( false );
	}
    /*-----------------------------------------------------------------------------------
    -- SET LAYOUT  -- Handles the setting of the new AwsRowLayout object.                --
    -----------------------------------------------------------------------------------*/
    public void setRowLayout(AwsRowLayout layout)
    {
        // Unlike setLayout, existing children are not repositioned; the layout affects only later
        // adds and formatting.
        this.layout = layout;
    }

    /*-----------------------------------------------------------------------------------
    --  SET OVERRIDE DISPLAYERS --
    -----------------------------------------------------------------------------------*/
    public void setOverrideDisplayers(boolean override)
    {
    		overrideDisplayers = override;
    }

    /**
     * DEPRECATED!
     *
     * This adds a new widget to this AwsRow object.  This is the older
     * way of doing things and should be replaced to simply call
     * addWidget since it is equivalent in-functionality to addField.
     *
     * @param widget The widget to add to this row.  The widget is added to the
     * right of the last widget so that it becomes the new last child.
     */
    public void addField(AwsWidget widget)
    {
        addWidget(widget);
    }

    /**
     * This adds a new widget to this AwsRow object.  This is the newer
     * way of doing things and should be replaced to simply call
     * addWidget instead of calling addField.
     *
     * @param widget The widget to add to this row.  The widget is added to the
     * right of the last widget so that it becomes the new last child.
     */
    public void addWidget(AwsWidget widget)
    {
        int newX;
        int newWidth;

        // force the widget to be the height of the row, but only once the
        // row already has children
        if(haveChildren())
        	if (widget.getHeight()+topMargin+bottomMargin != getHeight())
            	widget.setBounds(widget.getX(),widget.getY(),widget.getWidth(),getHeight()-topMargin-bottomMargin);

        // if there is no layout, then add the new widget to the end of
        // all the current widgets.  We will auto format the Row to fit
        // these children
        if (layout == null)
        {
            // grab the x coordinate and new width it will need to be after
            // adding this widget to the Row
            newX = getWidth();
            // The new widget goes at the current right edge with no gap. Example: a row 40 wide
            // plus a widget 25 wide gives x 40 and width 65.
            newWidth = getWidth() + widget.getWidth();
        }
        else // this is a special case Row (4-column status display, etc)
        {
            // grab the next x coordinate for this new field
            int field = numberOfChildren();
            // The child count before adding is the field index, so the nth widget added takes
            // layout column n.
            newX = layout.getFieldX(field) + margin;
            // With a layout the row width is always the layout's total, whatever the children
            // measure.
            newWidth = layout.getRowWidth();
        }

        // make the new widget the last child of the Row and format it
        // to be the new width
        super.addWidget(widget);
        widget.setLocation(newX, topMargin);
        // Row height follows the widget just added, plus margins, regardless of earlier children.
        setSize(newWidth, widget.getHeight() + topMargin + bottomMargin);
        widget.requestUpdate();

        // notify any views that our contents changed
        notifyChangeEvent(RESIZE);
    }

    /**
     * This method is for support of older code.  This has been
     * replaced by addWidget() which uses the same arguments and is
     * equivalent in functionality.
     *
     * @param widget The widget to add to the specified column location.
     * @param column The x-position for the widget (0-based).
     */
    public void addField(AwsWidget widget, int column)
    {
        addWidget(widget, column);
    }

    /**
     * This adds a new widget to this AwsRow object at the specified
     * column location.  Column values for this column widget method
     * start at zero (0).  If the new column location conflicts with
     * a previously added widget, then they will most likely overlap.
     *
     * @param widget The widget to add to this row.  The widget is added to the
     * specified coordinate.
     * @param column The x-position for the widget (0-based).
     */
    public void addWidget(AwsWidget widget, int column)
    {
        int newX;
        int newWidth;

        // force the widget to be the height of the row, but only once the
        // row already has children
        if(haveChildren())
		    if (widget.getHeight()+topMargin+bottomMargin != getHeight())
 		           widget.setBounds(widget.getX(),widget.getY(),widget.getWidth(),getHeight()-topMargin-bottomMargin);

        // without a layout the column cannot be resolved, so the widget
        // is placed at the start of the row
        if (layout == null)
        {
            // Without a layout the column is ignored: the widget goes to x 0 and the row width is
            // set to 0.
            newX = 0;
            newWidth = 0;
        }
        else // this is a special case Row (4-column status display, etc)
        {
            // grab the x coordinate for the requested column
            newX = layout.getFieldX(column) + margin;
            newWidth = layout.getRowWidth();
        }

        // make the new widget the last child of the Row and format it
        // to be the new width
        super.addWidget(widget);
        widget.setLocation(newX, topMargin);
        setSize(newWidth, widget.getHeight() + topMargin + bottomMargin);
        // No RESIZE change event is sent here, unlike addWidget(AwsWidget).
        widget.requestUpdate();
   }

   /**
    * This tells all the children of this row whether they should become
    * transparent.
    *
    * @param fillOnEntry True tells the children to become transparent.
    */
   public void setFillOnEntry(boolean fillOnEntry)
   {
       AwsWidget      rowButton = null;
       int         i;

       int childrenSize = numberOfChildren();
       for( i = 0 ; i < childrenSize ; i++ )
       {
           rowButton = (AwsWidget)getChild(i);
           // The flag is passed straight through: true makes every child transparent.
           rowButton.setTransparent(fillOnEntry);
       }
   }

   /**
    * This is called to activate the motion listener associated with this Row
    * object.
    *
    * @param e The event to be activated.
    */
   public void handleEvent(AwsEvent e)
   {
      // Every event goes to the listeners without a hit test here.
      activateListeners(e);
   }


   /**
    * This returns true or false depending on whether the mouse is located
    * within this row object's area or not.
    *
    * @param xPos The x position of the mouse.
    * @param yPos The y position of the mouse.
    */
    public boolean contains(int xPos, int yPos)
    {
        return (inbounds(xPos, yPos));
    }

    /**
      * This is utilized by the AwsLabel object when the label's opaque property
      * is being set.  If the label is opaque, the children are filled and their
      * text is displayed black, otherwise the children become transparent and
      * their text takes their background colour.
      *
      * @param labelIsOpaque This specifies whether the associated label is opaque.
      */
    public void setOpaque(boolean labelIsOpaque)
    {
        AwsWidget widget = null;
        int       i;

        // set all this Row objects' children as either transparent or not,
        // depending on the arg sent in from the parent Label object
        int childrenSize = numberOfChildren();
        for( i = 0 ; i < childrenSize ; i++ )
        {
            widget = (AwsWidget)getChild(i);
            // Transparent children get their foreground set to their own background, so the text
            // takes the fill colour.
            widget.setTransparent(!labelIsOpaque);

            if (labelIsOpaque)
                widget.setForeground(Color.black);
            else
                widget.setForeground(widget.getBackground());
        }
    }

    /**
     * Updates the content of a button in this row.  The button is found by
     * matching the specified name.
     *
     * @param name The name of the button to update.
     * @param newLabel The new text to set the label to.
     * @return This returns true if the field was update, false if the button was not.
     */
    public boolean updateField( String name, String newLabel )
    {
        return updateWidget( name, newLabel );
    }

    /**
     * Updates the content of a button in this row.  The button is found by
     * matching the specified name.
     *
     * @param name The name of the button to update.
     * @param newLabel The new text to set the label to.
     * @return This returns true if the field was update, false if the button was not.
     */
    public boolean updateWidget(String name, String newLabel)
    {
        // With a layout this returns true without changing any label, and callers such as
        // AwsLabel.updateField then stop searching.
        boolean found = false;         // note whether we have matched a name yet
        int oldWidth = 0;              // the old width of the widget
        int dx = 0;                    // change in the width
        int i;
        AwsWidget field = null;        // a new temporary field

        // if there is a layout, get out of here because there
        // is no need to find the correct field-- the field is found
        // through the position instead
        if(layout != null)
            return true;

        // search the Row for this field
        int childrenSize = numberOfChildren();
        for( i = 0 ; i < childrenSize ; i++ ){
            field = (AwsWidget)getChild(i);
            // A child with a matching name that is not an AwsButton is skipped, so a later button
            // with the same name can still match.
            if (found == false){
                // if this object's name is not the placeholder name, then
                // we will skip it until we get to the right one
                if(!field.getName().equals(name))
                    continue;

                // we found this widget; update it if it is a button
                if(field instanceof AwsButton){
                    found = true;

                    AwsButton button = (AwsButton)field;
                    oldWidth = button.getWidth();      // grab the old width
                    button.setLabel(newLabel);
                    // Example: a button going from 30 to 42 wide gives dx 12. Every later child
                    // moves right by 12, and the row grows by 12.
                    dx = button.getWidth() - oldWidth; // find the change in the widget sizes
                }
            }
            else // we already found the widget, so move up the other children
            {
                field.setX(field.getX()+dx);
            }
        }
        // Last check, if found is false up to now it will remain false
        // we now know that our change in sizes is correct
        if(found)
        {
            // Only the width changes; the row height is left as it was.
            setWidth(getWidth() + dx);
        }
        return found;
    }

    /**
     * Updates the content of a button in this row.  The following children
     * are shifted by the change in the button's width.
     *
     * @param widget The widget whose content is to be replace with newLabel.
     * @param newLabel The new text to set the label to.
     * @return This returns true if the field was update, false if the button was not.
     */
    public boolean updateField( AwsWidget widget, String newLabel )
    {
        return updateWidget( widget, newLabel );
    }

    /**
     * Updates the content of a button in this row.  The following children
     * are shifted by the change in the button's width.
     *
     * @param widget The widget whose content is to be replace with newLabel.
     * @param newLabel The new text to set the label to.
     * @return This returns true if the field was update, false if the button was not.
     */
    public boolean updateWidget(AwsWidget widget, String newLabel)
    {
        // The row child is matched by name, not by identity, so the first child sharing the
        // widget's name is treated as it.
        boolean found = false;         // note whether we have matched a name yet
        int oldWidth = 0;              // the old width of the widget
        int dx = 0;                    // change in the width
        int i;
        AwsWidget rowField = null;     // temporary row field

        // if there is a layout, get out of here because there
        // is no need to find the correct field-- the field is found
        // through the position instead
        if(layout != null)
            return true;

        // if the new item is a button, then update...
        if(widget instanceof AwsButton)
        {
            // The label is set before the row is searched, so the widget changes even when this
            // row does not hold it.
            oldWidth = widget.getWidth(); // grab the old width
            AwsButton button = (AwsButton)widget;
            button.setLabel(newLabel);
            dx = widget.getWidth() - oldWidth; // find the change in the widget sizes
            // Returns true when the width is unchanged, even if the widget is not in this row.
            if(dx != 0)                   // no need to continue if no width change
            {
                // search the Row for this field
                int childrenSize = numberOfChildren();
                for( i = 0 ; i < childrenSize ; i++ ){
                    rowField = (AwsWidget)getChild(i);
                    if (found == false){
                        // if this object's name is not the placeholder name, then
                        // we will skip it until we get to the right one
                        if(rowField.getName().equals(widget.getName())){
                           found = true;
                        }
                    }
                    else // we already found the widget, so move up the other children
                    {
                       rowField.setX(rowField.getX()+dx);
                    }
                }
                // Last check, if found is false up to now it will remain false
                // we now know that our change in sizes is correct
                if(found)
                    setWidth(getWidth() + dx);
            }
            else // width changed by zero
            {
                return true;
            }
        }

        // Non-button widgets return false and nothing is changed.
        return found;
    }

    /**
      * This is the default formatComponent() method for the Row.
      * If the row fits around its children, it is resized to fit them
      * (only its height when a AwsRowLayout object is set).  If it fits its
      * children within, the children are sized to share the row's bounds.
      * The user is encouraged to customize this as needed.
      */
    public void formatComponent()
    {
        if(fitAroundChildren)
        {
            // let the default method handle the sizing of the Row
            // around it's children
            fixRowSize();
        }
        else if(fitChildrenWithin)
        {
            // size the children within the bounds of this Row
            fixChildrensSize();
        }
    }

    /**
     * This is where the children are fixed to be within the
     * Row's area.
     */
    public void fixChildrensSize()
    {
        // Width is split by child count, and hidden children still own their slot. Example: width
        // 100 with 3 children gives widths 33, 33, 34 at x 0, 33, 66. With no children the loop
        // never divides.
        int childrenSize = numberOfChildren();
        int i;

        for( i = 0 ; i < childrenSize ; i++ )
        {
        	AwsWidget  widget = (AwsWidget)getChild(i);
        	if(widget.isDisplayable())
        	{
        		if(!overrideDisplayers)
        			widget.setVisible(true);
            widget.setLocation(i*(getWidth() / childrenSize),topMargin);
            widget.setHeight(getHeight()-topMargin-bottomMargin);
            if(i < numberOfChildren()-1)
                widget.setWidth(getWidth() / childrenSize);
            else
                widget.setWidth(getWidth() - ((childrenSize-1)*(getWidth()/childrenSize)));
			}
			else
        	{
        		widget.setVisible(false);
        	}
        }
    }

    /**
     * This is where the Row is fixed's size.  The Row is fixed
     * to be the correct height and width based on if there is a
     * layout or not.  It is also the new widths used when auto
     * fitting the row around the children.
     */
    protected void fixRowSize()
    {
        int childrenSize = numberOfChildren();
        int      i;

        // Without a layout, displayable children are packed edge to edge from x 0. Hidden children
        // take no space.
        if (layout == null)
        {
            int newWidth = 0;
            int newHeight = 0;
            int rowWidth;
            int rowHeight;

            for (i = 0; i < childrenSize; i++)
            {
                AwsWidget  widget = (AwsWidget)getChild(i);
                if(widget.isDisplayable())
            	{
                	if(!overrideDisplayers)
                		widget.setVisible(true);
                    widget.setLocation(newWidth, topMargin);
                    rowWidth = widget.getWidth();
                    newWidth += rowWidth;
                    rowHeight = widget.getHeight();
                    if (rowHeight + topMargin + bottomMargin > newHeight)
                        newHeight = rowHeight + topMargin + bottomMargin;
				}
				else
            	{
            		widget.setVisible(false);
            	}
            }
            // With no displayable children the row becomes 0 by 0.
            setSize(newWidth, newHeight);
        }
        else
        {
            // With a layout, only the height is recomputed; x positions and row width stay as the
            // layout set them.
            int newHeight = 0;
            int rowHeight;

            for (i = 0; i < childrenSize; i++)
            {
                 AwsWidget  widget = (AwsWidget)getChild(i);
                 if(widget.isDisplayable())
             	 {
                     if(!overrideDisplayers)
                         widget.setVisible(true);
                     rowHeight = widget.getHeight();
    		        if (rowHeight + topMargin + bottomMargin > newHeight)
                         newHeight = rowHeight + topMargin + bottomMargin;
				 }
				 else
             	 {
             		widget.setVisible(false);
             	 }
            }
            setHeight(newHeight);
        }
    }

    /**
     * This sets the layout object of this Row.  This method
     * calls the applyLayout method after assigning the new
     * layout.
     */
    public void setLayout(AwsRowLayout layout)
    {
        // Unlike setRowLayout, existing children are repositioned at once. A null layout is only
        // stored.
        this.layout = layout;
        applyLayout();
    }

    /**
     * Supplied for object which extend AwsRow.
     */
    public void setWidgetHighlight(boolean on)
    {
        super.setWidgetHighlight(on);

        // Children are highlighted too only when highlightEntireRow is set.
        if(highlightEntireRow)
        {
            int childrenSize = numberOfChildren();
            for(int i = 0;i < childrenSize;i++)
            {
                AwsWidget widget = (AwsWidget)getChild(i);
                widget.setWidgetHighlight(on);
            }
        }
    }

    /**
     * This sets the top margin of this row.  Changing this after
     * the row has been created and the children have been
     * createed may have unpredictable results.
     */
    public void setTopMargin(int topMargin)
    {
        this.topMargin = topMargin;
    }

    /**
     * This sets the bottom margin for this row.  Changing this value
     * after the row has been created and the children have been added
     * may have unpredictable results.
     */
    public void setBottomMargin(int bottomMargin)
    {
        this.bottomMargin = bottomMargin;
    }

    /**
     * This sets the margin between fields for this row.  Changing this value
     * after the row has been created and the children have been
     * added may have unpredictable results.
     */
    public void setMargin(int margin)
    {
        this.margin = margin;
    }


    public void setHighlightEntireRow(boolean highlight)
    {
        highlightEntireRow = highlight;
    }

    /**
     * This is the default method for applying the layout to this
     * object.  The layout object is used to reposition the widgets
     * in the row to conform with the specified layout.
     */
    protected void applyLayout()
    {
        // Child index equals layout field index. Each child gets its column start plus margin and
        // the column's width. The row's own size is not changed here.
        if(layout != null){
            for(int x=0;x<numberOfChildren();x++){
                AwsWidget    child = (AwsWidget)getChild(x);
                int newX = layout.getFieldX(x) + margin;
                int newWidth = layout.getFieldWidth(x);
                child.setX(newX);
                child.setWidth( newWidth );
            }
        }
    }
}
