package test.atc.scriptedtest.command.pwp;

import atc.common.orders.CFLOrder;
import atc.pm.client.PilotOrderRequestEvent;
import atc.pm.entity.PilotedFlight;

import gsdk.events.EventScheduler;

import java.rmi.RemoteException;

/**
 * PWPCFLCommand commands a flight to change its current flight level (altitude)
 * by transmitting a CFL order. If no climb rate is provided, the flight's
 * clearance climb rate is used instead.
 */
public class PWPCFLCommand extends PWPCommand {
    /**
     * Sentinel meaning no climb rate was given; an explicit climb rate equal to this value is
     * treated the same way.
     */
    private final static int defaultClimbRate = -101010101;

    private String callsign;
    private int flightLevel;
    private int climbRate;

    /**
     * Omitting the climb rate parameter results in commanding the flight to
     * climb at its assigned rate.
     * 
     * @param callsign
     * @param flightLevel
     * @param climbRate
     */
    public PWPCFLCommand(String callsign, int flightLevel, int climbRate) {
        this.callsign = callsign;
        this.flightLevel = flightLevel;
        this.climbRate = climbRate;
    }

    public PWPCFLCommand(String callsign, int flightLevel) {
        this(callsign, flightLevel, defaultClimbRate);
    }
    
    public boolean execute() throws RemoteException {
        // Don't execute the order if the flight does not yet exist
        PilotedFlight flight = getFlight(callsign);
        if(flight != null) {
            // The sentinel is resolved on each run, so executing again reads the
            // clearance anew.
            int rate = climbRate;
            if(climbRate == defaultClimbRate)
                rate = flight.getClearance().getAssignedRateOfClimb();
            
            EventScheduler eventScheduler = flight.getEventManager();
            eventScheduler.scheduleNow(new PilotOrderRequestEvent(new CFLOrder(flight, null, flightLevel, rate)));
            return true;
        }
        else
            return false;
    }
}
