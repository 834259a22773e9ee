/*
 * Receives route monitoring messages from the Coordination Room. Each message's descriptor is
 * turned into a RouteMonitoringRecord, resolved against the database controller, and a
 * RouteMonitoringEvent carrying it is queued at once. Unlike the agreement and handover receivers,
 * it changes no monitored coordination state.
 */
package atc.coordination.client.receivers.monitor;

import atc.coordination.client.events.notification.RouteMonitoringEvent;
import atc.coordination.client.receivers.CoordinationReceiver;
import atc.coordination.server.messages.RouteMonitoringMessage;
import atc.coordination.server.messages.content.RouteMonitoringRecord;

import gsdk.application.ApplicationContext;
import gsdk.events.EventObject;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;

/**
 * The RouteMonitoringMessageReceiver notifies a Flight that monitoring information regarding a Unit Route Dialogue has
 * been received from the Coordination Room.
 */
public class RouteMonitoringMessageReceiver extends CoordinationReceiver {

    public RouteMonitoringMessageReceiver(final String session,
                                          final ApplicationContext context) throws RemoteException {

        // The receiver is registered under the session name followed by
        // "/RouteMonitoringMessageReceiver".
        super(context, session + "/RouteMonitoringMessageReceiver");

        this.context = context;
    }

    @Override
    public void internalNotify(EventObject e) {

        super.internalNotify(e);

        // Only RouteMonitoringMessage events are expected here; any other type throws
        // ClassCastException.
        RouteMonitoringMessage rmm = (RouteMonitoringMessage)e;

        RouteMonitoringRecord monitoringRec = rmm.routeMonitoringRecordDesc.toRouteMonitoringRecord(context.database
                .getController());

        notifyRouteMonitoringRecord(monitoringRec, rmm.isExitingUnitManned(), rmm.isEntryUnitManned());

    }

    /**
     * Send the dialogue monitoring record to the flight identity.
     *
     * @param rmr the route monitoring record.
     */
    protected void notifyRouteMonitoringRecord(final RouteMonitoringRecord rmr,
                                               boolean isExitingUnitManned,
                                               boolean isEntryUnitManned) {

        // The record goes to the flight only through this event; the manned flags play no part in
        // it.
        this.context.database.getEventManager().scheduleNow(new RouteMonitoringEvent(rmr));

        Reporter.Debug("RouteMonitoringMessageReceiver: " + rmr.toString());

    }

}
