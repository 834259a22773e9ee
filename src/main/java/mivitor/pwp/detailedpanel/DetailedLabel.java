/*
 * Lays out a flight's detailed data as a 7-row by 8-column grid of buttons, filled in once the
 * grid is initialised and given a PilotedFlight entity. validate stores the flight in a field and
 * then calls addLine0 to addLine6 in order, each filling one row. The rows hold identity and SSR
 * code, equipment flags, column titles, live values from dedicated button classes, ASAS info, and
 * waypoint names and times. Titles in row 2 sit above their values in row 3 in the same columns.
 * The line methods are protected, so a subclass can replace the content of any row.
 */
package mivitor.pwp.detailedpanel;

import atc.pm.entity.PilotedFlight;

import mivitor.pwp.detailedpanel.buttons.AsasInfoButton;
import mivitor.pwp.detailedpanel.buttons.BeaconButton;
import mivitor.pwp.detailedpanel.buttons.BeaconTimeButton;
import mivitor.pwp.detailedpanel.buttons.ClimbRateButton;
import mivitor.pwp.detailedpanel.buttons.HeadingButton;
import mivitor.pwp.detailedpanel.buttons.IASButton;
import mivitor.pwp.detailedpanel.buttons.IASTitleButton;
import mivitor.pwp.detailedpanel.buttons.LatLongPositionButton;
import mivitor.pwp.detailedpanel.buttons.MachSpeedButton;
import mivitor.pwp.detailedpanel.buttons.MachTitleButton;
import mivitor.pwp.detailedpanel.buttons.ROTButton;
import mivitor.pwp.detailedpanel.buttons.TASButton;

import gsdk.aws.AwsButton;
import gsdk.aws.container.AwsGrid;
import gsdk.aws.event.AwsResizeListener;
import gsdk.aws.transparency.AwsPalette;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ComponentEvent;
import java.text.DecimalFormat;

/**
 * Grid showing detailed data for a piloted flight.
 */
public class DetailedLabel extends AwsGrid {

    /**
     * Eight column widths, one per column, summing to 100; the wider seventh column holds the SSR
     * code and the position, and the last holds the arrow.
     */
    private static final int[] ROW_FORMAT = {
        12, 12, 12, 12, 12, 12, 23, 5 };
    /**
     * Waypoint rows fill columns 0 to 5, so this value must stay at or below COLUMNS.
     */
    protected static final int NUMBER_OF_WAYPOINTS = 6;
    private static final String DETAILED_LABEL = "DETAILED_LABEL";
    /**
     * Set in validate before the line methods run; every addLine method reads it.
     */
    protected PilotedFlight pilotedFlight;
    public static final Color BACKGROUND =
	    AwsPalette.getLogicalColour("PWP", "PWP_DETAILED_BG");
    private static final Color GRID = BACKGROUND;
    public static final Color CALLSIGN =
	    AwsPalette.getLogicalColour("PWP", "PWP_DETAILED_CALLSIGN");
	public static final Color FIELD_FOREGROUND =
			AwsPalette.getLogicalColour("PWP", "PWP_DETAILED_FIELD");
	public static final Color TITLE_FOREGROUND =
			AwsPalette.getLogicalColour("PWP", "PWP_DETAILED_TITLE");
	/**
	 * Pads SSR codes to at least four digits with leading zeros; longer codes print in full.
	 */
	private final static DecimalFormat ssrCodeFormatter = new DecimalFormat("0000");
	private static final int ROWS = 7;
	private static final int COLUMNS = 8;
	private static final int SPACER_THICKNESS = 3;

	/**
	 * Keeps the grid the same size as the component that raised the resize event.
	 */
	protected class ResizeListener implements AwsResizeListener {
		public void windowResized(ComponentEvent e) {
			Component c = e.getComponent();
			setSize(c.getWidth(), c.getHeight());
		}
	}

	public DetailedLabel() {
		super("detailed", ROWS, COLUMNS, GRID, SPACER_THICKNESS);
		setBackground(BACKGROUND);
	}

