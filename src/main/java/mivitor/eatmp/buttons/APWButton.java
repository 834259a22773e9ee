package mivitor.eatmp.buttons;

import atc.fm.entity.Flight;

import mivitor.graphics.buttons.AlertButton;

import gsdk.aws.widget.AwsWindow;
import gsdk.events.EventListener;
import gsdk.events.EventObject;

/**
 * Used to represent an AreaProximityWarning in alert mode.
 * Will display with the aircraft datablock
 * 
 */
public class APWButton extends AlertButton {

    private Flight flight;

    /**
     * Listens for AreaProximityWarning change events to update the button
     * This will highlight the flight data block associated with the APW
     */
    private class APWUpdateListener implements EventListener
    {
        /**
         * Runs highlight() at once, so the button shows the flight's current APW state before any
         * change event arrives.
         */
        public APWUpdateListener ()
        {
            // activate the button
            highlight();
        }

        public void notify(EventObject e)	
        {
            highlight();
        }

        public void highlight()
        {
            // Visible only while the flight has an APW. Alert mode is set either way, and the
            // parent is asked to reformat on every call.
            setVisible(flight.hasAPW());
            setAlertMode(true);
            getParent().requestFormat();
        }
    }

    // Static strings to allow resource specification using preferred names
    public static final String BUTTON_NAME = "ACL.APW";
    public static final String AIRSPACE = "AIRSPACE";

    /**
     * Public constructor to create the APW button, associate it an AreaProximityWarning and set the label 
     * @param parent --- the AwsWindow you wish to add to.
     * @param flight - flight to monitor for AreaProximityWarnings
     */
    public APWButton(AwsWindow parent, Flight flight)
    {
        super(parent, BUTTON_NAME);
        this.flight = flight;
        // flight must be assigned before this line, because the listener's constructor calls
        // highlight(), which reads flight.hasAPW().
        this.flight.registerForChangeEvent("AreaProximityWarning", new APWUpdateListener());
        setLabel(AIRSPACE);
    }
}
