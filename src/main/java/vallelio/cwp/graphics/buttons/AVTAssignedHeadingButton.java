package vallelio.cwp.graphics.buttons;

import atc.common.utilities.FlightPoint;
import atc.fm.entity.Clearance;
import atc.fm.entity.Flight;
import atc.ias.entity.Track;
import atc.ias.entity.dap.DAP;

import torretec.utilities.HeadingUtilities;

import mivitor.graphics.buttons.AssignedHeadingButton;

import gsdk.aws.widget.AwsWidget;
import gsdk.aws.widget.AwsWindow;
import gsdk.entity.EntityChangeEvent;
import gsdk.events.EventListener;
import gsdk.events.EventObject;

/**
 * The assigned heading button for AVT
 *  
 */
public class AVTAssignedHeadingButton extends AssignedHeadingButton
{

  /**
   * @param parent
   * @param aircraftSymbol
   * @param flight
   */
  public AVTAssignedHeadingButton(AwsWindow parent,
      AwsWidget aircraftSymbol, Flight flight)
  {
    super(parent, aircraftSymbol, flight);
  }
  
  /**
   * Listens on the track for DAP reports and on the flight for assigned heading changes, then
   * draws the label once so it is right before any event arrives.
   */
  protected void initialiseButton()
  {
    AVTAssignedHeadingListener aahListener = new AVTAssignedHeadingListener();
    flight.getTrack().registerForChangeEvent("DAPReport", aahListener);
    flight.registerForChangeEvent("AssignedHeading", aahListener);
    
    setHeadingLabel( flight );
  }
  
  private class AVTAssignedHeadingListener implements EventListener
  {

    /**
     * Events come from both registrations, so the subject is either the Flight or its Track. A
     * track event is mapped back to its correlated flight.
     */
    public void notify(EventObject e)
    {
      EntityChangeEvent ECE = (EntityChangeEvent) e;
      
      if ( ECE.getSubject() instanceof Flight )
      {
        Flight flight = (Flight) ECE.getSubject();
        setHeadingLabel( flight );
      }
      else if ( ECE.getSubject() instanceof Track )
      {
        Flight flight = ((Track) ECE.getSubject()).getCorrelatedFlight();
        setHeadingLabel( flight );
      }
    }   
  }
  
  /**
   * A DAP, when present, wins over the clearance even if the clearance assigns a heading. "ahdg"
   * is the placeholder when neither gives a value.
   */
  private void setHeadingLabel( Flight flight )
  {
    if ( flight.getTrack().hasDAP() )
    {
      DAP dap = flight.getTrack().getDAP();
      // Headings are rounded half up, e.g. 89.5 becomes 90 and 89.4 becomes 89.
      if ( dap.hasHeading())
      {
        // Get the heading from the DAP, rounded to the nearest degree.
        int newHeading = (int) (dap.getHeading() + 0.5);
        // Set the strip label string to vector toward this heading.
        setLabel(HeadingUtilities.toEATMPFormat(newHeading));
      }
      else
      {
        setLabel( "ahdg" );
      }
    }
    else
    {
      Clearance clearance = flight.getClearance();
      if (clearance.hasAssignedHeading())
      {
        // Get the assigned heading from the clearance.
        int newHeading = clearance.getAssignedHeading();
        // Set the strip label string to vector toward this heading.
        setLabel(HeadingUtilities.toEATMPFormat(newHeading));
      }
      else if ( clearance.hasDirectTo() )
      {
        // A direct-to point is shown by name only when the clearance has no assigned heading.
        FlightPoint point = clearance.getDirectTo();
        setLabel( point.getName() );
      }
      else
      {
        setLabel( "ahdg" );
      }
    }
  }
}
