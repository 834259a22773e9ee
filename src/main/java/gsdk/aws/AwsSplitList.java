package gsdk.aws;

import gsdk.aws.container.AwsMargin;
import gsdk.aws.container.AwsRow;
import gsdk.aws.widget.AwsWindow;

import java.awt.Color;

//==============================================================================
/**
 *  This is the split list class. A split list is a list made up of
 *  two other lists, one list above the other.
 */
public class AwsSplitList extends AwsPane {
    //--------------------------------------------------------------------------
    /** The default height of the separator */
    private static final int DEFAULT_SEPARATOR_HEIGHT = 5;
    /** The default colour of the separator */
    private static final Color DEFAULT_SEPARATOR_COLOUR = Color.GRAY;
    //--------------------------------------------------------------------------
    /** The top pane of the list */
    protected AwsList topPane;
    /** The separator widget */
    protected AwsButton separator;
    /** The bottom pane of the list */
    protected AwsList bottomPane;
    /** The height of the separator */
    protected int separatorHeight;
    /** The colour of the separator */
    protected Color separatorColour;

    //==========================================================================
    /**
     *  Create a new list in a parent window.
     *  @param parent The window this widget is being added to.
     *  @param name The name of this widget.
     */
    //--------------------------------------------------------------------------
    public AwsSplitList(AwsWindow parent, String name) {
        // The panes and separator are built only in validate. Every row method and resize uses
        // them, so rows may be added, removed or looked up only after validate has run on an
        // initialised widget.
        super(parent, name);
        setTransparent(true);
        setBorder(false);
        setShadow(false);
        // These defaults are read only when validate builds the separator.
        separatorHeight = DEFAULT_SEPARATOR_HEIGHT;
        separatorColour = DEFAULT_SEPARATOR_COLOUR;
    }

    //==========================================================================
    /**
     *  Set the height of the separator.
     *  @param separatorHeight The height of the separator.
     */
    //--------------------------------------------------------------------------
    public void setSeparatorHeight(int separatorHeight) {
        // This takes effect only on a separator built by a later validate. An existing separator
        // keeps its height.
        this.separatorHeight = separatorHeight;
    }

    //==========================================================================
    /**
     *  Set the colour of the separator.
     *  @param separatorColour The colour of the separator.
     */
    //--------------------------------------------------------------------------
    public void setSeparatorColour(Color separatorColour) {
        // Like the height, the colour reaches the separator only in validate.
        this.separatorColour = separatorColour;
    }

    //==========================================================================
    //  Overridden to build the panes and the separator
    //--------------------------------------------------------------------------
    public void validate() {
        // Nothing is built until the pane is initialised. A call before then leaves topPane,
        // separator and bottomPane null.
        if (isInitialised()) {
            super.validate();

            // Create the children of the pane
            topPane = new AwsList();
            // Zero margins let each pane sit flush against the separator, so the offsets computed
            // in resize are just the panes' heights.
            topPane.setMargin(new AwsMargin(0, 0, 0, 0, 0, 0));

            separator = new AwsButton();
            separator.setBackground(separatorColour);
            separator.setShadow(true);
            // The separator is only a divider drawn between the panes, so it is made insensitive.
            separator.setSensitive(false);
            separator.setHeight(separatorHeight);

            bottomPane = new AwsList();
            bottomPane.setMargin(new AwsMargin(0, 0, 0, 0, 0, 0));

            // Children are added top, separator, bottom, and resize places them in the same
            // vertical order.
            addWidget(topPane);
            addWidget(separator);
            addWidget(bottomPane);
            // With both panes still empty, this hides all three children and shrinks the widget to
            // 0 by 0.
            resize();
        }
    }

    //==========================================================================
    /**
     *  Return a top component of the split list by index.
     *  @param index The row position to return.
     *  @return The row at the requested position.
     */
    //--------------------------------------------------------------------------
    public AwsRow getRow(int index) {
        // Unqualified row access always means the top pane.
        return getTopRow(index);
    }

