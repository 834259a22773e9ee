/*
 * Adds a border to the callsign button that marks whether the flight's track carries a DAP,
 * re-evaluated on each DAPReport change of that track.
 */
package vallelio.cwp.graphics.buttons;

import atc.fm.entity.Flight;
import atc.ias.entity.Track;

import mivitor.eatmp.buttons.EATMPCallsignButton;

import gsdk.aws.widget.AwsWindow;
import gsdk.entity.EntityChangeEvent;
import gsdk.events.EventListener;
import gsdk.events.EventObject;

/**
 * The callsign button for AVT
 *  
 */
public class AVTEATMPCallsignButton extends
    EATMPCallsignButton
{

  /**
   * @param parent
   * @param flight
   */
  public AVTEATMPCallsignButton(AwsWindow parent, Flight flight)
  {
    super(parent, flight);
       
    DAPListener dapListener = new DAPListener();
    flight.getTrack().registerForChangeEvent("DAPReport", dapListener);
  }

  private class DAPListener implements EventListener
  {
    public void notify(EventObject obj)
    {
      // The border is cleared first, so an unmanaged button or a report without a DAP ends up
      // borderless. Only a managed button whose track has a DAP gets a border, drawn in the
      // foreground colour.
      setBorder(false);
      
      if ( !isManaged() ) // Only set if we are the managing ATCO.
      {
        return;
      }
      EntityChangeEvent ECE = (EntityChangeEvent) obj;
      Track track = (Track) ECE.getSubject();
      if ( track.hasDAP() )
      {
        setBorder(true);
        setBorderColour(getForegroundFunction().getColour());
      }
    }
  }
}
