package mivitor.echoes.aclabel.buttons.alert;

import atc.fm.entity.Flight;
import atc.fm.events.ResetPlanEvent;
import atc.fpm.entity.Deviation;

import mivitor.graphics.buttons.DeviationButton;

import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.widget.AwsWindow;
import gsdk.entity.EntityChangeEvent;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.EventScheduler;

public class SpdDeviationButton extends DeviationButton
{
    /**
     * Shown when there is no deviation to display.
     */
    private static final String NULL_LABEL = "";
    private DeviationButtonTextFormatter deviationTextFormatter =
        new DeviationButtonTextFormatter();


    public SpdDeviationButton(AwsWindow parent, Flight flight)
    {
        super(parent, flight);
    }

    
    /**
     *  Override DeviationButton.validate() because in this case we only
     *  want to be registered for deviation change events, not the more
     *  general state change events which are already fielded by the callsign.
     */
    public void validate()
    {
        if (isInitialised())
        {
            super.validate();
            // Registered only after an initialised validate, so this label reacts to deviation
            // changes alone.
            deviationSubscription = flight.registerForChangeEvent("Deviation", deviationListener);
        }
    }


    /**
     *  Override to avoid registering for this label for the FA state
     *  changes that are already taken care of by the parent class.
     */
    protected void setDeviationListener()
    {
    }


    /**
     *  Listener for deviation change events inserted into the flight's event queue.
     *
     */
    private EventListener deviationListener = new EventListener()
    {
        public void notify(EventObject e)
        {
            // Assumes the event is an EntityChangeEvent whose subject is a Flight.
            EntityChangeEvent ECE = (EntityChangeEvent)e;
            Flight flight = (Flight)ECE.getSubject();
            Deviation deviation = flight.getDeviation();

            // A vertical deviation counts as settled once the cleared level equals the aircraft's
            // actual level. Any other deviation is always shown.
            if ((deviation != null) &&
                (!deviation.isVerticalDeviation() ||
                (flight.getClearance().getCFL() != flight.getTrack().getAircraftKinematics().getAFL())))
            {
                setLabel(deviationTextFormatter.getText(deviation));
                setSensitive(true);
            }
            else
            {
                // Clear our customise label when related deviation is RESET.
                setLabel(NULL_LABEL);
                setSensitive(false);
            }
        }
    };


    /*****************************************************************************************************
     *******************************  Methods for AwsEventTypes  *****************************************
     *****************************************************************************************************/
 

    public AwsActionAdaptor deviationActionAdaptor = new AwsActionAdaptor()
    {
        public void button1Action(AwsEvent e)
        {
            EventScheduler scheduler = flight.getEventManager();
            // The label is not cleared here; it changes only when deviationListener runs.
            scheduler.scheduleNow(new ResetPlanEvent(flight, "GROUND"));
        }
    };
 }
