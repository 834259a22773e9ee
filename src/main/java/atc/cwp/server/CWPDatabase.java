package atc.cwp.server;

import atc.coordination.common.authority.Role;
import atc.cwp.entity.AircraftImpl;
import atc.fpm.entity.Deviation;
import atc.hips.ConflictZoneController;
import atc.ias.entity.TrackImpl;
import atc.stca.entity.ShortTermConflict;

import torretec.airspace.entity.Agreement;
import torretec.airspace.entity.Airport;
import torretec.airspace.entity.Fix;
import torretec.airspace.entity.Hold;
import torretec.airspace.entity.LOA;
import torretec.airspace.entity.MilitarySector;
import torretec.airspace.entity.Route;
import torretec.airspace.entity.Runway;
import torretec.airspace.entity.SID;
import torretec.airspace.entity.STAR;
import torretec.airspace.entity.Sector;
import torretec.airspace.entity.TrackSource;
import torretec.airspace.entity.Unit;
import torretec.ifpl.entity.FlightPlan;
import torretec.meteo.entity.StormCloud;
import torretec.meteo.entity.Weather;
import torretec.performance.entity.AircraftType;

import gsdk.application.ApplicationContext;
import gsdk.region.Lane;
import gsdk.region.Zone;
import gsdk.scenario.ScenarioImpl;

/**
 * The scenario class for the CWP.
 * This identifies the entity managers and schedulers which can be viewed
 * from within the CWP application or be view by sub-systems of the CWP.
 */
public class CWPDatabase extends ScenarioImpl {
    /**
     * The conflict zone Handler: stores all conflict zone for the sector
     */
    private ConflictZoneController zoneHandler;
    /**
     * The unit associated with the CWP
     */
    private Unit unit;
    /**
     * The role associated with the CWP
     */
    private Role role;

    /**
     * Constructor.
     *
     * @param context The application context containing the scenario name.
     */
    public CWPDatabase(ApplicationContext context) {
        // Entity managers are registered as soon as the base scenario exists, so they are
        // available before any controller code fetches them.
        super(context);
        addEntityManagers();
    }

    /**
     * addEntityManagers - define the Entities and Entity Managers for this
     * scenario.
     * This method is invoked by the constructor and must be overridden by any
     * sub classes of this scenario class.
     */
    @Override
    public void addEntityManagers() {
        // These keys are the names CWPControllerImpl and HybridFmServiceImpl pass to
        // getEntityManager ("FLIGHT", "FLIGHTPLAN", "UNIT", "FIX", "STCA", "DEVIATION", "TRACK").
        // Renaming one breaks those lookups.
        addEntityManager("FLIGHT", AircraftImpl.class.getName());
        addEntityManager("FLIGHTPLAN", FlightPlan.class.getName());
        addEntityManager("AGREEMENT", Agreement.class.getName(), 0.0);
        addEntityManager("AIRPORT", Airport.class.getName(), 0.0);
        addEntityManager("FIX", Fix.class.getName(), 0.0);
        addEntityManager("LOA", LOA.class.getName(), 0.0);
        addEntityManager("RESTRICTED_AREA", MilitarySector.class.getName(), 0.0);
        addEntityManager("ROUTE", Route.class.getName(), 0.0);
        addEntityManager("RUNWAY", Runway.class.getName(), 0.0);
        addEntityManager("SECTOR", Sector.class.getName(), 0.0);
        addEntityManager("SID", SID.class.getName(), 0.0);
        addEntityManager("STAR", STAR.class.getName(), 0.0);
        addEntityManager("UNIT", Unit.class.getName(), 0.0);
        addEntityManager("LANE", Lane.class.getName(), 0.0);
        addEntityManager("ZONE", Zone.class.getName(), 0.0);
        addEntityManager("HOLD", Hold.class.getName(), 0.0);
        addEntityManager("DEVIATION", Deviation.class.getName(), 0.0);
        addEntityManager("STCA", ShortTermConflict.class.getName());
        addEntityManager("WEATHER", Weather.class.getName(), 0.0);
        // Keyed by the type constant instead of a literal, the same way TrackSource is registered
        // below.
        addEntityManager(StormCloud.TYPE_ID, StormCloud.class.getName(), 0.0);
        addEntityManager("AIRCRAFT_TYPE", AircraftType.class.getName());
        addEntityManager("TRACK", TrackImpl.class.getName());
        addEntityManager(TrackSource.TYPE_ID, TrackSource.class.getName());
    }

    /**
     * Capitalised entry point that only delegates to the base start().
     */
    public void Start() {
        super.start();
    }

    public ConflictZoneController getConflictZoneController() {
        return zoneHandler;
    }

    /**
     * Set by CWPControllerImpl during initialisation. The unit may be null when the configured
     * unit did not resolve, and both getters return null before this call.
     */
    public void setCwpUnit(Unit unit, Role role) {
        this.unit = unit;
        this.role = role;
    }

    public Unit getCwpUnit() {
        return unit;
    }

    public Role getCwpRole() {
        return role;
    }

}
