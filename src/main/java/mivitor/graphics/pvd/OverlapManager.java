package mivitor.graphics.pvd;

import gsdk.aws.container.AwsLabel;
import gsdk.aws.widget.AwsLeaderLine;
import gsdk.aws.widget.AwsWidget;
import gsdk.entity.Entity;
import gsdk.entity.EntityChangeEvent;
import gsdk.entity.EntityManager;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.EventScheduler;
import gsdk.resources.Resources;
import gsdk.scenario.Scenario;
import gsdk.utilities.Reporter;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Anti-Overlap manager
 *
 */
public class OverlapManager implements AntiOverlapManager, LabelDisplayManager {

	private static final int PROTECTION_OVERLAP = 5;
	private static final int X_MAXIMUM = 100;
	private static final int Y_MAXIMUM = 150;
	private static final int DELAY_TIME = 1000;
	private static final int REPEAT_INTERVAL = 5000;
	private static final int GRAVITY_ACTIVATION_DELAY = 10;
	private static final int UNLIMITED_MOVEMENT = -1;
	/**
	 * Read once when the class loads. A missing setting yields UNLIMITED_MOVEMENT.
	 */
	private static final int MAXIMUM_LABEL_MOVEMENT = Resources.getInteger("OVERLAP", "MAX_LABEL_MOVEMENT", UNLIMITED_MOVEMENT);

	private ArrayList aircraftSymbols;	// All of the AwsAircraftSymbols whose labels should be checked
										// for overlap.

	private EventScheduler eventScheduler;
	/**
	 * A single event instance is kept so that cancelRealTime cancels the same object that
	 * scheduleRealTime queued.
	 */
	private AntiOverlapEvent aoe = new AntiOverlapEvent();
	private boolean antiOverlapEnabled;

	// defines default label display elements
	private boolean gspeedMinDisplay;
	private boolean gspeedSelDisplay;
	private boolean xptMinDisplay;			// Exit Point display: true if must be displayed in MIN mode
	private boolean xptSelDisplay ;			// Exit Point display: true if must be displayed in SEL mode
	private boolean adesMinDisplay;			// Assigned Descent Speed display: true if must be displayed in MIN mode
	private boolean adesSelDisplay;			// Assigned Descent Speed display: true if must be displayed in SEL mode
	private boolean adepMinDisplay;			// Assigned Departure Flight Level display: true if must be displayed in MIN mode
	private boolean adepSelDisplay;			// Assigned Departure Flight Level display: true if must be displayed in SEL mode
	private boolean nextFrequencyMinDisplay;	// Handover/Transfer Frequency display: true if must be displayed in MIN mode
	private boolean nextFrequencySelDisplay; 	// Handover/Transfer Frequency display: true if must be displayed in SEL mode


	/**
	 * alphaIndex and betaIndex point into aircraftSymbols. resolveConflict looks the symbols up by
	 * index, so the list must not change between detection and resolution.
	 */
	private class RadarLabelConflict {

		int alphaIndex;
		AwsLabel aLabel;

		int betaIndex;
		AwsLabel bLabel;

		Rectangle overlap;

		public String toString(){
			StringBuffer sb = new StringBuffer();
			sb.append(aLabel.getName() + " " + bLabel.getName());
			return(sb.toString());
		}

	}

	private class AntiOverlapEvent extends EventObject {
		public void process() {
			resolveOverlaps();
		}
	}

	private class DestructionListener implements EventListener {
	/**
	*  Handles the DESTROY entity change event by removing the
	*  symbol of the destroyed entity.
	*/
	public void notify(EventObject e) {
		EntityChangeEvent ece = (EntityChangeEvent) e;			// Get event
		removeAircraftSymbol(ece.getSubject());
	}
	}



