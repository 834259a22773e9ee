/*
 * Base panel that sets the grid size and palette colours for the left-hand panels, applying the
 * title bar, background and frame colours each time validate runs after the superclass has done
 * its own validation.
 */
package mivitor.pwp.panels;

import gsdk.aws.transparency.AwsPalette;
import gsdk.resources.Resources;

import java.awt.Color;

public abstract class LeftHandButtonGrid extends PWPButtonGrid {
	private static final Color BACKGROUND = AwsPalette.getLogicalColour("PWP", "PWP_PANEL_BG");

	private static final Color GRID = AwsPalette.getLogicalColour("PWP", "PWP_PANEL_GRID");

	private static final Color TITLE_TEXT = AwsPalette.getLogicalColour("PWP", "PWP_PANEL_TITLE_TEXT");

	private static final Color FRAME = AwsPalette.getLogicalColour("PWP", "PWP_PANEL_FRAME");

	private static final int SPACER_THICKNESS = 5;

	private static final int DEFAULT_ROWS = 4;
	private static final int DEFAULT_COLUMNS = 5;
	private static final int NUMBER_OF_PAGES = 2;

	/**
	 * Math.max lets resource values enlarge the grid but never shrink it below 4 rows by 5
	 * columns.
	 */
	static final int ROWS = Math.max(DEFAULT_ROWS, Resources.getInteger("PWP", "ROWS", DEFAULT_ROWS));

	static final int COLUMNS = Math.max(DEFAULT_COLUMNS, Resources.getInteger("PWP", "COLS", DEFAULT_COLUMNS));

	/**
	 * Counts COLUMNS minus 1 per row over two pages: with the defaults, 4 × 4 × 2 gives 32.
	 */
	public final static int MAXIMUM_AIRCRAFT = ROWS * (COLUMNS - 1) * NUMBER_OF_PAGES;

	public LeftHandButtonGrid() {
		super(ROWS, COLUMNS, BACKGROUND, GRID, SPACER_THICKNESS);
	}

	public void validate() {
		if (isInitialised()) {
			super.validate();
			setTitleBarTextColour(TITLE_TEXT);
			setTitleBarFillColour(FRAME);
			setBackground(BACKGROUND);
			setFrameInfillColour(FRAME);
		}
	}
}
