package mivitor.pwp.panels;

import gsdk.aws.transparency.AwsPalette;

import java.awt.Color;

/**
 * Base data entry panel for the PWP.
 * 
 */

public class DataEntry extends PWPButtonGrid {

	/** Background colour */
	private static final Color BACKGROUND = AwsPalette.getLogicalColour("PWP", "PWP_PANEL_BG");
	
	/** Grid background colour */
	private static final Color GRID = BACKGROUND;
	
	/** Title bar text colour */
	private static final Color TITLE_TEXT = AwsPalette.getLogicalColour("PWP", "PWP_PANEL_TITLE_TEXT");
	
	/** Title bar fill colour and frame colour */
	private static final Color FRAME = AwsPalette.getLogicalColour("PWP", "PWP_PANEL_FRAME");
	
	/** Highlighting colour for buttons */
	protected static final Color HIGHLIGHT = AwsPalette.getLogicalColour("PWP", "PWP_PANEL_HIGHLIGHT");
	
	private static final int SPACER_THICKNESS = 5;

	/**
	 * Not final. The no-argument constructor uses these values, and DirectDataEntry1 reads them
	 * once as resource defaults when its class loads.
	 */
	protected static int ROWS = 6;
	protected static int COLUMNS = 10;
	
	/**
	 * Construct the panel using the default rows and columns values.
	 */
	public DataEntry() {
		// GRID equals BACKGROUND, so spacers and background share one colour.
		super(ROWS, COLUMNS, BACKGROUND, GRID,SPACER_THICKNESS);	
	}
	
	/**
	 * Create an instance of the Data Entry with the given rows and columns.
	 */
	public DataEntry(int rows, int columns) {
		super(rows, columns, BACKGROUND, GRID,SPACER_THICKNESS);
	}
	
	/**
	 * Validates the panel.
	 */
	public void validate() {
		// Styling is applied only once the panel is initialised; before that the call does
		// nothing.
		if (isInitialised()) {
			super.validate();
			// Fix the title bar
			setName("DATAENTRY"); 
			setTitleBarTextColour(TITLE_TEXT);
			setTitleBarFillColour(FRAME);
			setBackground(BACKGROUND); 
			setFrameInfillColour(FRAME);         
		}
	} // validate

} // DataEntry
