/*
 * A track label that, once validated, binds itself to the Track it shows, takes its name from that
 * track, sets up its colours and builds rows of buttons. It then passes choices made on those
 * buttons to the registered aircraft label listeners, one call per event type. The track field is
 * set in validate and read by setColourFunctions and by every add*Button method, so those must run
 * after it is assigned. Each button is given the inherited labelFieldListener, the background
 * colour function shared with the label, and a text colour function of its own. destroy drops the
 * track reference.
 */
package mivitor.eatmp.label;

import atc.ias.entity.Track;

import mivitor.eatmp.buttons.track.TrackCallsignButton;
import mivitor.eatmp.buttons.track.TrackDapAltitudeButton;
import mivitor.eatmp.buttons.track.TrackDapCallsignButton;
import mivitor.eatmp.colourfunctions.EATMPLabelColour;
import mivitor.eatmp.colourfunctions.track.EATMPTrackLabelTextColour;
import mivitor.eatmp.displayfunctions.TrackDapFieldDisplayer;
import mivitor.graphics.label.AircraftLabelListener;
import mivitor.graphics.label.ValueChosenEvent;
import mivitor.graphics.label.track.TrackLabel;
import mivitor.graphics.menus.CFLChosenEvent;
import mivitor.graphics.menus.CallsignChosenEvent;
import mivitor.graphics.menus.DirectToChosenEvent;
import mivitor.graphics.menus.HandoverChosenEvent;
import mivitor.graphics.menus.HeadingChosenEvent;
import mivitor.graphics.menus.PELChosenEvent;
import mivitor.graphics.menus.ROCDChosenEvent;
import mivitor.graphics.menus.SpeedChosenEvent;
import mivitor.graphics.menus.XFLChosenEvent;
import mivitor.screenmanager.ScreenManager;

import gsdk.aws.AwsColourFunction;
import gsdk.entity.Entity;
import gsdk.utilities.Reporter;

import java.util.Iterator;

/**
 * Class representing a track label
 */
public class EATMPTrackLabel extends TrackLabel
{
  /**
   * Shared by the label and by every button that the add*Button methods create; built in
   * setColourFunctions.
   */
  protected AwsColourFunction backgroundColourFunction;
  protected AwsColourFunction foregroundColourFunction;
  /**
   * Obtained in validate from the display's panel manager and cast to ScreenManager.
   */
  protected ScreenManager screenManager;

  /**
   * Suffix added to the track name to form the label name; for example, track "ABC" gives
   * "ABCEATMP_LABEL".
   */
  private static final String EATMP_LABEL="EATMP_LABEL";

  /**
   * A typed copy of the entity; it is null before validate and after destroy.
   */
  protected Track track;

  //The destroy method is invoked when a label is being discarded
  @Override
public void destroy () {
    // The superclass teardown runs first, then the label lets go of its track.
    super.destroy(); 
    
    track=null;        
  }
  
