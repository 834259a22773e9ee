package atc.pm.client;

import torretec.airspace.entity.Runway;
import torretec.airspace.entity.SID;

import gsdk.events.EventListener;
import gsdk.events.SubscriptionID;
import gsdk.geometry.Position;
import gsdk.middleware.client.ComponentService;

/**
 * This is the client view of the PM service for departures, runway and SID changes, touchdowns and
 * state vectors. hasPM tells callers whether a PM controller is reachable for the calls that
 * depend on it.
 */
public interface AirportControlService extends ComponentService
{
    /**
     * Registers for touchdown events associated with the AirportControlService.
     */
    SubscriptionID registerForTouchdownEvent(EventListener action);

    /**
     * Tells the service to assume control of all departing aircraft at the specified airport.
     */
    void assumeControlOfDepartures(String airportName);

    /**
     * Activates the specified flight.
     *
     * @param callsign The callsign of the flight to activate.
     * @param takeoffRunway The runway to use for takeoff, or null to let the PM choose the takeoff runway.
     * @param takeoffPosition The position to place the aircraft for takeoff.
     */
    void activateFlight(String callsign, Runway takeoffRunway, Position takeoffPosition);

    /**
     * Returns true if the PM service is available.
     */
    boolean hasPM();

    /**
     * Change the departure runway for a flight that is on the ground and not moving.
     * @param callsign for the aircraft that is waiting for changed runway.
     * @param newRunway new runway to use.
     */
    void changeRunway(String callsign, Runway newRunway);

    /**
     * Change the SID for a flight that is on the ground and not moving.
     * @param callsign for the aircraft that is waiting for changed SID.
     * @param newSID new SID to use.
     */
    void changeSID(String callsign, SID newSID);

    /**
     * Registers for state vector event from piloted flights controlled that the PilotAgent subscribes.
     * @param action - listener reference of the PilotAgent
     * @param interval - interval at which the PM transmits the state vectors.
     * @return SubscriptionId - id for the subscription of the state vector event.
     */
    SubscriptionID registerForStateVectorEvent(EventListener action, double interval);

}
