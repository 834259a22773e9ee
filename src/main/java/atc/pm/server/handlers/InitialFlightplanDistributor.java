/*
 * Converts an InitialFlightPlanEvent into an InitialFlightPlanMessage. The FLIGHTPLAN entity
 * manager turns the flight plan into a description. The PILOT entity manager supplies the piloted
 * flight whose time stamps the message. Both managers are fetched once, in initialise.
 */
package atc.pm.server.handlers;

import atc.pm.entity.PilotedFlight;
import atc.pm.events.InitialFlightPlanEvent;
import atc.pm.server.PMControllerImpl;
import atc.pm.server.messages.InitialFlightPlanMessage;

import torretec.ifpl.entity.FlightPlan;
import torretec.ifpl.entity.FlightPlanDescription;

import gsdk.entity.EntityDescription;
import gsdk.entity.EntityManager;
import gsdk.events.EventObject;
import gsdk.middleware.server.ComponentControllerImpl;
import gsdk.middleware.server.ComponentMessageDistributor;
import gsdk.scenario.Scenario;

/**
 * Convert the InitialFlightPlan component event into a middleware
 * message.
 */
public class InitialFlightplanDistributor implements ComponentMessageDistributor
{
    private PMControllerImpl controller;
    private EntityManager ifplManager;
    private EntityManager pilotedFlightManager;

    @Override
    public void initialise(ComponentControllerImpl controller) 
    {
        this.controller = (PMControllerImpl) controller;
        Scenario database = controller.getContext().database;
        ifplManager = database.getEntityManager("FLIGHTPLAN");
        pilotedFlightManager = database.getEntityManager("PILOT");
    }
    
    @Override
    public void notify(EventObject e) 
    {
        InitialFlightPlanEvent ifpe = (InitialFlightPlanEvent) e;
        FlightPlan flightPlan = ifpe.getFlightPlan();
        String callsign = flightPlan.getCallsign();
        // The piloted flight is found by the flight plan's callsign and is used only for its time.
        PilotedFlight pilotedFlight = (PilotedFlight) pilotedFlightManager.getEntity(callsign);
        // createEntityDescription returns a general EntityDescription, so it is cast to
        // FlightPlanDescription for the message.
        EntityDescription FPD = ifplManager.createEntityDescription(flightPlan);
        InitialFlightPlanMessage ifpm = new InitialFlightPlanMessage(callsign, (FlightPlanDescription) FPD, pilotedFlight.getTime());
        controller.notifySubscribers(ifpm);
    }
}
