/*
 * A self-rescheduling event that asks the flight and airspace conflict probes to update conflicts
 * for the interval from the last run to now. Any changes with live conflicts go to the authority
 * message distributor. The constructor schedules the first run one period ahead, but only when at
 * least one probe is present. Each process call then schedules the next run, so the event repeats
 * every lookaheadUpdatePeriod, and tLast carries the end of each interval into the next.
 */
package atc.mtcd.server.kernel.handlers;

import atc.mtcd.entity.AirspaceConflictChangeList;
import atc.mtcd.entity.ConflictChangeList;
import atc.mtcd.server.kernel.probe.AirspaceConflictProbe;
import atc.mtcd.server.kernel.probe.FlightConflictProbe;

import gsdk.application.ApplicationContext;
import gsdk.events.EventObject;
import gsdk.middleware.server.ComponentControllerImpl;

public class ConflictLookaheadUpdateEvent extends EventObject {
    // context and conflict probes
    private final ApplicationContext context;
    private final FlightConflictProbe flightConflictProbe;
    private final AirspaceConflictProbe airspaceConflictProbe;
    private final AtcAuthorityMessageDistributor atcAuthorityMessageDistributor;
    
    // lookahead update period, time of last update
    private final double lookaheadUpdatePeriod;
    /**
     * Start of the next lookahead interval: set to the simulation clock at construction, then to
     * each run's event time.
     */
    private double tLast;

    //***********************************************
    //  Constructors
    //***********************************************
    public ConflictLookaheadUpdateEvent(final ApplicationContext context,
                                        final ComponentControllerImpl controller,
                                        final FlightConflictProbe flightConflictProbe,
                                        final AirspaceConflictProbe airspaceConflictProbe,
                                        final AtcAuthorityMessageDistributor atcAuthorityMessageDistributor,
                                        final double lookaheadUpdatePeriod)
    {
        this.context = context;
        this.flightConflictProbe = flightConflictProbe;
        this.airspaceConflictProbe = airspaceConflictProbe;
        this.atcAuthorityMessageDistributor = atcAuthorityMessageDistributor;
        this.lookaheadUpdatePeriod = lookaheadUpdatePeriod;
        
        // With both probes null, the event is never scheduled and process never runs.
        if (flightConflictProbe != null || airspaceConflictProbe != null) {
            context.database.getEventManager().scheduleAfter(this, lookaheadUpdatePeriod);
            tLast = context.simClock.getElapsedTime();
        }
    }

    //***********************************************
    //  EventObject method overrides
    //***********************************************
    public void process() {
        ConflictChangeList ccl = null;
        AirspaceConflictChangeList accl = null;
        // The event's firing time ends the interval. For example, with period 10 starting at time
        // 0, the first run covers 0 to 10 and the next covers 10 to 20.
        double tNow = getTime();
        
        if (flightConflictProbe != null) {
            // generate the conflict change list
            ccl = flightConflictProbe.updateForLookahead(tLast, tNow);
            
            // send ConflictUpdateMessage to ATC
            if (ccl != null && ccl.getLiveConflicts().size() > 0)
                atcAuthorityMessageDistributor.sendConflictUpdateMessage(ccl);
        }
        
        if (airspaceConflictProbe != null) {
            // generate the airspace conflict change list
            accl = airspaceConflictProbe.updateForLookahead(tLast, tNow);
            
            if (accl != null && accl.getLiveConflicts().size() > 0)
                atcAuthorityMessageDistributor.sendAirspaceConflictUpdateMessage(accl);
        }
        
        // Advanced before rescheduling, so the next interval starts exactly where this one ended.
        tLast = tNow;
        
        // schedule the next call to this method
        context.database.getEventManager().scheduleAfter(this, lookaheadUpdatePeriod);
    }
    
}
