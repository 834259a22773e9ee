/*
 * Builds one Screen Input List row for a flight and fills it with its display fields. The
 * constructor only stores the flight, the entry time and the listener for field choices. Once the
 * row is initialised, validate adds five widgets in a fixed order: the time, the callsign, the
 * current sector, the PEL and the exit waypoint. It then ties the row to the flight's entity and
 * association.
 */
package mivitor.eatmp.sil;

import atc.cwp.server.CwpDefaults;
import atc.fm.entity.Flight;

import mivitor.eatmp.buttons.EATMPCallsignButton;
import mivitor.eatmp.colourfunctions.CurrentSectorTextColour;
import mivitor.eatmp.colourfunctions.EATMPLabelTextColour;
import mivitor.eatmp.colourfunctions.EatmpCallsignTextColour;
import mivitor.eatmp.colourfunctions.PELTextColour;
import mivitor.graphics.buttons.CurrentSectorButton;
import mivitor.graphics.buttons.ExitWaypointButton;
import mivitor.graphics.buttons.PELButton;
import mivitor.graphics.label.ValueChosenListener;

import gsdk.aws.AwsButton;
import gsdk.aws.AwsColourFunction;
import gsdk.aws.AwsList;
import gsdk.aws.container.AwsRow;
import gsdk.aws.container.AwsRowLayout;
import gsdk.aws.transparency.AwsPalette;
import gsdk.resources.Resources;
import gsdk.utilities.TimeManager;

import java.awt.Color;
import java.awt.Font;

/**
 * A row of a Screen Input List, showing the entry time, callsign,
 * current sector, PEL and exit point of a flight.
 */

public class EATMPSILEntry extends AwsRow {
	
	private static final Color BACKGROUND = AwsPalette.getLogicalColour(null, "SIL_BACKGROUND");
	
	private static final Font SIL_LIST_FONT = Resources.getFont(null, "SIL_LIST");
	
	/**
	 * This is read once, when the class loads, and is given to both the PEL button and its text
	 * colour so the shown level and its colour follow the same rule.
	 */
	private static final boolean showCommittedPel = CwpDefaults.showCommittedPEL(null);
	
	private static final boolean TRANSPARENCY_REQUIRED = false;
	private static final boolean BUTTON_SHADOW_REQUIRED = false;
	
	private Flight flight;
	private double entryTime;
	
	private ValueChosenListener silFieldListener;
		
	//CONSTRUCTOR :
	
	/**
	 * Creates a new SIL entry for the flight, keyed by its callsign, using the background colour
	 * defined in the palette and the given layout and entry time.
	 */
	
	public EATMPSILEntry(double entryTime, Flight flight, AwsList list, AwsRowLayout layout, ValueChosenListener silFieldListener) {
		
		// The row is keyed by callsign, which is the key that EATMPSIL.removeEntry passes to
		// removeRow.
		super(list, flight.getCallsign(), layout);
		
		setBackground(BACKGROUND);
		setTransparent(TRANSPARENCY_REQUIRED);			
		
		this.flight = flight;
		this.entryTime = entryTime;
	
		this.silFieldListener = silFieldListener;
		
		// Together with setHighlightParentOnEntry on each button, hovering over any field
		// highlights the whole row.
		setHighlightEntireRow(true);
	}
	
	//	public methods :
	
	public void validate() {
		
		// Before the row is initialised, validate does nothing, so no widgets are created.
		if (isInitialised()) {
		
		super.validate();
		
		TimeManager timeManager = flight.getManager().getTimeManager();
		// This one colour object is used for both the time button and the exit waypoint button.
		EATMPLabelTextColour currentSectorTextColour = new EATMPLabelTextColour(flight);
		
		// The time is formatted with the pattern "HH:mm" by the flight manager's TimeManager,
		// giving text such as "14:05".
		addWidget(makeButton(timeManager.getTimeString(entryTime, "HH:mm"), currentSectorTextColour));
		
		// Widgets must be added in the order of the layout's fields in EATMPSIL (widths 50, 85,
		// 120, 50, 60); changing the order would put values under the wrong column.
		EATMPCallsignButton callsignButton = new EATMPCallsignButton();
	    callsignButton.setParent(this.getParent());
	    callsignButton.setFlight(flight);
	    callsignButton.setForeground(new EatmpCallsignTextColour(flight));
	    callsignButton.setShadow(BUTTON_SHADOW_REQUIRED);
	    callsignButton.setBackground(BACKGROUND);
	    callsignButton.setFont(SIL_LIST_FONT);
	    callsignButton.setHighlightParentOnEntry(true);
	    addWidget(callsignButton);
	    
	    CurrentSectorButton currentSectorButton = new CurrentSectorButton(this, flight);
	    currentSectorButton.setFont(SIL_LIST_FONT);
	    currentSectorButton.setShadow(BUTTON_SHADOW_REQUIRED);
	    currentSectorButton.setBackground(BACKGROUND);
	    currentSectorButton.setSensitive(true);
	    currentSectorButton.setHighlightParentOnEntry(true);
	    // Only the sector, PEL and exit waypoint buttons send choices to silFieldListener; the
	    // time and callsign buttons do not register it.
	    currentSectorButton.addValueChosenListener(silFieldListener);
	    currentSectorButton.setForeground(new CurrentSectorTextColour(flight));
	    
	    addWidget(currentSectorButton);
	    
	    PELButton pel = new PELButton(this, flight);
	    
	    pel.setShowCommittedPelAlways(showCommittedPel);
	    PELTextColour pelTextColour = new PELTextColour(flight);
	    pelTextColour.setShowingCommittedXflAlways(showCommittedPel);
	    
	    pel.setForeground(pelTextColour);
	    pel.setFont(SIL_LIST_FONT);
	    pel.setShadow(BUTTON_SHADOW_REQUIRED);
	    pel.setBackground(BACKGROUND);
	    pel.setSensitive(true);
	    pel.setHighlightParentOnEntry(true);
	    pel.addValueChosenListener(silFieldListener);
	    addWidget(pel);
	    
	    ExitWaypointButton exitWaypointButton = new ExitWaypointButton(this, flight);
	    exitWaypointButton.setForeground(currentSectorTextColour);
	    exitWaypointButton.setFont(SIL_LIST_FONT);
	    exitWaypointButton.setShadow(BUTTON_SHADOW_REQUIRED);
	    exitWaypointButton.setBackground(BACKGROUND);
	    exitWaypointButton.setSensitive(true);   
	    exitWaypointButton.setHighlightParentOnEntry(true);
	    exitWaypointButton.addValueChosenListener(silFieldListener);
	    addWidget(exitWaypointButton);
		
		// The row is linked to its flight here, after all widgets have been added.
		setEntity(flight);
		flight.addAssociation(this, false);
		setAssociation(flight.getAssociation());
	}	
	}
	
	private AwsButton makeButton(String name, AwsColourFunction textColour) {
		
		AwsButton awsButton = new AwsButton(this, name);
		awsButton.setForeground(textColour);
		awsButton.setAutoFit(true);
		awsButton.setFont(SIL_LIST_FONT);
		awsButton.setShadow(BUTTON_SHADOW_REQUIRED);
		awsButton.setBackground(BACKGROUND);
		// The time field is display-only: it is insensitive, auto-fits its text and is formatted
		// at once.
		awsButton.setSensitive(false);
		
		awsButton.setHighlightParentOnEntry(true);
		
		awsButton.requestFormat();
		
		return awsButton;
		
	}
}