    //==========================================================================
    /**
     *  Return a top component of the split list by index.
     *  @param index The row position to return.
     *  @return The row at the requested position.
     */
    //--------------------------------------------------------------------------
    public AwsRow getTopRow(int index) {
        // Only the upper bound is checked. An index at or past the top size returns null, while a
        // negative index goes through to the pane.
        return (index < topPane.getSize()) ? topPane.getRow(index) : null;
    }

    //==========================================================================
    /**
     *  Return a bottom component of the split list by index.
     *  @param index The row position to return.
     *  @return The row at the requested position.
     */
    //--------------------------------------------------------------------------
    public AwsRow getBottomRow(int index) {
        // The same bound rule as getTopRow, applied to the bottom pane.
        return (index < bottomPane.getSize()) ? bottomPane.getRow(index) : null;
    }

    //==========================================================================
    /**
     *  Return a top component of the split list by name.
     *  @param name The name of the row to return.
     *  @return The row with the requested name.
     */
    //--------------------------------------------------------------------------
    public AwsRow getRow(String name) {
        // A name lookup without a side always searches the top pane only.
        return getTopRow(name);
    }

    //==========================================================================
    /**
     *  Return a top component of the split list by name.
     *  @param name The name of the row to return.
     *  @return The row with the requested name.
     */
    //--------------------------------------------------------------------------
    public AwsRow getTopRow(String name) {
        return topPane.getRow(name);
    }

    //==========================================================================
    /**
     *  Return a bottom component of the split list by name.
     *  @param name The name of the row to return.
     *  @return The row with the requested name.
     */
    //--------------------------------------------------------------------------
    public AwsRow getBottomRow(String name) {
        return bottomPane.getRow(name);
    }

    //==========================================================================
    /**
     *  Return the size of the split list.
     *  @return The total number of top rows in the split list.
     */
    //--------------------------------------------------------------------------
    public int getSize() {
        // This counts only top rows. Bottom rows are reported by getBottomSize.
        return getTopSize();
    }

    //==========================================================================
    /**
     *  Return the size of the split list.
     *  @return The total number of top rows in the split list.
     */
    //--------------------------------------------------------------------------
    public int getTopSize() {
        return topPane.getSize();
    }

    //==========================================================================
    /**
     *  Return the size of the split list.
     *  @return The total number of bottom rows in the split list.
     */
    //--------------------------------------------------------------------------
    public int getBottomSize() {
        return bottomPane.getChildren().size();
    }

    //==========================================================================
    /**
     *  A convenience method for addTopRow.
     *  @param row The row to add.
     */
    //--------------------------------------------------------------------------
    public void addRow(AwsRow row) {
        addTopRow(row);
    }

    //==========================================================================
    /**
     *  Add a row to the split list.
     *  @param row The row to add.
     */
    //--------------------------------------------------------------------------
    public void addTopRow(AwsRow row) {
        topPane.addRow(row);
        // Each addition redoes the layout, since a new row can make a hidden pane visible and
        // changes the total height.
        resize();
    }

    //==========================================================================
    /**
     *  Add a row to the split list.
     *  @param row The row to add.
     */
    //--------------------------------------------------------------------------
    public void addBottomRow(AwsRow row) {
        bottomPane.addRow(row);
        resize();
    }

    //==========================================================================
    /**
     *  A convenience method for removeTopRow.
     *  @param rowIndex The row to remove.
     */
    //--------------------------------------------------------------------------
    public void removeRow(int rowIndex) {
        removeTopRow(rowIndex);
    }

    //==========================================================================
    /**
     *  Remove a row from the split list.
     *  @param rowIndex The row to remove.
     */
    //--------------------------------------------------------------------------
    public void removeTopRow(int rowIndex) {
        // The layout is redone only when the pane reports that a row was removed. Otherwise the
        // layout is left untouched.
        if (topPane.removeRow(rowIndex)) {
            resize();
        }
    }

    //==========================================================================
    /**
     *  Remove a row from the split list.
     *  @param rowIndex The row to remove.
     */
    //--------------------------------------------------------------------------
    public void removeBottomRow(int rowIndex) {
        // The same rule as removeTopRow, applied to the bottom pane.
        if (bottomPane.removeRow(rowIndex)) {
            resize();
        }
    }

