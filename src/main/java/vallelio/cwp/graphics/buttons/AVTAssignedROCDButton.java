/*
 * Keeps a rate-of-climb-or-descent label in step with the track. A listener on the track's
 * DAPReport and AssignedRateOfClimb changes re-runs setROCDLabel, which uses the DAP value first,
 * then the correlated flight's clearance, and otherwise shows "arc".
 */
package vallelio.cwp.graphics.buttons;

import atc.fm.entity.Flight;
import atc.ias.entity.Track;
import atc.ias.entity.dap.DAP;

import mivitor.graphics.buttons.AssignedROCDButton;

import gsdk.aws.widget.AwsWindow;
import gsdk.entity.EntityChangeEvent;
import gsdk.events.EventListener;
import gsdk.events.EventObject;

public class AVTAssignedROCDButton extends AssignedROCDButton
{
  public AVTAssignedROCDButton( AwsWindow parent, Flight flight)
  {
    super( parent, flight );
  }
  
  protected void initialiseButton()
  {
    AVTAssignedROCDListener aarListener = new AVTAssignedROCDListener();
    flight.getTrack().registerForChangeEvent("DAPReport", aarListener);
    flight.getTrack().registerForChangeEvent("AssignedRateOfClimb", aarListener);
    
    setROCDLabel( flight.getTrack() );
  }

  private class AVTAssignedROCDListener implements EventListener
  {
    public void notify(EventObject e)
    {
      EntityChangeEvent ECE = (EntityChangeEvent) e;
      // Both registrations in initialiseButton are on the track, so the event subject is cast to
      // Track.
      Track track = (Track) ECE.getSubject();
      setROCDLabel(track);
    }
  }

  private void setROCDLabel( Track track )
  {
    // A DAP, once present, takes precedence even when it carries no ROCD. In that case the label
    // falls back to "arc" and never to the clearance value.
    if ( track.hasDAP() )
    {
      DAP dap = track.getDAP();
      if ( dap.hasRocd() )
      {
        // Set the strip label string to the rounded DAP ROCD.
        setLabel(String.valueOf(Math.round(dap.getRocd())));
      }
      else
      {
        setLabel( "arc" );
      }
    }
    else if (!(track.getCorrelatedFlight().getClearance()).hasAssignedRateOfClimb())
    {
      setLabel( "arc" );
    }
    else
    {
      // Get the new ROCD from the clearance.
      int newROCD = track.getCorrelatedFlight().getClearance().getAssignedRateOfClimb();
      // Set the strip label string to newROCD.
      setLabel(String.valueOf(newROCD));
    }
  }
}
