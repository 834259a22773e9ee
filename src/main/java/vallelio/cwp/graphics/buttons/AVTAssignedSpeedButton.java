package vallelio.cwp.graphics.buttons;

import atc.fm.entity.Flight;
import atc.ias.entity.Track;
import atc.ias.entity.dap.DAP;

import torretec.utilities.Speed;

import mivitor.graphics.buttons.AssignedSpeedButton;

import gsdk.aws.widget.AwsWindow;
import gsdk.entity.EntityChangeEvent;
import gsdk.events.EventListener;
import gsdk.events.EventObject;

public class AVTAssignedSpeedButton extends AssignedSpeedButton
{
  public AVTAssignedSpeedButton( AwsWindow parent, Flight flight)
  {
    super( parent, flight );
  }
  
  /**
   * Both events are registered on the track, so the listener's cast of the subject to Track holds.
   */
  protected void initialiseButton()
  {
    AVTAssignedSpeedListener aasListener = new AVTAssignedSpeedListener();
    flight.getTrack().registerForChangeEvent("DAPReport", aasListener);
    flight.getTrack().registerForChangeEvent("AssignedSpeed", aasListener);
    
    setSpeedLabel( flight.getTrack() );
  }
  
  private class AVTAssignedSpeedListener implements EventListener
  {
    public void notify(EventObject e)
    {
      EntityChangeEvent ECE = (EntityChangeEvent) e;
      Track track = (Track) ECE.getSubject();
      setSpeedLabel(track);
    }
  }
  
  /**
   * With a DAP present its speed is used alone. A null DAP speed shows "asp" and does not fall
   * back to the clearance's assigned speed.
   */
  private void setSpeedLabel( Track track )
  {
    if ( track.hasDAP() )
    {
      // Get the new speed from the DAP.
      DAP dap = track.getDAP();
      Speed newSpeed = null;
      
      newSpeed = dap.getSpeed();
      
      if ( newSpeed != null)
      {
        // Set the strip label string to new speed expressed as a string.
        setLabel(newSpeed.toString());
      }
      else
      {
        setLabel( "asp" );
      }    
    }
    else if (!(track.getCorrelatedFlight().getClearance()).hasAssignedSpeed())
    {
      // Without a DAP, "asp" also marks a clearance with no assigned speed.
      setLabel( "asp" );
    }
    else
    {
      // Get the new speed from the clearance.
      Speed newSpeed = track.getCorrelatedFlight().getClearance().getAssignedSpeed();
      // Set the strip label string to new speed expressed as a string.
      setLabel(newSpeed.toString());
    }
  }
}
