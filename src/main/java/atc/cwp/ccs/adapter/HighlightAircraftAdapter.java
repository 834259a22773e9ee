/*
 * Converts highlight-aircraft data in both directions between the wire message and the client
 * event. The base adapter handles its own part first.
 */
package atc.cwp.ccs.adapter;

import atc.cwp.ccs.client.HighlightAircraftEvent;
import atc.cwp.ccs.server.HighlightAircraftMessage;
import atc.cwp.entity.Aircraft;

import torretec.ccs.adapter.CommAdapter;
import torretec.ccs.client.CommEvent;
import torretec.ccs.server.CommMessage;

import gsdk.entity.Reference;

public class HighlightAircraftAdapter extends CommAdapter
{
  public void toEvent( CommMessage mess, CommEvent event )
  {
    super.toEvent( mess, event );
    HighlightAircraftMessage myMess = (HighlightAircraftMessage)mess;
    HighlightAircraftEvent myEvent = (HighlightAircraftEvent)event;
   
    // The message holds only a Reference, which is resolved back to the live Aircraft through the
    // controller inherited from CommAdapter.
    Aircraft a = (Aircraft)myMess.aircraft.resolve( controller );
    myEvent.setAircraft(a);
    myEvent.setHighlighted(myMess.isHighlighted );
  }
  
  public void toMessage( CommMessage mess, CommEvent event )
  { 
    super.toMessage(mess, event);
    HighlightAircraftMessage myMess = (HighlightAircraftMessage)mess;
    HighlightAircraftEvent myEvent = (HighlightAircraftEvent)event;
    
    // The aircraft is wrapped in a Reference for transmission; toEvent performs the reverse
    // resolution.
    myMess.aircraft = new Reference(myEvent.getAircraft());
    myMess.isHighlighted = myEvent.isHighlighted();
  }
}
