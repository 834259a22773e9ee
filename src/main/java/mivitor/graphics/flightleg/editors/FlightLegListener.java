package mivitor.graphics.flightleg.editors;

import mivitor.graphics.flightleg.FlightLeg;
import mivitor.screenmanager.ScreenManager;
import mivitor.screenmanager.trajectorymodification.FlightModifier;

import gsdk.aws.event.AwsButtonListener;

/**
 * Common interface for <code>FlightLegListeners</code> to ensure a common set of context
 * information is passed to them.<br/>
 * For example, a feature of the displayed flight profile windows is to permit a controller
 * to modify a flight trajectory by redirecting it to a waypoint. This is achieved by
 * the controller clicking on a button on the window, which is handled by a <code>
 * FlightLegListener</code> which implements this interface.
 *
 */
public interface FlightLegListener extends AwsButtonListener
{
    /**
     * Listeners are built through a no-argument constructor, so their context arrives here
     * instead. The flight modifier passed in may be null.
     */
    public void initialise(ScreenManager screenManager, FlightModifier flightModifier,
                           FlightLeg flightLeg);
}
