package atc.fm.server.handlers;

import atc.fm.entity.Flight;
import atc.fm.events.SFPLDeletedEvent;
import atc.fm.server.FMControllerImpl;
import atc.fm.server.PlanId;
import atc.fm.server.messages.SFPLDeletedMessage;

import gsdk.events.EventObject;
import gsdk.middleware.server.ComponentControllerImpl;
import gsdk.middleware.server.ComponentMessageDistributor;

/**
 * SFPLDeletedEvent Distributor.
 */
public class SFPLDeletedDistributor
    implements ComponentMessageDistributor
{

    private FMControllerImpl controller;

///////////////////////////////////////////////////////////////////////////////
// Class interface
///////////////////////////////////////////////////////////////////////////////

    /**
     * Default constructor.
     */
    public SFPLDeletedDistributor()
    {
    }

///////////////////////////////////////////////////////////////////////////////
// ComponentMessageDistributor interface
///////////////////////////////////////////////////////////////////////////////

    /**
     * Initialise the object.
     * @param controller FMController implementation
     */
    public void initialise(ComponentControllerImpl controller)
    {
        this.controller = (FMControllerImpl)controller;
    }

    /**
     * Handle SFPLDeletedEvent's.
     * Output SFPLDeletedMessage's contain reference to the
     * system flight plan data that was deleted.
     * @param e SFPLDeletedEvent event object
     */
    public void notify(EventObject e)
    {
        // Only SFPLDeletedEvents may be routed here; any other event type fails this cast.
        SFPLDeletedEvent SDE = (SFPLDeletedEvent)e;

        Flight flight = (Flight)SDE.getFlight();
        String callsign = flight.getCallsign();
        // The tag says which of the flight's system flight plans was deleted.
        String tag = SDE.getTag();

        // Only the plan identifier (callsign plus tag) and the flight time are sent; no plan data
        // remains to describe.
        controller.notifySubscribers(new SFPLDeletedMessage(new PlanId(callsign, tag),
                                                            flight.getTime()));
    }

}