	/**
	 * Add all of the detailed label fields.
	 */
	public void validate() {
		if (isInitialised()) {
			super.validate();
			// The entity must already be a PilotedFlight, or the cast throws; the grid's name is
			// the flight's name followed by DETAILED_LABEL, so each flight's label is named apart.
			PilotedFlight pilotedFlight = (PilotedFlight) getEntity();
			setName(pilotedFlight.getName() + DETAILED_LABEL);
			// The local variable shadows the field, so this copy into the field is what lets the
			// addLine methods called next see the flight.
			this.pilotedFlight = pilotedFlight;

			setFont(DetailedPanel.FONT);
			setRowFormat(ROW_FORMAT);
			addLine0();
			addLine1();
			addLine2();
			addLine3();
			addLine4();
			addLine5();
			addLine6();
			// listen for resize window changes
			getWidgetManager().addResizeListener(new ResizeListener());
		}
	}

	protected void addLine0() {
		AwsButton b; 
		// callsign
		b =  new AwsButton(null, pilotedFlight.getCallsign());
		b.setSensitive(false);
		b.setShadow(false);
		b.setForeground(CALLSIGN);
		b.setBackground(BACKGROUND);
                b.setHighlight(false);
		b.setTextJustification(1);
		addField(b, 0 ,0);

		// type
		b =  new AwsButton(this, pilotedFlight.getAircraftType());
		b.setSensitive(false);
		b.setShadow(false);
		b.setBackground(BACKGROUND);
		b.setForeground(FIELD_FOREGROUND);
		addField(b, 0 ,1);

		// company
		b =  new AwsButton(this, pilotedFlight.getAirline());
		b.setSensitive(false);
		b.setShadow(false);
		b.setBackground(BACKGROUND);
		b.setForeground(FIELD_FOREGROUND);
		addField(b, 0 ,2);

		// departure
		b =  new AwsButton(this, pilotedFlight.getOrigin().getName());
		b.setSensitive(false);
		b.setShadow(false);
		b.setBackground(BACKGROUND);
		b.setForeground(FIELD_FOREGROUND);
		addField(b, 0, 3);

		// destination
		b =  new AwsButton(this, pilotedFlight.getDestination().getName());
		b.setSensitive(false);
		b.setShadow(false);
		b.setBackground(BACKGROUND);
		b.setForeground(FIELD_FOREGROUND);
		addField(b, 0, 4);

		// RFL
		b =  new AwsButton(this, "R" + Integer.toString(pilotedFlight.getRFL()));
		b.setSensitive(false);
		b.setShadow(false);
		b.setBackground(BACKGROUND);
		b.setForeground(FIELD_FOREGROUND);
		addField(b, 0, 5);

		// SSR
		b =  new AwsButton(this, formatSSRCode());
		b.setSensitive(false);
		b.setShadow(false);
		b.setBackground(BACKGROUND);
		b.setForeground(FIELD_FOREGROUND);
		b.setTextJustification(1);
		addField(b, 0, 6);

		// scrollBar
		b =  new AwsButton(this, "\u2191");
		b.setShadow(false);
		b.setSensitive(false);
		b.setBackground(TITLE_FOREGROUND);
		b.setForeground(FIELD_FOREGROUND);
		addField(b, 0 ,7);
	}
	protected void addLine1() {
	    // Equipment labels are packed from column 0 with index, so their columns depend on the
	    // flight. Datalink alone puts CPDLC/ in column 0; datalink with ASAS gives CPDLC/, ASAS,
	    // Em, CR=No and SE=bas in columns 0 to 4; ASAS alone shifts the last four to columns 0 to
	    // 3; neither leaves the row empty.
	    int index = 0;
	    AwsButton b; 
	    // equipment
	    if (pilotedFlight.isDatalinkEquipped()) {
	      b =  new AwsButton(this, "CPDLC/");
	      // The button is added before it is styled; the setters that follow still act on that
	      // same object.
	      addField(b, 1, index++);
	      b.setSensitive(false);
	      b.setShadow(false);
	      b.setBackground(BACKGROUND);
	      b.setForeground(FIELD_FOREGROUND);
	    }
	    if (pilotedFlight.isAsasCapable()) {
	      b =  new AwsButton(this, "ASAS");
	      addField(b, 1, index++);
	      b.setSensitive(false);
	      b.setShadow(false);
	      b.setBackground(BACKGROUND);
	      b.setForeground(FIELD_FOREGROUND);
	      b =  new AwsButton(this, "Em");
	      addField(b, 1, index++);
	      b.setSensitive(false);
	      b.setShadow(false);
	      b.setBackground(BACKGROUND);
	      b.setForeground(FIELD_FOREGROUND);
	      // The ASAS-related labels are fixed text and are not read from the flight.
	      b =  new AwsButton(this, "CR=No");
	      addField(b, 1, index++);
	      b.setSensitive(false);
	      b.setShadow(false);
	      b.setBackground(BACKGROUND);
	      b.setForeground(FIELD_FOREGROUND);
	      b =  new AwsButton(this, "SE=bas");
	      addField(b, 1, index++);
	      b.setSensitive(false);
	      b.setShadow(false);
	      b.setBackground(BACKGROUND);
	      b.setForeground(FIELD_FOREGROUND);
	    }
	}
	protected void addLine2() {
		AwsButton b; 

		// heading
		b =  new AwsButton(this, "HDG");
		addField(b, 2, 0);
		b.setSensitive(false);
		b.setShadow(false);
		b.setBackground(BACKGROUND);
		b.setForeground(TITLE_FOREGROUND);
		
		// TAS
		b =  new AwsButton(this, "TAS");
		addField(b, 2, 1);
		b.setSensitive(false);
		b.setShadow(false);
		b.setBackground(BACKGROUND);
		b.setForeground(TITLE_FOREGROUND);
		
		// IAS
		b = new IASTitleButton(pilotedFlight);
		addField(b, 2, 2);

		// Mach
		b = new MachTitleButton(pilotedFlight);
		addField(b, 2, 3);

		// Rate
		b =  new AwsButton(this, "RATE");
		addField(b, 2, 4);
		b.setSensitive(false);
		b.setShadow(false);
		b.setBackground(BACKGROUND);
		b.setForeground(TITLE_FOREGROUND);

		// ROT
		b =  new AwsButton(this, "ROT");
		addField(b, 2, 5);
		b.setSensitive(false);
		b.setShadow(false);
		b.setBackground(BACKGROUND);
		b.setForeground(TITLE_FOREGROUND);

		// Position
		b =  new AwsButton(this, "POSITION");
		addField(b, 2, 6);
		b.setSensitive(false);
		b.setShadow(false);
		b.setBackground(BACKGROUND);
		b.setForeground(TITLE_FOREGROUND);
		b.setTextJustification(1);

	}
	/**
	 * Each value button sits in the same column as its title from addLine2, so the two methods
	 * must be changed together.
	 */
	protected void addLine3() {
		AwsButton b;

		// heading
		b = new HeadingButton(pilotedFlight);
		addField(b, 3, 0);
		
		// TAS
		b = new TASButton(pilotedFlight);
		addField(b, 3, 1);

		// IAS
		b = new IASButton(pilotedFlight);
		addField(b, 3, 2);

		// Mach
		b = new MachSpeedButton(pilotedFlight);
		addField(b, 3, 3);

		// Climb/Descent Rate
		b = new ClimbRateButton(pilotedFlight);
		addField(b, 3, 4);

		// Lateral rate of turn.
		b = new ROTButton(pilotedFlight);
		addField(b, 3, 5);

		// Position
		b = new LatLongPositionButton(pilotedFlight);
		addField(b, 3, 6);

	}

