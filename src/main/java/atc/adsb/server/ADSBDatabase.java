package atc.adsb.server;

import gsdk.geometry.Projector;
import gsdk.scenario.ScenarioImpl;
import gsdk.utilities.TimeManager;

/**
 * ADSBDatabase consists of various entity managers needed by ADSB for
 * maintaining its data.
 * 
 * 
 */


public class ADSBDatabase extends ScenarioImpl {

    /** Constructor that preloads basic and added entity managers */
    public ADSBDatabase(String Name, Projector LatLongConv, TimeManager SimClock) {
        // The third ScenarioImpl argument is passed as null.
        super(Name, LatLongConv, null, SimClock);
        addEntityManagers();
    }

    /** Add entity managers for ADSB */
    @Override
    protected void addEntityManagers() {
        // ADSBControllerImpl looks this manager up by this exact name. Its entities are
        // ADSBFlightImpl, which ADSBReportDistributor casts to ADSBFlight.
        addEntityManager("ADSBFLIGHT", atc.adsb.server.ADSBFlightImpl.class.getName());
    }
}
