package mivitor.pwp.panels;

import atc.pwp.ValueChosenEvent;

import gsdk.aws.AwsButton;
import gsdk.aws.AwsFrame;
import gsdk.aws.container.AwsGrid;
import gsdk.aws.container.AwsGridRow;
import gsdk.aws.event.AwsResizeListener;
import gsdk.events.EventScheduler;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ComponentEvent;

/**
 * This is the basic grid container for the buttons used in the PWP panel.
 * The grid is divided into rows and columns. Grid lines
 * may be displayed to highlight the grid.
 */
public class PWPButtonGrid extends AwsFrame
{
	/**
	 * rows holds the caller's row count plus one, so internal grid row 0 is always kept for the
	 * header. The row-taking methods below must agree on whether they apply that offset.
	 */
	private int columns;
	private int rows;

	private AwsGrid grid;

	private Color gridColour;

	private Color backgroundColour;
	
	private int spacerThickness;
	
	private int [] rowFormat;
	
	private ValueChosenEvent valueChosenEvent;
	
	private AwsGridRow headerRow;
	
	protected EventScheduler eventScheduler;

	/**
	 * Keeps this frame the same size as whatever component the widget manager reports as resized.
	 */
	class ResizeListener implements AwsResizeListener
	{
		public void windowResized(ComponentEvent e)
		{
			Component c = e.getComponent();
			// The new size is taken from the event's component, so the frame follows it in both
			// width and height.
			PWPButtonGrid.this.setSize(c.getWidth(), c.getHeight());
		}
	}

	/**
	* Constructor which builds a PWPButtonGrid but does not load any fields 
	* into it. The values passed in in the constructor define the size and
	* format of the grid.
	*
	* @param rows the number of rows in the grid
	* @param columns the number of columns in the grid
	* @param backgroundColour the colour of the background of the grid
	* @param gridColour the colour of the grid lines. Note that the grid
	*                   lines are not redenred unless they have a separator
	*                   of between one and three pixels width
	* @param spacerThickness the thickness of the grid lines
	*/
	public PWPButtonGrid(int rows, int columns, Color backgroundColour, Color gridColour, int spacerThickness)
	{
		// Passing a null rowFormat leaves the grid's own default row sizes in place.
		this(rows, columns, backgroundColour, gridColour, spacerThickness, null);
	}

	/**
	* Constructor which builds a PWPButtonGrid but does not load any fields 
	* into it. The values passed in in the constructor define the size and
	* format of the grid. 
	*
	* @param rows the number of rows in the grid
	* @param columns the number of columns in the grid
	* @param backgroundColour the colour of the background of the grid
	* @param gridColour the colour of the grid lines. Note that the grid
	*                   lines are not redenred unless they have a separator
	*                   of between one and three pixels width
	* @param spacerThickness the thickness of the grid lines
	* @param rowFormat an integer array containing the size of each row in the
	* grid
	*/
	public PWPButtonGrid(int rows, int columns, Color backgroundColour, Color gridColour, int spacerThickness, int [] rowFormat)
	{
		//the number of rows is incremented because the grid must be able
		// to support a header row.
		this.rows = rows + 1;
		this.columns = columns;
		this.backgroundColour = backgroundColour;
		this.setBackground(backgroundColour);
		this.gridColour = gridColour;
		this.spacerThickness = spacerThickness;
		this.rowFormat = rowFormat;
		this.setDraggable(false);
		this.setTitleSensitive(false);
		
	}

	/**
	 * This method creates the grid, prepares the frame for it and inserts
	 * the buttons. The listeners are attached and any additional
	 * initialisation parameters are set.
	 */
	public void validate()
	{	
		// Nothing happens before initialisation. The grid only exists after this block, so
		// addButton, setFont, empty and the other grid calls need validate to have run first.
		if(isInitialised())
		{
			super.validate();

			// Each initialised call adds another resize listener and builds a fresh grid that
			// replaces the previous pane.
			getWidgetManager().addResizeListener(new ResizeListener());

			// rows here already includes the extra header row added in the constructor.
			grid = new AwsGrid(getName(), rows, columns, gridColour, spacerThickness);
			grid.setBackground(backgroundColour);
			// A null format keeps the grid's default row sizes.
			if(rowFormat != null)
			{
				grid.setRowFormat(rowFormat);
			}
			this.setPane(grid);
			this.setCloseButton(false);

			//the grid is instructed to consume the event so that the grid
			// which is below this grid in the panel doesn't get its
			// button pressed when one of the buttons in this grid is pressed.
			grid.setConsumeEvent(true);
		}
	}

