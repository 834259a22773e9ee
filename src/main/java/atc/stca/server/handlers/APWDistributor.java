package atc.stca.server.handlers;

import atc.fm.entity.Flight;
import atc.fm.entity.SystemFlightPlan;
import atc.stca.entity.AreaProximityWarning;
import atc.stca.server.STCADefaults;
import atc.stca.server.messages.APWCreatedMessage;
import atc.stca.server.messages.APWDeletedMessage;

import torretec.airspace.entity.MilitarySector;

import gsdk.application.ApplicationContext;
import gsdk.entity.EntityManager;
import gsdk.events.EventObject;
import gsdk.geometry.LineSegment;
import gsdk.geometry.Position;
import gsdk.geometry.Volume;
import gsdk.middleware.server.ComponentControllerImpl;
import gsdk.middleware.server.ComponentMessageDistributor;
import gsdk.scenario.Scenario;
import gsdk.trajectory.Trajectory;

import java.util.List;

/**
 * Business logic to send out APWs.  Essentially, when a flight crosses a military 
 * sector boundary, an APW is added to the flight, and some badging information is sent 
 * out to the client.  When a flight is clear of the military sector another message
 * is sent.
 */

public class APWDistributor implements ComponentMessageDistributor {

    private ApplicationContext context;                 // Application context
    private ComponentControllerImpl controller;                      // APW controller
    private Scenario scenario;                         	// Scenario object
    private EntityManager flightManager;                // Reference to the EntityManager for flights
    private EntityManager militarySectorManager;        // Reference to the EntityManager for military sectors.
    /**
     * Incremented before each new APW is built, so the first id handed out is 1. Ids count up for
     * the life of this distributor and are never reused.
     */
    private int id = 0;                                 //keep a track of which apws have been distributed.

    /**
     * Creates a new APWDistributor given an application context.
     * @param context The application context providing the database.
     */
    public APWDistributor(ApplicationContext context) {
        this.context = context;
        this.flightManager = context.database.getEntityManager("FLIGHT");
        this.militarySectorManager = context.database.getEntityManager("RESTRICTED_AREA");
    }

    /**
     * Method to initialise the handler, passes a reference to the controller.
     * @param controller Reference to the controller.
     */
    @Override
    public void initialise(ComponentControllerImpl controller) {
        this.controller = controller;
        // This is the same database object as context.database, so APW times and message times
        // come from one clock. Until initialise runs, controller and scenario are null, so notify
        // must not be called before it.
        scenario = this.context.database;
    }

    /**
     * Method to perform the main business logic of the APWDistributor.
     * It matches together flights, with military sectors, the 
     * proximity of the flights to the military sectors etc.
     */
    @Override
    public void notify(EventObject e) {

        Flight flight;

        // Every event rescans every flight against every sector. The counts are read again on each
        // pass of the loop.
        for (int i = 0; i < flightManager.getEntityCount(); i++) {

            flight = (Flight) flightManager.getEntity(i);

            SystemFlightPlan sfpl = flight.getSystemFlightPlan("GROUND");
            // Flights with no "GROUND" plan or no trajectory are skipped entirely, so any APW they
            // already hold is neither created nor deleted here.
            if (sfpl != null) {
                Trajectory trajectory = sfpl.getTrajectory();
                if (trajectory != null) {
                    Position position = trajectory.getPosition(flight.getTime());

                    // position predicted after the look-ahead time
                    Position dstPosition = trajectory.getPosition(flight.getTime()+ STCADefaults.getApwLookAheadTime(context.name));
                    // The segment runs from the predicted position now to the predicted position
                    // after the look-ahead time configured for this context name.
                    LineSegment lookAhead = new LineSegment(position.x, position.y, position.z, dstPosition.x, dstPosition.y, dstPosition.z);

                    //look round all the militarys
                    for (int j = 0; j < militarySectorManager.getEntityCount(); j++) {
                        MilitarySector ms = (MilitarySector) militarySectorManager.getEntity(j);
                        boolean near = false;
                        for (int k = 0; k < ms.getAreas().length; k++) {

                            Volume volume = ms.getVolumes()[k];

                            //and are we passed it according to both current and lookahead positions for the aircraft?
                            if (volume.contains(flight) || checkForIntersection(volume, lookAhead, flight.getVelocity())) {
                                near = true;
                            }
                        }
                        // createAPW and deleteAPW act only on a change of state, so
                        // calling them on every event sends a message only when an APW
                        // appears or clears.
                        if (near) {
                            createAPW(flight, ms);
                        } else {
                            deleteAPW(flight, ms);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true when the look-ahead segment meets the volume at any point. A null or empty
     * intersection list counts as no intersection.
     */
    private boolean checkForIntersection(Volume volume, LineSegment line, double speed) {
        //check the intersection of the bounding volume for the entity and the hazard
        List intersections = line.getIntersectionPoints(volume, 0.0, 0.0);
        if (intersections != null && intersections.size() > 0) return true;
        return false;
    }

    /**
     * Does nothing if the flight already holds an APW for this sector. The same id is stored on
     * the APW and sent to clients, so the deletion message can report it later.
     */
    public void createAPW(Flight flight, MilitarySector militarySector) {
        if (!flight.hasAPW(militarySector)) {
            this.id++;
            //add the APW to the flight
            atc.stca.entity.AreaProximityWarning apw = new atc.stca.entity.AreaProximityWarning(flight , militarySector , this.context.database.getTime(), id);
            flight.addAPW(apw);

            //then send the message to the Client
            APWCreatedMessage acm = new APWCreatedMessage(this.scenario.getTime(), flight.getCallsign(),
                    militarySector.getName() , id);
            this.controller.notifySubscribers(acm);
        }
    }

    public void deleteAPW(Flight flight, MilitarySector militarySector) {
        if (flight.hasAPW(militarySector)) {
            // The id is read before removeAPW, because once the APW is removed it can no longer be
            // looked up by sector.
            int apwId = flight.getAPWForSector(militarySector).getN_apw();
            flight.removeAPW(militarySector);

            APWDeletedMessage adm = new APWDeletedMessage(this.scenario.getTime(), flight.getCallsign(),
                    militarySector.getName(), apwId);
            this.controller.notifySubscribers(adm);
        }
    }
}