  /**
   * Notifies the label listeners
   */
  @Override
  protected void fireLabelListeners(ValueChosenEvent valueChosenEvent) {
	  // Each branch casts the event to its own type and calls the matching listener method on
	  // every registered listener, passing the event's flight and its chosen values.
	  if (valueChosenEvent instanceof CallsignChosenEvent) {
		  CallsignChosenEvent cce = (CallsignChosenEvent) valueChosenEvent;
		  for (Iterator i=labelListeners.iterator(); i.hasNext(); ) {
			  AircraftLabelListener lL = (AircraftLabelListener)i.next();
			  lL.callsignActionChosen(cce.getFlight(), cce.getRequest());
		  }
	  }
	  else if (valueChosenEvent instanceof CFLChosenEvent) {
		  CFLChosenEvent cce = (CFLChosenEvent) valueChosenEvent;
		  for (Iterator i=labelListeners.iterator(); i.hasNext(); ) {
			  AircraftLabelListener lL = (AircraftLabelListener)i.next();
			  lL.cflChosen(cce.getFlight(), cce.getCFL());
		  }
	  }
	  else if (valueChosenEvent instanceof DirectToChosenEvent) {
		  DirectToChosenEvent dtce = (DirectToChosenEvent) valueChosenEvent;
		  for (Iterator i=labelListeners.iterator(); i.hasNext(); ) {
			  AircraftLabelListener lL = (AircraftLabelListener)i.next();
			  lL.directToChosen(dtce.getFlight(), dtce.getFlightPoint());
		  }
	  }
	  else if (valueChosenEvent instanceof PELChosenEvent) {
		  PELChosenEvent pce = (PELChosenEvent) valueChosenEvent;
		  for (Iterator i=labelListeners.iterator(); i.hasNext(); ) {
			  AircraftLabelListener lL = (AircraftLabelListener)i.next();
			  lL.pelChosen(pce.getFlight(), pce.getPEL(), pce.getCommand());
		  }
	  }
	  else if (valueChosenEvent instanceof HandoverChosenEvent) {
		  HandoverChosenEvent hce = (HandoverChosenEvent) valueChosenEvent;
		  for (Iterator i=labelListeners.iterator(); i.hasNext(); ) {
			  AircraftLabelListener all = (AircraftLabelListener)i.next();
			  all.handoverActionChosen(hce.getFlight(), hce.getRequest());
		  }
	  }
	  else if (valueChosenEvent instanceof ROCDChosenEvent) {
		  ROCDChosenEvent rce = (ROCDChosenEvent) valueChosenEvent;
		  for (Iterator i=labelListeners.iterator(); i.hasNext(); ) {
			  AircraftLabelListener all = (AircraftLabelListener)i.next();
			  all.rocdChosen(rce.getFlight(), rce.getROCD());
		  }
	  }
	  else if (valueChosenEvent instanceof SpeedChosenEvent) {
		  SpeedChosenEvent sce = (SpeedChosenEvent) valueChosenEvent;
		  for (Iterator i=labelListeners.iterator(); i.hasNext(); ) {
			  AircraftLabelListener all = (AircraftLabelListener)i.next();
			  all.speedChosen(sce.getFlight(), sce.getSpeed(), sce.getSelectedSpeed());
		  }
	  }
	  else if (valueChosenEvent instanceof XFLChosenEvent) {
			XFLChosenEvent xce = (XFLChosenEvent) valueChosenEvent;
			for (Iterator i = labelListeners.iterator(); i.hasNext();)
			{
				AircraftLabelListener lL = (AircraftLabelListener) i.next();
				lL.xflChosen(xce.getFlight(), xce.getXFL(), xce.getCommand());
			}
		}
	  else if (valueChosenEvent instanceof HeadingChosenEvent) 
	  {
			HeadingChosenEvent hce = (HeadingChosenEvent) valueChosenEvent;
			for (Iterator i = labelListeners.iterator(); i.hasNext();)
			{
				AircraftLabelListener lL = (AircraftLabelListener) i.next();
				lL.headingChosen (hce.getFlight(), hce.getHeadingX(), hce.getHeadingY(), hce.getRejoinPoint());
			}
		}
	  else 
	  {
		  // An event of any other type reaches no listener and is only reported.
		  Reporter.Error("Unknown event type in EATMP label");
	  }
  }
  
// Sets up the label for its track: association, name, colours and the buttons on each line.
  @Override
public void validate (){
    // Before initialisation, validate does nothing.
    if (!isInitialised())
      return;

    super.validate();
    
    // The entity is cast to Track below; any other entity type throws ClassCastException.
    Entity entity=getEntity();

    // Set up the relationship between the label and the track.
    Track track=(Track)entity;
    
    track.addAssociation(this,false);

    setName(track.getName() + EATMP_LABEL);
    
    //internal reference to track to save a cast to the entity
    this.track=track;

    screenManager=(ScreenManager)getDisplay().getPanelManager().getScreenManager();
    
    // Now that the track is known, set up the colour functions
    setColourFunctions();
    // Both colour functions exist only after setColourFunctions, and the foreground one needs the
    // track, so this order depends on the track assignment above.
    setBackground(backgroundColourFunction);
    setForeground(foregroundColourFunction);  
    
    // Must follow setColourFunctions, because each add*Button method reads
    // backgroundColourFunction and track; if called earlier, the buttons would get nulls.
    addLines();
    
    //set so that when the cursor enters the label, the label is immediately highlighted
    //(i.e. not just when a button is on the label is pressed down)
    setAnchorHighlightOnEntry(true);
    
  }
  
  
  /**
   * Both functions are replaced on each call; if this is called before validate, the text colour
   * is built with a null track.
   */
  public void setColourFunctions(){
    foregroundColourFunction=new EATMPTrackLabelTextColour(track);     
    backgroundColourFunction=new EATMPLabelColour();// change colour based on state    
  }
  
  /**Applications need to add the lines in label they require.
   * Subclasses which provide new labels should override this and call 
   * the appropriate line creation methods.
   **/
  protected void addLines(){
    
    // Builds five rows separated by row breaks; rows 3 and 4 are empty by default.
    addLine0();
    addRowBreak();
    addLine1();
    addRowBreak();
    addLine2();
    addRowBreak();
    addLine3();
    addRowBreak();
    addLine4();

  } 
  
  protected void addLine0(){
    
    addCallsignButton();

  }
  
  protected void addLine1(){
    addDapCallsignButton();
    
  }
  
  protected void addLine2(){
    addAflButton();

  }
  
  /**
   * Left empty so subclasses can add fields here; the row break before it is still added.
   */
  protected void addLine3(){

  }

  protected void addLine4(){

  }  
 
  
  //add fields to each line. 
  
  protected void addCallsignButton(){
    // Each add*Button method follows the same pattern: create the button for this label and track,
    // attach the listener and colours, then add it as a field.
    TrackCallsignButton button=new TrackCallsignButton(this,track); 
    button.addValueChosenListener(labelFieldListener);    
    button.setBackground(backgroundColourFunction); 
    button.setForeground(new EATMPTrackLabelTextColour(track));   
    addField(button);
  }
  
  
  protected void addDapCallsignButton(){
	    TrackDapCallsignButton button=new TrackDapCallsignButton(this,track); 
	    button.addValueChosenListener(labelFieldListener);    
	    button.setBackground(backgroundColourFunction); 
	    button.setForeground(new EATMPTrackLabelTextColour(track));   
	    // Unlike the callsign button, the DAP buttons also get a TrackDapFieldDisplayer for the
	    // track.
	    button.setFieldDisplayer(new TrackDapFieldDisplayer(track));
	    addField(button);
	  }
  
  protected void addAflButton()
  {
	    TrackDapAltitudeButton button = new TrackDapAltitudeButton(this,track); 
	    button.addValueChosenListener(labelFieldListener);    
	    button.setBackground(backgroundColourFunction); 
	    button.setForeground(new EATMPTrackLabelTextColour(track));   
	    button.setFieldDisplayer(new TrackDapFieldDisplayer(track));
	    addField(button);
	  }
  
}