	/**
	 * Sets the EventScheduler linked to the PWPFrame in which this grid
	 * is to be used
	 * @param eventScheduler the EventScheduler
	 */
	public void setEventScheduler(EventScheduler eventScheduler)
	{
		this.eventScheduler = eventScheduler;
	}

	/**
	 * Adds a button to the grid at a specified row and column address.
	 * @param b the button to be added to the grid.
	 */
	public void addButton(AwsButton b, int row, int column)
	{
		// The row is passed straight through without the +1 used by addGridRow and getGridRow, so
		// row 0 here is the header position.
		grid.addField(b, row, column);
	}

	public AwsButton getButton(int row, int column)
	{
		// Uses the same unshifted addressing as addButton.
		return grid.getButton(row, column);
	}


	/**
	 * Adds an AwsGridRow to the grid. At this point the rows counted from
	 * zero to those displayed. The header row is row negative one but
	 * this catered for both here and in the constructor.
	 * @param gridRow the AwsGridRow
	 * @param row the row in which to insert the grid
	 */
	public void addGridRow(AwsGridRow gridRow, int row)
	{
		//add one to the row so that the header row is taken into accout.
		grid.addGridRow(gridRow, row + 1);
	}

	/**
	 * Sets the header row
	 * @param headerRow the AwsGridRow containing the header fields
	 */
	public void addHeaderRow(AwsGridRow headerRow)
	{
		this.headerRow = headerRow;

		// The header goes at internal row 0, which the extra row reserved in the constructor makes
		// room for. A later call replaces the stored header reference.
		grid.addGridRow(headerRow, 0);
	}

	public AwsGridRow getGridRow(int row)
	{
		// Caller row 0 maps to internal row 1, the first row below the header. For example,
		// getGridRow(2) reads internal row 3.
		return grid.getGridRow(row + 1);
	}

	/**
	 * The header slot is always subtracted, even if no header row was added. An internal count of
	 * 5 is reported as 4.
	 */
	public int getRowCount()
	{
		//subtract one from row count once header is included.
		return grid.getRowCount() - 1;
	}

	/**
	 * Deletes all the grid rows in the grid except the
	 * header row if one is present
	 */
	public void empty()
	{
		// The grid's empty also drops the header, so the header is put back at row 0 if one was
		// set.
		grid.empty();

		if(headerRow != null)
		{
			grid.addGridRow(headerRow, 0);
		}
	}

	/**
	 * Highlights the specified row to the specified colour
	 * @param row the row to be highlighted
	 * @param rowColour the colour to highlight the row
	 */
	public void highlightRow(int row, Color rowColour)
	{
		// The row is not shifted, unlike addGridRow and getGridRow.
		grid.highlightRow(row, rowColour);
	}

	/**
	 * Overrides the AwsFrame setFont method to set the font of the
	 * underlying AwsGrid
	 * @param font the Font to set
	 */
	public void setFont(Font font)
	{
		// Only the grid's font changes, not the frame's own font.
		grid.setFont(font);
	}

	/**
	 * Clears the value chosen event associated with this grid.
	 * The event is used to forward the object to the button listeners
	 * associated with the buttons for this grid.
	 */
	public void removeValueChosenEvent()
	{
		this.valueChosenEvent = null;
	}

	public void setValueChosenEvent(ValueChosenEvent vce)
	{
		this.valueChosenEvent = vce;
	}

	public ValueChosenEvent getValueChosenEvent()
	{
		return this.valueChosenEvent;
	}

	/**
	 * Returns true if the object with the specified name exists
	 * somewhere in the grid
	 *
	 * @param name the name of the object
	 * @return true if the object exists in the grid
	 */
	public boolean contains(String name)
	{
		return grid.contains(name);
	}


	/** Returns a representation of the PWPButtonGrid as a string */
	public String toString()
	{
		// Output is the frame name on its own line, followed by the grid's own text.
		StringBuffer sb = new StringBuffer();
		sb.append(getName()+"\n");
		sb.append(grid.toString());
		return sb.toString();
	}
}