	protected void addLine4() {
	    // Row 4 stays empty for flights that are not ASAS capable.
	    if (pilotedFlight.isAsasCapable()) {
	      AsasInfoButton b;
	      b = new AsasInfoButton(pilotedFlight);
	      addField(b, 4, 0);
	    }
	}

	protected void addLine5() {
	    AwsButton b;
	    // Row 5 holds the beacon for waypoint index i in column i, and addLine6 puts that
	    // waypoint's time directly beneath it in row 6.
	    for (int i = 0; i < NUMBER_OF_WAYPOINTS; i++) {
	      b = new BeaconButton(pilotedFlight, i);
	      addField(b, 5, i);
	    }
	}

	protected void addLine6() {
	    AwsButton b;
	    for (int i = 0; i < NUMBER_OF_WAYPOINTS; i++) {
	      b = new BeaconTimeButton(pilotedFlight, i);
	      addField(b, 6, i);
	    }
	}

	private String formatSSRCode() {
	    String secondaryString;
	    // Code and mode are both read from the initial flight plan.
	    int ssrCode = pilotedFlight.getInitialFlightPlan().getSsrCode();
	    String ssrMode = pilotedFlight.getInitialFlightPlan().getSsrMode();
	    // The mode is prefixed to the padded code: a mode of "A" with code 123 gives "A0123".
	    secondaryString = ssrMode + ssrCodeFormatter.format(ssrCode);
	    return secondaryString;
	}
}