	public OverlapManager(String cwpName, Scenario database) {

		aircraftSymbols = new ArrayList();
		eventScheduler = database.getEventManager();

		DestructionListener destructionListener = new DestructionListener();
		EntityManager flightManager = database.getEntityManager("FLIGHT");
		// The same listener serves flight and track DESTROY events, so a symbol is dropped when
		// whichever entity it holds is destroyed.
		flightManager.registerForChangeEvent("DESTROY", destructionListener);

		EntityManager trackManager = database.getEntityManager("TRACK");
		trackManager.registerForChangeEvent("DESTROY", destructionListener);

		antiOverlapEnabled = Resources.getBoolean(cwpName, "ANTIOVERLAP_ENABLED", false);
		if( antiOverlapEnabled ) {
			Iterator i = aircraftSymbols.iterator();
			while ( i.hasNext()) {
				AwsWidget aircraftSymbol = (AwsWidget) i.next();
				aircraftSymbol.recordLeader();
			}
			eventScheduler.scheduleRealTime(aoe, DELAY_TIME, REPEAT_INTERVAL);
		}

		//initialize the label display parameters
		xptMinDisplay = false;
		xptSelDisplay = true;
		gspeedMinDisplay = false;
		gspeedSelDisplay = true;
		adesMinDisplay = false;
		adesSelDisplay = false;
	}

	/**
	 * Conflicts are resolved in list order using overlaps measured before any move, while the
	 * corner test reads the current bounds. An earlier move can therefore change the direction
	 * chosen for a later conflict.
	 */
	public void resolveOverlaps() {

		List conflicts = detectConflicts();
		if( conflicts != null ) {
			for( int c = 0; c < conflicts.size(); c++){
				resolveConflict((RadarLabelConflict) conflicts.get(c));
			}
		} else {
			Reporter.Warning("No radar label conflicts exist!");
		}

		return;
	}




	/*
	 * Add an aircraft symbol to the list of labels to watch out for conflicts.
	 */

	public void addAircraftSymbol(AwsWidget aircraftSymbol){
		aircraftSymbols.add(aircraftSymbol);
	}


	/*
	 * Remove the aircraft symbol of the given entity from the list of labels to watch out for conflicts.
	 */

	public void removeAircraftSymbol(Entity entity){
		int s = 0;
		// Symbols are matched by entity identity, and only the first match is removed. An entity
		// with no symbol leaves the list unchanged. Removing inside the index loop is followed at
		// once by break, so no element is skipped.
		for( s=0; s < aircraftSymbols.size(); s++){
			AwsWidget symbol = (AwsWidget) aircraftSymbols.get(s);
			if( symbol.getEntity() == entity ){
				aircraftSymbols.remove(symbol);
				break;
			}
		}
	}



	/*
	 * Set the leader line of all aircraft symbols to the specified direction and length.
	 */

	public void setDefaultOffset(int directionOffset, int radius){

		Iterator i = aircraftSymbols.iterator();
		while(i.hasNext()){
			AwsWidget aircraftSymbol = (AwsWidget) i.next();
			if( aircraftSymbol != null ){
				AwsLeaderLine leaderLine = aircraftSymbol.getLeaderLine();
				if( leaderLine != null ) leaderLine.setLeaderDirection(directionOffset, radius);
			}
		}
	}


