/*
 * Copies a FrequencyTransferEvent's source and target PWP and frequency, plus the flight's
 * callsign, into a FrequencyTransferMessage for the PM controller's subscribers.
 */
package atc.pm.server.handlers;

import atc.pm.entity.PilotedFlight;
import atc.pm.events.FrequencyTransferEvent;
import atc.pm.server.PMControllerImpl;
import atc.pm.server.messages.FrequencyTransferMessage;

import gsdk.events.EventObject;
import gsdk.middleware.server.ComponentControllerImpl;
import gsdk.middleware.server.ComponentMessageDistributor;

/**
 * Convert the FrequencyTransfer component event into a suitable middleware
 * message.
 */
public class FrequencyTransferDistributor implements ComponentMessageDistributor
{
    private PMControllerImpl controller;

    @Override
    public void initialise(ComponentControllerImpl controller) {
        // Set in initialise; notify relies on it, so initialise must run first.
        this.controller = (PMControllerImpl) controller;
    }
    
    @Override
    public void notify(EventObject e) {
        FrequencyTransferEvent fte = (FrequencyTransferEvent) e;
        PilotedFlight   flight = fte.getFlight();
        // The message time comes from the event rather than from the flight, unlike in the
        // clearance and flight plan distributors.
        FrequencyTransferMessage ftm = new FrequencyTransferMessage(flight.getCallsign(), 
                   fte.getFromPWP(), fte.getFromFrequency(),
                   fte.getToPWP(), fte.getToFrequency(),	fte.getTime());
        controller.notifySubscribers(ftm);
    }
}
