package atc.pm.server;

import atc.pm.entity.PilotedFlightImpl;

import torretec.airspace.entity.Agreement;
import torretec.airspace.entity.Airport;
import torretec.airspace.entity.Fix;
import torretec.airspace.entity.Hold;
import torretec.airspace.entity.LOA;
import torretec.airspace.entity.Route;
import torretec.airspace.entity.Runway;
import torretec.airspace.entity.SID;
import torretec.airspace.entity.STAR;
import torretec.airspace.entity.Sector;
import torretec.airspace.entity.Unit;
import torretec.ifpl.entity.FlightPlan;
import torretec.performance.entity.AircraftType;

import gsdk.geometry.Projector;
import gsdk.scenario.ScenarioImpl;
import gsdk.utilities.TimeManager;

/**
 <p>
 Defines the entity managers that will be used within
 the scope of this component.
 </p>
 */
public class PMDatabase
        extends ScenarioImpl {
    /**
     * Create a scenario implementation.
     *
     * @param name The name for the implementation
     * @param latLongConverter A system which can convert lat/long to cartesian
     * @param simClock The simulation clock for this implementation
     */
    public PMDatabase(String name, Projector latLongConverter,
                        TimeManager simClock) {
        // No third argument is passed to the scenario. Time ticks use the same
        // MinimumTimeTickInterval as the controller's time service.
        super(name, latLongConverter, null, simClock,
              PMDefaults.MinimumTimeTickInterval);

        // Managers are added once the base scenario exists, so the names are in place before the
        // controller looks them up.
        addEntityManagers();
    }

    /**
     * Define the entity managers for this scenario component.
     */
    @Override
    protected void addEntityManagers() {
        // These names are the lookup keys used elsewhere, such as "AIRPORT", "FLIGHTPLAN" and
        // "PILOT" in the controller. A renamed key breaks those getEntityManager calls.
        addEntityManager(
                "AIRPORT",
                Airport.class.getName());

        addEntityManager(
                "AGREEMENT",
                Agreement.class.getName());

        addEntityManager(
                "FIX",
                Fix.class.getName());

        addEntityManager(
                "LOA",
                LOA.class.getName());

        addEntityManager(
                "ROUTE",
                Route.class.getName());

        addEntityManager(
                "RUNWAY",
                Runway.class.getName());

        addEntityManager(
                "SID",
                SID.class.getName());

        addEntityManager(
                "STAR",
                STAR.class.getName());

        addEntityManager(
                "SECTOR",
                Sector.class.getName());

        addEntityManager(
                "UNIT",
                Unit.class.getName());
	addEntityManager(
		"HOLD",
		Hold.class.getName());
    
        addEntityManager(
                "FLIGHTPLAN",
                FlightPlan.class.getName());

        addEntityManager(
                "AIRCRAFT_TYPE",
                AircraftType.class.getName());
                
        // Piloted flights are managed with the minimum time tick interval.
        addEntityManager(
                "PILOT",
                PilotedFlightImpl.class.getName(),
                PMDefaults.MinimumTimeTickInterval);
    }
}