	/**
	*	This method returns a list of conflicts, one for each alpha label that
	*	overlaps a following label, holding its largest overlap.
	*/
	public List detectConflicts(){


		List conflicts = new ArrayList();

		// With zero or one symbol the loop does not run and an empty list is returned. Each pair
		// is checked once with the lower index as alpha, and only alpha is moved later.
		for (int i=0; i<(aircraftSymbols.size()-1); i++) {

			// Get the first aircraft symbol and its associated label.  If
			// the aircraft symbol does not have a label, a message is reported.

			AwsWidget alphaSymbol = (AwsWidget) aircraftSymbols.get(i);
			AwsLabel alphaLabel = (AwsLabel) alphaSymbol.getIdentifyingLabel();

			if( alphaLabel != null ){

				// Grow the alphaRectangle to provide protection against less than a
				// PROTECTION_OVERLAP pixel overlap being lost or masked by rounding errors.

				Rectangle alphaRectangle = alphaLabel.getBounds();

				Rectangle largestOverlap = new Rectangle();
				// Growing by 5 on every side adds 10 to width and height. Labels up to 10 pixels
				// apart are therefore reported, e.g. labels 8 pixels apart give a 2 pixel
				// intersection.
				alphaRectangle.grow(PROTECTION_OVERLAP, PROTECTION_OVERLAP );
					RadarLabelConflict radarLabelConflict = null;

				for (int j=i+1; j<aircraftSymbols.size(); j++) {

					AwsWidget betaSymbol = (AwsWidget) aircraftSymbols.get(j);
					AwsLabel betaLabel = (AwsLabel) betaSymbol.getIdentifyingLabel();
					if( betaLabel != null ){

						// Grow the betaRectangle to provide protection against less than a
						// PROTECTION_OVERLAP pixel overlap being lost or masked by rounding errors.
						Rectangle betaRectangle = betaLabel.getBounds();
						betaRectangle.grow(PROTECTION_OVERLAP, PROTECTION_OVERLAP );

						if ( alphaRectangle.intersects(betaRectangle) ){

							// At this point, a conflict for this particular alpha/beta combination
							// has been found.  Create the conflict record if it
							// hasn't been already in order to save it if we find a larger overlap
							// condition.  Generate a rectangle representing the intersection
							// of the alpha and beta rectangles.  If the overlap for this alpha/beta
							// combination is greater than has been seen for this alpha label,
							// then this intersection must be saved in the conflict structure
							// as the largest conflict for this alpha label.

							if( radarLabelConflict == null ){
								radarLabelConflict = new RadarLabelConflict();
								// The conflict is added on its first intersection, and later
								// larger overlaps for the same alpha update this same record, so
								// each alpha has at most one conflict.
								conflicts.add(radarLabelConflict);
							}

							Rectangle test_cross_over = alphaRectangle.intersection(betaRectangle);
							// largestOverlap starts empty with zero area, so the first
							// intersecting beta is always recorded. Because the comparison is
							// strict, ties keep the earlier beta.
							if((test_cross_over.width * test_cross_over.height) > (largestOverlap.width * largestOverlap.height)){
								largestOverlap = test_cross_over;

								radarLabelConflict.alphaIndex = i;
								radarLabelConflict.aLabel = alphaLabel;

								radarLabelConflict.betaIndex = j;
								radarLabelConflict.bLabel = betaLabel;

								radarLabelConflict.overlap = largestOverlap;
							}
						}
					} else {
						Reporter.Warning("No label for aircraft " + betaSymbol.getEntity().getName());
					}
				}
			} else {
				Reporter.Message("Aircraft alpha symbol has no label " + alphaSymbol.getName());
			}
		}


		return(conflicts);
	}

	/** This method resolves a conflict by moving the alpha label away from the beta label.
	 *  The direction depends on which corner of the beta label lies inside the alpha label;
	 *  the distance is the overlap size, limited to X_MAXIMUM and Y_MAXIMUM.
	 */

