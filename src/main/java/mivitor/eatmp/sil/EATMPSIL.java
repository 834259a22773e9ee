package mivitor.eatmp.sil;

import atc.fm.entity.Flight;

import torretec.airspace.entity.Fix;

import mivitor.graphics.label.ValueChosenEvent;
import mivitor.graphics.menus.HandoverChosenEvent;
import mivitor.graphics.menus.PELChosenEvent;
import mivitor.graphics.sil.SIL;
import mivitor.graphics.sil.SILListener;

import gsdk.aws.AwsList;
import gsdk.aws.container.AwsRow;
import gsdk.aws.container.AwsRowLayout;
import gsdk.aws.transparency.AwsPalette;
import gsdk.aws.widget.AwsWidget;
import gsdk.resources.Resources;

import java.awt.Color;
import java.util.Iterator;

/**
 * Screen Input List window: one row per posted flight, in the columns time, callsign, sector, PEL
 * and exit point.
 */
public class EATMPSIL extends SIL {

	private static final String EATMP_SIL = "EATMPSIL_";
	private static final String LIST = "EATMPSIL_List_";
		
	private static final Color FRAME_COLOUR = AwsPalette.getLogicalColour(null, "SIL_HEADER");
	private static final Color BACKGROUND  = AwsPalette.getLogicalColour(null, "SIL_BACKGROUND");
	private static final Color TITLE_TEXT_COLOUR = AwsPalette.getLogicalColour(null, "SIL_HEADER_TEXT");
	private static final boolean TRANSPARENCY_REQUIRED = false;
	private static final boolean CLOSE_BUTTON_REQUIRED = false;
	
	/**
	 * Read once when the class loads, so every SIL shares the limit; it is 10 when the resource is
	 * absent.
	 */
	private static final int MAXIMUM_NUMBER_OF_ROWS = Resources.getInteger(null, "SIL.NO_ENTRIES", 10);
	
	private static final int TIME_WIDTH = 50;
	private static final int CALLSIGN_WIDTH = 85;
	private static final int SECTOR_DESIGNATOR_WIDTH = 120;
	private static final int PEL_WIDTH = 50;
	private static final int EXIT_POINT_WIDTH = 60;
	
	/**
	 * 50 + 85 + 120 + 50 + 60 = 365, the sum of the column widths, used as the title width.
	 */
	private static final int INITIAL_WIDTH = TIME_WIDTH + CALLSIGN_WIDTH + SECTOR_DESIGNATOR_WIDTH + PEL_WIDTH + EXIT_POINT_WIDTH;
	
	private AwsRowLayout layout;
	private AwsList list;
	
	//CONSTRUCTOR :
	
	public EATMPSIL() { }
	
	//	public methods :
	
	/**
	 * Once initialised, builds the row layout and the list,
	 * and sets up the frame and the title bar of the Screen Input List.
	 */

	public void validate() {
		
		// Nothing is built before initialisation, so list and layout stay null; addEntry and
		// removeEntry need this to have run first.
		if (isInitialised()) {
			
		super.validate();
		
		// Field formats must stay in the same order as the widgets EATMPSILEntry.validate adds:
		// time, callsign, sector, PEL, exit point.
		this.layout = new AwsRowLayout();
		this.layout.addFieldFormat(TIME_WIDTH);
		this.layout.addFieldFormat(CALLSIGN_WIDTH);
		this.layout.addFieldFormat(SECTOR_DESIGNATOR_WIDTH);
		this.layout.addFieldFormat(PEL_WIDTH);
		this.layout.addFieldFormat(EXIT_POINT_WIDTH);
		
		// The list name is derived from this SIL's name, so SILs with different names get
		// different list names.
		this.list = new AwsList(this, LIST + getName());
		list.registerFor(new FrameResizer(this), AwsWidget.RESIZE);
		list.setTransparent(TRANSPARENCY_REQUIRED);
		list.setBackground(BACKGROUND);
		setPane(list);
	
		setCloseButton(CLOSE_BUTTON_REQUIRED);
		
		setIconiseButton(true);
		setTitleBarTextColour(TITLE_TEXT_COLOUR);
		setTitleBarFillColour(FRAME_COLOUR);
		
		setBackground(FRAME_COLOUR);
		setFrameInfillColour(FRAME_COLOUR);
		
		if (getTitle() != null) {
			
			setTitleWidth(INITIAL_WIDTH);
			// Goes through the override below, which sets the title width to INITIAL_WIDTH again.
			setTitle(getTitle());
		}
		
		setConstrainedToDisplay(true);
		}
	}
	
