package atc.ucwp.server;

import atc.ias.entity.TrackImpl;

import torretec.airspace.entity.Airport;
import torretec.airspace.entity.Fix;
import torretec.airspace.entity.Sector;
import torretec.airspace.entity.TrackSource;
import torretec.airspace.entity.Unit;
import torretec.ifpl.entity.FlightPlan;

import gsdk.geometry.Projector;
import gsdk.scenario.ScenarioImpl;
import gsdk.utilities.TimeManager;

/**
*
* <p>
* <b>Title:</b> UCWPDatabase
* </p>
*
* <p>
* <b>Description:</b> The Unmanned Remote Pilot Workstation (UCWP) database.
* </p>
*/
public class UCWPDatabase extends ScenarioImpl
{

    /**
     * Constructor.
     * 
     * @param scenarioName the Scenario name
     * @param latLongConv the Lat/Long conversion Projector
     * @param simClock the scenario clock
     */
    public UCWPDatabase(String scenarioName, Projector latLongConv,
                    TimeManager simClock)
    {
        super(scenarioName, latLongConv, null, simClock);
        // Entity managers are added while the scenario is constructed, so they exist before the
        // controller looks them up by name.
        addEntityManagers();
    }

    /**
     * Add entity managers to this scenario
     */
    @Override
    public void addEntityManagers()
    {
        // Flights are created as UCWPFlightImpl, and each starts its own TransmittedAircraftCfl
        // when resolved. These names are the ones UCWPControllerImpl uses.
        addEntityManager("FLIGHT", UCWPFlightImpl.class.getName());
        addEntityManager("FLIGHTPLAN", FlightPlan.class.getName());
        addEntityManager("FIX", Fix.class.getName(), 0.0);
        addEntityManager("SECTOR", Sector.class.getName(), 0.0);
        addEntityManager("UNIT", Unit.class.getName(), 0.0);
        addEntityManager("TRACK", TrackImpl.class.getName());
        addEntityManager(TrackSource.TYPE_ID, TrackSource.class.getName());
        addEntityManager("AIRPORT", Airport.class.getName());
    }
}
