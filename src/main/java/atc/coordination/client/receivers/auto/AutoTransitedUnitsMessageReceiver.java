/*
 * Extends the transited units receiver so that, after the handover and agreement states are
 * updated, an automatic transfer is scheduled for the flight when one is required and none is
 * already pending. Pending transfers are recorded by flight name in a map that the caller
 * supplies, and the same check and scheduling steps appear in the automatic handover state change
 * receiver.
 */
package atc.coordination.client.receivers.auto;

import atc.coordination.client.CoordinationService;
import atc.coordination.client.receivers.TransitedUnitsMessageReceiver;
import atc.coordination.client.receivers.auto.events.AutoTransferEvent;
import atc.coordination.common.authority.AtcAuthority;
import atc.coordination.server.messages.content.TransitedUnits;
import atc.fm.entity.Flight;

import gsdk.application.ApplicationContext;

import java.rmi.RemoteException;
import java.util.Map;

/**
 * Transited units receiver that schedules an automatic transfer where one is required.
 *
 */
public class AutoTransitedUnitsMessageReceiver extends TransitedUnitsMessageReceiver {
    private final CoordinationService coordinationService;
    /**
     * Flight name to pending AutoTransferEvent; a receiver given the same map instance sees and
     * changes the same entries.
     */
    private final Map autoTransferEvents;

    public AutoTransitedUnitsMessageReceiver(String name, ApplicationContext context, AtcAuthority localAtcAuthority, Map autoTransferEvents) throws RemoteException {
        super(name, context, localAtcAuthority);
        this.autoTransferEvents = autoTransferEvents;
        coordinationService = (CoordinationService) context.database.getService(CoordinationService.class);
    }

    public void notifyTransitedUnits(TransitedUnits tu) {
        super.notifyTransitedUnits(tu);

        Flight flight = (Flight) tu.flightIdentity;
        // The check runs after super, so it sees the units just applied; a recorded entry for the
        // flight skips scheduling.
        if (AutoTransferEvent.isAutoHandoverRequired(flight) && !autoTransferEvents.containsKey(flight.getName())) {
            AutoTransferEvent autoTransferEvent = AutoTransferEvent.getAutoTransferEvent(coordinationService, flight);
            // An event due at or before the flight's time runs at once and is not recorded; a
            // future one is scheduled on the flight's event manager and recorded against the
            // flight's name.
            if (autoTransferEvent.getTime() <= flight.getTime()) flight.getEventManager().scheduleNow(autoTransferEvent);
            else {
                flight.getEventManager().schedule(autoTransferEvent);
                autoTransferEvents.put(flight.getName(), autoTransferEvent);
            }
        }
    }
}