	private boolean listIncludes(Flight flight){
		AwsRow row = list.getRow(flight.getName());
		if(row != null) 
			return true;
		
		return false;
	}
	
	/**
	 * De-iconises the SIL and adds a SIL entry for the flight, unless the flight is already listed.
	 * The entry shows the entry time formatted as a time label.
	 * If the list then exceeds the maximum number of rows, the first row is removed.
	 */
	
	public void addEntry (double entryTime, Flight flight) {
	
		// The SIL is de-iconised even when the flight is already listed and nothing is added.
		setIconised(false);
		if (listIncludes(flight) == false) {			
			list.addRow(new EATMPSILEntry(entryTime, flight, list, layout, silFieldListener));
			// Only one row is dropped per add, the one at index 0; with the default limit, the
			// 11th entry removes it.
			if (list.getSize() > MAXIMUM_NUMBER_OF_ROWS)
				list.removeRow(0);
		}
	}
	
	/**
	 * Removes the flight (represented as the flight callsign) from the list.
	 */
	
	public void removeEntry(String callsign) {

		// Rows are keyed by callsign in the EATMPSILEntry constructor, so the callsign must be
		// passed here.
		list.removeRow(callsign);
	}
	
	/**
	 * Check to see if supplied Fix is in the list of coordination points defined in this SIL.
	 * 
	 * @return true if found, false if not found.
	 */
	public boolean belongsToSIL(Fix coordinationPoint) {
		
		if (coordinationPoint==null) 
			return false;
		
		String aPoint;
		
		// Each coordination point is expected to be a String and is matched to the fix name by
		// exact, case-sensitive equality.
		for (Iterator i=coordinationPoints.iterator();i.hasNext();) {
			
			aPoint = (String) i.next();
						
			if (aPoint.equals(coordinationPoint.getName())) 
				return true;
		}
		
		return false;
	}
	
	/**
	 * A PEL action or a Handover action has been selected by the user on one of the SIL items.
	 * This triggers a firing of the appropriate event.
	 */
	
	protected void fireSILListeners(ValueChosenEvent valueChosenEvent) {
		
		Iterator i;
		SILListener sL;
		
		// Any other event type is ignored; each matching branch notifies every listener, then
		// returns.
		if (valueChosenEvent instanceof PELChosenEvent) {
			
			PELChosenEvent pce = (PELChosenEvent) valueChosenEvent;
			
			for (i = silListeners.iterator(); i.hasNext(); ) {
				
				sL = (SILListener) i.next();
				
				sL.pelChosen(pce.getFlight(), pce.getPEL(), pce.getCommand());
			}
			
			return ;
		}

		if (valueChosenEvent instanceof HandoverChosenEvent) {
			
			HandoverChosenEvent hce = (HandoverChosenEvent) valueChosenEvent;
			
			for (i = silListeners.iterator(); i.hasNext(); ) {
				
				sL = (SILListener) i.next();
				
				sL.handoverActionChosen(hce.getFlight(), hce.getRequest());				
			}
			
			return ;
		}
	}
	
	/**
	 * Resets the width on every call, so a title never changes the SIL's width.
	 */
	public void setTitle(String title) {
	
		super.setTitleWidth( INITIAL_WIDTH );
		super.setTitle( title );
	}
}
