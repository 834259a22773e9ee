package mivitor.graphics.flightleg.editors;

import atc.fm.entity.Flight;

import mivitor.screenmanager.trajectorymodification.FlightModifier;

import gsdk.application.ApplicationContext;
import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsEvent;

/**
 * Listener used to acknowledge a rejected route. Closes the working trajectory of the flight
 * and resets its route dialogue.
 */

public class AckRejectedRouteListener extends AwsActionAdaptor
{
    private FlightModifier flightModifier;
    private Flight flight;

    public AckRejectedRouteListener(ApplicationContext context, Flight flight)
    {
        // Null when no FlightModifier plugin is registered; button1Action then skips closing the
        // working trajectory.
        this.flightModifier = (FlightModifier) context.getPlugin(FlightModifier.class, null);
        this.flight = flight;
    }

    public void button1Action(AwsEvent e)
    {
        if(flightModifier != null)
        {
            flightModifier.closeWorkingTrajectory(flight, true);
        }
        // Runs whether or not a FlightModifier exists, so the route dialogue is reset on every
        // acknowledgement.
        flight.getRouteCoordination().resetRouteDialogue();
    }
}
