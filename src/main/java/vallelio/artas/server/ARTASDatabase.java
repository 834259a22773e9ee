/*
 * Scenario that registers entity managers for tracks, airports, flight plans and track sources as
 * soon as it is built. A failure to create the track manager is only reported, and the other three
 * managers are still registered.
 */
package vallelio.artas.server;

import atc.tisb.entity.TrackEntityManager;

import torretec.airspace.entity.Airport;
import torretec.airspace.entity.TrackSource;
import torretec.ifpl.entity.FlightPlan;

import gsdk.application.ApplicationContext;
import gsdk.entity.IllegalCreationException;
import gsdk.scenario.ScenarioImpl;
import gsdk.utilities.Reporter;

public class ARTASDatabase extends ScenarioImpl {

    public ARTASDatabase(ApplicationContext context) {
        super(context);
        // This runs inside the constructor, so a subclass override of addEntityManagers would run
        // before that subclass's own fields are initialised.
        addEntityManagers();
    }

    @Override
    public void addEntityManagers() {
        try {
            addEntityManager(new TrackEntityManager());
        }
        catch (IllegalCreationException e) {
            Reporter.Error("Failed to create manager for class " + TrackEntityManager.class.getName());
        }
        addEntityManager("AIRPORT", Airport.class.getName());
        addEntityManager("FLIGHTPLAN", FlightPlan.class.getName());
        addEntityManager(TrackSource.TYPE_ID, TrackSource.class.getName());
    }

}