	public void resolveConflict(RadarLabelConflict radarLabelConflict){


		// The overlap was measured on rectangles grown by PROTECTION_OVERLAP, so it includes the
		// margin. Two labels whose bounds overlap by 3 pixels horizontally give a grown overlap of
		// 13, so alpha moves 13 pixels, capped at 100 in x and 150 in y.
		int correction_x = radarLabelConflict.overlap.width;
		int correction_y = radarLabelConflict.overlap.height;
		if(correction_x > X_MAXIMUM) correction_x = X_MAXIMUM;
		if(correction_y > Y_MAXIMUM) correction_y = Y_MAXIMUM;

		AwsWidget alphaSymbol = (AwsWidget) aircraftSymbols.get(radarLabelConflict.alphaIndex);
		AwsLabel alphaLabel = (AwsLabel) alphaSymbol.getIdentifyingLabel();
		Rectangle alphaRectangle = alphaLabel.getBounds();
		AwsWidget betaSymbol = (AwsWidget) aircraftSymbols.get(radarLabelConflict.betaIndex);
		AwsLabel betaLabel = (AwsLabel) betaSymbol.getIdentifyingLabel();
		Rectangle betaRectangle = betaLabel.getBounds();

		int diff_x, diff_y;

		// The corner test uses the labels' actual bounds, not the grown ones used in detection.
		// Beta's top-left inside alpha moves alpha up and left, bottom-left moves it left and
		// down, and top-right moves it right and up. Every other case, including no beta corner
		// inside alpha at all, moves it right and down.
		if ( alphaRectangle.contains(betaRectangle.x, betaRectangle.y )){
			
			diff_x = -correction_x;
			diff_y = -correction_y;

		} else if (alphaRectangle.contains(betaRectangle.x, betaRectangle.y + betaRectangle.height )) {
		
			diff_x = -correction_x;
			diff_y = correction_y;

		} else if (alphaRectangle.contains(betaRectangle.x + betaRectangle.width, betaRectangle.y )) {
			
			diff_x =  correction_x;
			diff_y = -correction_y;

		} else  {
			
			diff_x =  correction_x;
			diff_y =  correction_y;

		}

		// check if the label has not been moved too far in either axis
		// before actually moving alpha
		AwsLeaderLine leader = alphaSymbol.getLeaderLine();
		// The default of UNLIMITED_MOVEMENT disables this check. Otherwise an axis whose leader
		// offset already exceeds the limit is frozen while the other axis still moves. The offset
		// is read before this move, so a label can end up past the limit by one correction.
		if( (leader != null) && (MAXIMUM_LABEL_MOVEMENT != UNLIMITED_MOVEMENT) ){
			if( Math.abs(leader.getOffsetX()) > MAXIMUM_LABEL_MOVEMENT) diff_x = 0;
			if( Math.abs(leader.getOffsetY()) > MAXIMUM_LABEL_MOVEMENT) diff_y = 0;
		}

		// Move first, then reset the leader so it follows the label's new position, then delay
		// gravity so the label is not pulled straight back.
		alphaLabel.move(diff_x, diff_y);
		alphaSymbol.resetLeader();
		alphaLabel.setGravityActivation(GRAVITY_ACTIVATION_DELAY);

	}

	public boolean getAutomaticResolution(){
		return(antiOverlapEnabled);
	}

	public void setAutomaticResolution(boolean antiOverlapEnabled){

		this.antiOverlapEnabled = antiOverlapEnabled;

		// if we have just enabled the Automatic Anti-Overlap mode,
		// record the current leaders and start the periodic resolution
		if( this.antiOverlapEnabled ) {
			Iterator i = aircraftSymbols.iterator();
			while ( i.hasNext()) {
				AwsWidget aircraftSymbol = (AwsWidget) i.next();
				aircraftSymbol.recordLeader();
			}
			eventScheduler.scheduleRealTime(aoe, DELAY_TIME, REPEAT_INTERVAL);

		// if we have just disabled the Automatic Anti-Overlap mode,
		// stop the periodic resolution and restore the recorded leaders
		} else {
			// The periodic resolution is cancelled before leaders are restored, so the restore
			// loop itself moves no further labels.
			eventScheduler.cancelRealTime(aoe);

			Iterator i = aircraftSymbols.iterator();
			while ( i.hasNext()) {

				AwsWidget aircraftSymbol = (AwsWidget) i.next();
				aircraftSymbol.restoreLeader();

				AwsLabel aircraftLabel = (AwsLabel) aircraftSymbol.getIdentifyingLabel();
				if( aircraftLabel != null ){
					 aircraftLabel.applyGravity();
				} else {
					Reporter.Warning("No label for aircraft symbol " + aircraftSymbol.getEntity().getName());
				}
			}
		}
	}


	/**
	 * Names are appended with no separator.
	 */
	public String toString(){

		StringBuffer stringBuffer = new StringBuffer();
		Iterator i = aircraftSymbols.iterator();

		while(i.hasNext()){
			AwsWidget aircraftSymbol = (AwsWidget) i.next();
			stringBuffer.append(aircraftSymbol.getName());
		}
		return( stringBuffer.toString() );
	}

	// LabelDisplayManager Methods


	/**
	 * Returns true if indicated speed is displayed as GSPEED for MIN
	 * display mode.
	 *
	 */
	@Override
	public boolean isGSpeedMinDisplayed() {
		return gspeedMinDisplay;
	}


	/**
	 * Sets the value indicating that  speed is displayed as GSPEED  for MIN
	 * display mode
	 *
	 */
	@Override
	public void setGSpeedMinDisplay(boolean displayed) {
		gspeedMinDisplay = displayed;
	}


