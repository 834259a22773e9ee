/*
 * Reacts to a change event on a flight by recalculating that flight's flight conflicts and
 * airspace conflicts through whichever probes were supplied. Each resulting change list that is
 * not empty is passed to the authority message distributor, which splits it per authority plus one
 * unrestricted message. A null probe turns off its half of the handling. Unlike the periodic
 * lookahead event, this runs once per flight change and covers only the affected flight.
 */
package atc.mtcd.server.kernel.handlers;

import atc.fm.entity.Flight;
import atc.mtcd.entity.AirspaceConflictChangeList;
import atc.mtcd.entity.ConflictChangeList;
import atc.mtcd.server.kernel.probe.AirspaceConflictProbe;
import atc.mtcd.server.kernel.probe.FlightConflictProbe;

import gsdk.application.ApplicationContext;
import gsdk.entity.EntityChangeEvent;
import gsdk.events.EventListener;
import gsdk.events.EventObject;

import java.rmi.RemoteException;

public class SfplUpdateHandler implements EventListener {
    // conflict probes and message distributor
    private final FlightConflictProbe flightConflictProbe;
    private final AirspaceConflictProbe airspaceConflictProbe;
    private final AtcAuthorityMessageDistributor atcAuthorityMessageDistributor;

    //***********************************************
    //  Constructors
    //***********************************************
    public SfplUpdateHandler(final ApplicationContext context,
                             final FlightConflictProbe flightConflictProbe,
                             final AirspaceConflictProbe airspaceConflictProbe,
                             final AtcAuthorityMessageDistributor atcAuthorityMessageDistributor)
    {
        this.flightConflictProbe = flightConflictProbe;
        this.airspaceConflictProbe = airspaceConflictProbe;
        this.atcAuthorityMessageDistributor = atcAuthorityMessageDistributor;        
    }
    
    public void notify(EventObject eventObj) throws RemoteException {
        // Expects an EntityChangeEvent whose subject is a Flight; any other event throws
        // ClassCastException.
        Flight f = (Flight)((EntityChangeEvent) eventObj).getSubject();
        ConflictChangeList ccl = null;
        AirspaceConflictChangeList accl = null;

        if (flightConflictProbe != null) {
            ccl = flightConflictProbe.recalculateConflictsFor(f);
            
            // Distributes any non-empty change, not only changes with live conflicts.
            if (ccl != null && ccl.size() > 0) {
                atcAuthorityMessageDistributor.sendConflictUpdateMessage(ccl);
            }
        }
        
        if (airspaceConflictProbe != null) {
            accl = airspaceConflictProbe.recalculateAirspaceConflictsFor(f);
            
            // The airspace result is sent under the same non-empty rule.
            if (accl.size() > 0) {
                atcAuthorityMessageDistributor.sendAirspaceConflictUpdateMessage(accl);
            }
        }
    }
}
