/*
 * Turns a ClearanceEvent into a ClearanceMessage for the PM controller's subscribers, keyed by the
 * flight's callsign and stamped with the flight's own time.
 */
package atc.pm.server.handlers;

import atc.fm.entity.Clearance;
import atc.fm.entity.ClearanceDescription;
import atc.fm.server.messages.ClearanceMessage;
import atc.pm.client.ClearanceEvent;
import atc.pm.entity.PilotedFlight;
import atc.pm.server.PMControllerImpl;

import gsdk.events.EventObject;
import gsdk.middleware.server.ComponentControllerImpl;
import gsdk.middleware.server.ComponentMessageDistributor;

/**
 * Turn a ClearanceEvent into a ClearanceMessage.
 */
public class ClearanceDistributor implements ComponentMessageDistributor
{
    protected PMControllerImpl controller;
    
    @Override
    public void initialise(ComponentControllerImpl controller) {
        this.controller = (PMControllerImpl) controller;
    }

    @Override
    public void notify(EventObject e) {
        // Every event passed in must be a ClearanceEvent, or this cast throws ClassCastException.
        ClearanceEvent CLE = (ClearanceEvent) e;
        PilotedFlight   pilotedFlight = CLE.getPilotedFlight();
        String     callsign = pilotedFlight.getCallsign();
        
        // The clearance is read from the flight when the event is handled rather than carried in
        // the event, and it is wrapped in a ClearanceDescription for the message.
        Clearance 	newClearance = pilotedFlight.getClearance();
        
        controller.notifySubscribers(new ClearanceMessage(callsign, new ClearanceDescription(newClearance), pilotedFlight.getTime()));
    }
}