	/**
	 * Returns true if indicated speed is displayed as GSPEED for SEL
	 * display mode.
	 *
	 */
	@Override
	public boolean isGSpeedSelDisplayed() {
		return gspeedSelDisplay;
	}


	/**
	 * Sets the value indicating that  speed is displayed as GSPEED  for SEL
	 * display mode
	 *
	 */
	@Override
	public void setGSpeedSelDisplay(boolean displayed) {
		gspeedSelDisplay = displayed;
	}


	/**
	 * Returns true if Airspace Exit Point is displayed for MIN
	 * display mode.
	 *
	 */
	@Override
	public boolean isXPTMinDisplayed() {
		return xptMinDisplay;
	}


	/**
	 * Sets the value indicating that  Airspace Exit Point is displayed  for MIN
	 * display mode
	 *
	 */
	@Override
	public void setXPTMinDisplay(boolean displayed) {
		xptMinDisplay = displayed;
	}


	/**
	 * Returns true if Airspace Exit Point is displayed for SEL
	 * display mode.
	 *
	 */
	@Override
	public boolean isXPTSelDisplayed() {
		return xptSelDisplay;
	}


	/**
	 * Sets the value indicating that  Airspace Exit Point is displayed  for SEL
	 * display mode
	 *
	 */
	@Override
	public void setXPTSelDisplay(boolean displayed) {
		xptSelDisplay = displayed;
	}


	/**
	 * Returns true if Assigned Descent Speed is displayed for MIN
	 * display mode.
	 *
	 */
	@Override
	public boolean isADESMinDisplayed() {
		return adesMinDisplay;
	}


	/**
	 * Sets the value indicating that  Assigned Descent Speed is displayed  for MIN
	 * display mode
	 *
	 */
	@Override
	public void setADESMinDisplay(boolean displayed) {
		adesMinDisplay = displayed;
	}


	/**
	 * Returns true if Assigned Descent Speed is displayed for SEL
	 * display mode.
	 *
	 */
	@Override
	public boolean isADESSelDisplayed() {

		return adesSelDisplay;
	}


	/**
	 * Sets the value indicating that  Assigned Descent Speed is displayed  for SEL
	 * display mode
	 *
	 */
	@Override
	public void setADESSelDisplay(boolean displayed){
		adesSelDisplay = displayed;
	}


	/**
	 * Returns true if Assigned Departure Flight Level is displayed for MIN
	 * display mode.
	 *
	 */
	@Override
	public boolean isADEPMinDisplayed() {
		return adepMinDisplay;
	}


	/**
	 * Sets the value indicating that  Assigned Departure Flight Level is displayed  for MIN
	 * display mode
	 *
	 */
	@Override
	public void setADEPMinDisplay(boolean displayed) {
		adepMinDisplay = displayed;
	}


	/**
	 * Returns true if Assigned Departure Flight Level is displayed for SEL
	 * display mode.
	 *
	 */
	@Override
	public boolean isADEPSelDisplayed() {
		return adepSelDisplay;
	}


	/**
	 * Sets the value indicating that  Assigned Departure Flight Level is displayed  for SEL
	 * display mode
	 *
	 */
	@Override
	public void setADEPSelDisplay(boolean displayed) {
		adepSelDisplay = displayed;
	}


	/**
	 * Returns true if Next Frequency is displayed for MIN
	 * display mode.
	 *
	 */
	@Override
	public boolean isNextFrequencyMinDisplayed() {
		return nextFrequencyMinDisplay;
	}


	/**
	 * Sets the value indicating that  Next Frequency is displayed  for MIN
	 * display mode
	 *
	 */
	@Override
	public void setNextFrequencyMinDisplay(boolean displayed) {
		nextFrequencyMinDisplay = displayed;
	}


	/**
	 * Returns true if Next Frequency is displayed for SEL
	 * display mode.
	 *
	 */
	@Override
	public boolean isNextFrequencySelDisplayed() {
		return nextFrequencySelDisplay;
	}


	/**
	 * Sets the value indicating that  Next Frequency is displayed  for SEL
	 * display mode
	 *
	 */
	@Override
	public void setNextFrequencySelDisplay(boolean displayed) {
		this.nextFrequencySelDisplay = displayed;
	}


}
