/*
 * Defines the scenario database the coordination server works on: the constructor passes the name,
 * projector and clock to ScenarioImpl with null as the third argument, then registers one entity
 * manager per entity kind. The controller later fetches the "FLIGHT", "FLIGHTPLAN" and "FIX"
 * managers by these exact names.
 */
package atc.coordination.server;

import atc.coordination.server.flight.CoordinatedFlightSvImpl;

import torretec.airspace.entity.Agreement;
import torretec.airspace.entity.Airport;
import torretec.airspace.entity.Fix;
import torretec.airspace.entity.Hold;
import torretec.airspace.entity.LOA;
import torretec.airspace.entity.MilitarySector;
import torretec.airspace.entity.Sector;
import torretec.airspace.entity.Unit;
import torretec.ifpl.entity.FlightPlan;

import gsdk.geometry.Projector;
import gsdk.scenario.ScenarioImpl;
import gsdk.utilities.TimeManager;

public class AtcCoordinationDatabase extends ScenarioImpl
{

    public AtcCoordinationDatabase(String name, Projector latLongConv, TimeManager simClock)
    {
        super(name, latLongConv,null, simClock);
        // Called explicitly after super, so every manager exists as soon as the constructor
        // returns.
        addEntityManagers();
    }

    @Override
    protected void addEntityManagers()
    {
        // Flights are stored as CoordinatedFlightSvImpl, which the controller's casts to
        // CoordinatedFlightSv rely on; FLIGHT and HOLD use the two-argument form without 0.0.
        addEntityManager("FLIGHT", CoordinatedFlightSvImpl.class.getName());
        addEntityManager("FIX", Fix.class.getName(), 0.0);
        addEntityManager("LOA", LOA.class.getName(), 0.0);
        addEntityManager("SECTOR", Sector.class.getName(), 0.0);
        addEntityManager("UNIT", Unit.class.getName(), 0.0);
        addEntityManager("RESTRICTED_AREA", MilitarySector.class.getName(), 0.0);
        addEntityManager("AIRPORT", Airport.class.getName(), 0.0);
        addEntityManager("AGREEMENT", Agreement.class.getName(), 0.0);
        addEntityManager("HOLD", Hold.class.getName());
        addEntityManager("FLIGHTPLAN", FlightPlan.class.getName(), 0.0);

    }

}