    //==========================================================================
    /**
     *  A convenience method for removeTopRow.
     *  @param name The name of the row to remove.
     */
    //--------------------------------------------------------------------------
    public void removeRow(String name) {
        removeTopRow(name);
    }

    //==========================================================================
    /**
     *  Remove a row from the split list.
     *  @param name The name of the row to remove.
     */
    //--------------------------------------------------------------------------
    public void removeTopRow(String name) {
        // As with removal by index, the layout is redone only when a row was actually removed.
        if (topPane.removeRow(name)) {
            resize();
        }
    }

    //==========================================================================
    /**
     *  Remove a row from the split list.
     *  @param name The name of the row to remove.
     */
    //--------------------------------------------------------------------------
    public void removeBottomRow(String name) {
        if (bottomPane.removeRow(name)) {
            resize();
        }
    }

    //==========================================================================
    /**
     *  Remove all matching top rows.
     *  @param matchName The name of the rows to be removed.
     */
    //--------------------------------------------------------------------------
    public void removeAllTopMatchingRows(String matchName) {
        // Unlike the single-row removals, this always redoes the layout, whether or not anything
        // matched.
        topPane.removeAllMatchingRows(matchName);
        resize();
    }

    //==========================================================================
    /**
     *  Remove all matching bottom rows.
     *  @param matchName The name of the rows to be removed.
     */
    //--------------------------------------------------------------------------
    public void removeAllBottomMatchingRows(String matchName) {
        bottomPane.removeAllMatchingRows(matchName);
        resize();
    }

    //==========================================================================
    /**
     *  Remove all matching rows.
     *  @param matchName The name of the rows to be removed.
     */
    //--------------------------------------------------------------------------
    public void removeAllMatchingRows(String matchName) {
        // Both panes are filtered before the single layout pass, so the sizes it reads reflect
        // both removals.
        topPane.removeAllMatchingRows(matchName);
        bottomPane.removeAllMatchingRows(matchName);
        resize();
    }

    //==========================================================================
    /**
     *  Resize the widget.
     */
    //--------------------------------------------------------------------------
    private void resize() {
        // Stacks the visible panes from (0, 0) and sizes this widget to fit them. An empty pane is
        // hidden and takes no space.
        boolean topVisible, bottomVisible;

        topVisible = (topPane.getSize() > 0);
        bottomVisible = (bottomPane.getSize() > 0);

        topPane.setVisible(topVisible);
        // The separator shows only when there are rows on both sides of it.
        separator.setVisible(topVisible && bottomVisible);
        bottomPane.setVisible(bottomVisible);

        int width = 0, height = 0;

        // If both panes are visible then the separator must be visible too.
        if (topVisible && bottomVisible) {
            // Example: a top pane 120 wide and 50 high, a bottom pane 90 wide and 30 high, and a
            // separator 5 high give width 120 and height 50 + 5 + 30 = 85, with the separator at y
            // 50 and the bottom pane at y 55.
            width = (topPane.getWidth() > bottomPane.getWidth()) ?
                topPane.getWidth() : bottomPane.getWidth();
            // The separator is stretched to the wider pane so that it spans the whole widget.
            separator.setWidth(width);

            height = topPane.getHeight() + separator.getHeight() +
                bottomPane.getHeight();

            topPane.setLocation(0, 0);
            // Each y is taken from the child above, so the top pane must be placed first.
            separator.setLocation(0, topPane.getY() + topPane.getHeight());
            bottomPane.setLocation(0, separator.getY() + separator.getHeight());
        } else if (topVisible) {
            width = topPane.getWidth();
            height = topPane.getHeight();
            topPane.setLocation(0, 0);
        } else if (bottomVisible) {
            width = bottomPane.getWidth();
            height = bottomPane.getHeight();
            bottomPane.setLocation(0, 0);
        }

        // The widget keeps its position and takes the computed size. When both panes are empty,
        // that size is 0 by 0.
        resize(getX(), getY(), width, height);
    }
}
