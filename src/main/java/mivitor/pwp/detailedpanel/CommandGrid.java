/*
 * Builds a grid of read-only buttons showing a flight's callsign and a command message, with an
 * up-arrow button at the right end, all in row 0. The text is captured at construction, but the
 * buttons are created only in validate once the grid reports itself initialised. After that, a
 * resize listener keeps the grid matching the size of the component that raised each resize event.
 */
package mivitor.pwp.detailedpanel;

import atc.pm.entity.PilotedFlight;

import gsdk.aws.AwsButton;
import gsdk.aws.container.AwsGrid;
import gsdk.aws.event.AwsResizeListener;
import gsdk.aws.transparency.AwsPalette;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ComponentEvent;

/**
 * Grid showing a flight's callsign together with a command message.
 */
public class CommandGrid extends AwsGrid {

    /**
     * One width per column, four values for the four columns, summing to 100; validate leaves
     * column 2 empty.
     */
    private static final int[] ROW_FORMAT = {15, 60, 20, 5 };
    private static final String COMMAND_LABEL = "COMMAND_LABEL";
    protected PilotedFlight pilotedFlight;
    private static final Color BACKGROUND =
	    AwsPalette.getLogicalColour("PWP", "PWP_DETAILED_BG");
    private static final Color GRID = BACKGROUND;
    private static final Color CALLSIGN =
	    AwsPalette.getLogicalColour("PWP", "PWP_DETAILED_CALLSIGN");
	private static final Color FIELD_FOREGROUND =
			AwsPalette.getLogicalColour("PWP", "PWP_DETAILED_FIELD");
	private static final Color TITLE_FOREGROUND =
			AwsPalette.getLogicalColour("PWP", "PWP_DETAILED_TITLE");
	private static final int ROWS = 7;
	private static final int COLUMNS = 4;
	private static final int SPACER_THICKNESS = 1;
	public static final String UP_ARROW = "\u2191"; 
	private String callsign;
	private String message;

	/**
	 * Resizes the grid to whatever component raised the resize event, so it follows the panel it
	 * fills.
	 */
	protected class ResizeListener implements AwsResizeListener {
		public void windowResized(ComponentEvent e) {
			Component c = e.getComponent();
			setSize(c.getWidth(), c.getHeight());
		}
	}

	public CommandGrid(String callsign, String message) {
		super("commandgrid", ROWS, COLUMNS, GRID, SPACER_THICKNESS);
		this.callsign = callsign; 
		this.message = message; 
		setBackground(BACKGROUND);
	}

	/**
	 * Add all of the command grid fields.
	 */
	public void validate() {
		// Until the grid is initialised, validate adds nothing and registers no listener.
		if (isInitialised()) {
			super.validate();
			setName(COMMAND_LABEL);

			setFont(DetailedPanel.FONT);
			setRowFormat(ROW_FORMAT);
			AwsButton b;

			// callsign
			b =  new AwsButton(null,callsign);
			// Callsign and message both use the callsign colour and are made insensitive, so they
			// show text only.
			b.setTextJustification(1);
			b.setSensitive(false);
			b.setShadow(false);
			b.setForeground(CALLSIGN);
			b.setBackground(BACKGROUND);
	                b.setHighlight(false);
			addField(b, 0 ,0);
			// message
			b =  new AwsButton(null,message);
			b.setTextJustification(1);
			b.setSensitive(false);
			b.setShadow(false);
			b.setForeground(CALLSIGN);
			b.setBackground(BACKGROUND);
	                b.setHighlight(false);
			addField(b, 0 ,1);

			// scrollBar
			b =  new AwsButton(this, UP_ARROW);
			b.setShadow(false);
			b.setBackground(TITLE_FOREGROUND);
			b.setForeground(FIELD_FOREGROUND);
			addField(b, 0 ,3);
			
			// listen for resize window changes
			getWidgetManager().addResizeListener(new ResizeListener());

		}
	}
}
