package mivitor.graphics.label.track;

import mivitor.graphics.label.AircraftLabelListener;
import mivitor.graphics.label.ValueChosenEvent;
import mivitor.graphics.label.ValueChosenListener;
import mivitor.graphics.symbol.track.TrackSymbol;

import gsdk.aws.container.AwsLabel;
import gsdk.resources.Resources;

import java.awt.Font;
import java.util.ArrayList;

/**
 * Base for track labels. Subclass validate() calls super.validate() first, then builds its fields.
 */
public abstract class TrackLabel extends AwsLabel
{

  /**
   * Font and margins are read once, when the class loads. If the PVD keys are absent, the margins
   * fall back to 1 and 0.
   */
  private final static Font AC_LABEL_FONT = Resources.getFont(null, "AC_LABEL");
  private final static int AUTO_FIT_MARGIN = 
               Resources.getInteger("PVD","LABEL.H_MARGIN",1);
  private final static int AUTO_FIT_HEIGHT_MARGIN = 
                Resources.getInteger("PVD","LABEL.V_MARGIN",0);

  protected TrackSymbol trackSymbol;

  /* This is the listener associated with Labels created in PVD. Whenever an
   * LabelField action occurs(click of callsign, heading etc) then an event is
   * fired and the required section of data received.
   */
  public class LabelFieldListener implements ValueChosenListener
  {
    public void valueChosen(ValueChosenEvent event)
    {
      fireLabelListeners(event);
    }
  }
  /**
   * Subclasses add this to each field button, and it forwards every chosen value to
   * fireLabelListeners.
   */
  public LabelFieldListener labelFieldListener = new LabelFieldListener();
   
   /* This is where we keep the LabelListener which deals specifically
    * with certain types of events.
    */
   public ArrayList labelListeners = new ArrayList();

  
  public TrackLabel(){
    setChangeLayers(true);
  }  

  // Intentionally does nothing.
    public void initialise(){
    }
  
  /**
   * Does nothing until the label is initialised. Subclasses rely on the margins and font being set
   * here before they add fields.
   */
  public void validate(){
    if(isInitialised())
    {
      super.validate();
      setAutoFitMargin(AUTO_FIT_MARGIN);
      setAutoFitHeightMargin(AUTO_FIT_HEIGHT_MARGIN);
      setFont(AC_LABEL_FONT);
    }
  }

  public void setTrackSymbol(TrackSymbol trackSymbol){
    this.trackSymbol = trackSymbol;
  }
   
    public TrackSymbol getTrackSymbol(){
      return trackSymbol;
    }
  
    /***************************************************************
     * Method : fireLabelListeners
     * Parameters : ValueChosenEvent event = the type of event fired by the
     *                                       user.
     * Description : This method part of the listener framework and is
     *               responsible for firing the associated event to the
     *               listener code appropriate to this type of Label.
     ****************************************************************/
    protected abstract void fireLabelListeners(ValueChosenEvent event);


    /* Adds a new TrackLabelListener to the array for this type of
    * Label.
    * @param listener : TrackLabelListener = the label's listener.
    */
    public void addLabelListener(TrackLabelListener listener){
      labelListeners.add(listener);
    }

    /** Removes a AircraftLabelListener.
      * @param listener : AircraftLabelListener = the label's listener.
      */
    public void removeLabelListener(AircraftLabelListener listener){
      labelListeners.remove(listener);
    }


}
