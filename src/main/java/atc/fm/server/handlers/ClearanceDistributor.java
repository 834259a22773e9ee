package atc.fm.server.handlers;

import atc.fm.client.ClearanceEvent;
import atc.fm.entity.Clearance;
import atc.fm.entity.ClearanceDescription;
import atc.fm.entity.Flight;
import atc.fm.server.FMControllerImpl;
import atc.fm.server.messages.ClearanceMessage;

import gsdk.events.EventObject;
import gsdk.middleware.server.ComponentControllerImpl;
import gsdk.middleware.server.ComponentMessageDistributor;

/**
 * Distributes clearance received from the controller to subscribed peers.
 */
public class ClearanceDistributor
    implements ComponentMessageDistributor
{

    private FMControllerImpl controller;

///////////////////////////////////////////////////////////////////////////////
// Class interface
///////////////////////////////////////////////////////////////////////////////

    /**
     * Default constructor.
     */
    public ClearanceDistributor()
    {
    }

///////////////////////////////////////////////////////////////////////////////
// ComponentMessageDistributor interface
///////////////////////////////////////////////////////////////////////////////

    /**
     * Initialise the Distributor.
     * @param controller FMController implementation
     */
    public void initialise(ComponentControllerImpl controller)
    {
        // initialise must be passed an FMControllerImpl, or this cast throws ClassCastException;
        // notify relies on it having run first.
        this.controller = (FMControllerImpl)controller;
    }

    /**
     * Handle ClearanceEvent's received from the client.
     * Output ClearanceMessage's contain clearance data.
     * @param e ClearanceEvent event object
     */
    public void notify(EventObject e)
    {
        // Only ClearanceEvents may be routed here; any other event type fails this cast.
        ClearanceEvent CLE = (ClearanceEvent)e;
        Flight flight = CLE.getFlight();
        String callsign = flight.getCallsign();
        // The clearance is always read from the GROUND system flight plan, whatever the event, so
        // the flight must already have one.
        Clearance clearance = flight.getSystemFlightPlan("GROUND").getClearance();
        // The message is stamped with the flight's own time rather than the time of distribution.
        controller.notifySubscribers(new ClearanceMessage(callsign,
                                                          new ClearanceDescription(clearance),
                                                          flight.getTime()));
    }

}
