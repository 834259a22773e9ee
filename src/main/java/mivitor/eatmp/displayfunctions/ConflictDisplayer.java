package mivitor.eatmp.displayfunctions;

import atc.fm.entity.Flight;
import atc.ias.entity.TrackSTCA;

import gsdk.aws.container.AwsLabel;
import gsdk.aws.event.AwsFieldDisplayer;
import gsdk.aws.widget.AwsGenericButton;
import gsdk.events.EventListener;
import gsdk.events.EventObject;

/**
 * Conflict displayer.  
 */
public class ConflictDisplayer
                                    implements AwsFieldDisplayer {


  /**
   * The flight.  
   */
  private Flight flight;


  /**
   * The parent label.  
   */
  private AwsLabel parentLabel;


  /**
   * Whether we are on STCA alert.  
   */
  private boolean hasStcaAlert = false;


  /**
   * Create a new ConflictDisplayer object.  
   *
   * @param flight the flight
   * @param parent the parent label.  
   */
  public ConflictDisplayer(Flight flight, AwsLabel parent) {
    this.flight = flight;
    this.parentLabel = parent;

    //  Get the current state of the flight.  
    hasStcaAlert = flight.isTracking()
                        && ((TrackSTCA) flight.getTrack()).isInShortTermConflict();
    
    //  Register for notifications.  
    flight.registerForChangeEvent("ShortTermConflicts", stcaListener);
    // Also listens for tracking starting, since the STCA state can only become true once a track
    // exists.
    flight.registerForChangeEvent("STARTED_TRACKING", stcaListener);
  }


  /**
   * The field displayer.  
   *
   * @param fieldButton the field 
   * @param opaque whether the parent is opaque
   * @return true if we can display
   */
  @Override
  public boolean canDisplay(AwsGenericButton fieldButton, boolean opaque) {

    //  Display for the relevant states.
    if ((!hasStcaAlert && flight.getHandover().isAssumed())
            || flight.getHandover().isInbound()) {
      return true;
    } else {
      return false;
    }
  }


  /**
   * The STCA listener.  
   */
  private EventListener stcaListener = new EventListener() {
      @Override
      public void notify(EventObject e) {
       
        //  Cache the old state. 
        boolean hadStcaAlert = hasStcaAlert;
        
        //  Re-query the state.  
        hasStcaAlert = flight.isTracking()
                            && ((TrackSTCA) flight.getTrack()).isInShortTermConflict();
        
        //  If we have a new state, request a format.  
        if (hadStcaAlert != hasStcaAlert) {
          parentLabel.requestFormat();
        }
      }
    };
}
