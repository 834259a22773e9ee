package mivitor.graphics.flightleg.editors;

import mivitor.graphics.flightleg.FlightLeg;
import mivitor.screenmanager.ScreenManager;
import mivitor.screenmanager.trajectorymodification.FlightModifier;

import gsdk.aws.event.AwsButtonAdaptor;
import gsdk.aws.event.AwsEvent;

/**
 * Default FlightLegListener, starting a redirect edit of the flight when the flight leg button is pressed.
 */

public class FlightLegEditorListener extends AwsButtonAdaptor implements FlightLegListener
{

    protected ScreenManager screenManager;
    protected FlightModifier flightModifier;
    protected FlightLeg flightLeg;

    /**
     * The factory calls this right after reflective construction; until then all fields are null.
     */
    public void initialise(ScreenManager screenManager, FlightModifier flightModifier, FlightLeg flightLeg)
    {
        this.screenManager = screenManager;
        this.flightModifier = flightModifier;
        this.flightLeg = flightLeg;
    }

    /**
     * Default implementation of a click on the reroute flight button edits the flight's trajectory.
     */
    public void button1Pressed(AwsEvent e)
    {
        // With no FlightModifier plugin the button press does nothing.
        if(flightModifier != null)
        {
            // An editor is attached only when startModification accepts this flight leg.
            if(flightModifier.startModification(flightLeg))
            {
                OrderEditor editor = new RedirectEditor(screenManager, flightModifier, flightLeg);
                flightModifier.setEditor(flightLeg.getFlight(), editor);
            }
        }
    }

}
