/*
 * Shows a flight's unit-coordination XFL in an aircraft label and switches to a proposed level
 * while an XFL dialogue request is open. validate subscribes to the flight's "XFL_DIALOGUE" and
 * "XFL" change events and attaches the click handler, and destroy releases both subscriptions. The
 * two listeners update the label text and the incomingCoordination flag. drawBackground and
 * getForeground read that flag, so a remotely initiated request is drawn as a
 * coordination-coloured block. A button-1 click opens a DatalinkXflMenu for choosing a new level,
 * but only under the handover and dialogue conditions checked there.
 */
package mivitor.echoes.aclabel.buttons;

import atc.coordination.client.flight.agreements.AgreementCoordination;
import atc.coordination.client.flight.handover.FlightHandover;
import atc.fm.entity.Flight;

import mivitor.echoes.menus.DatalinkXflMenu;
import mivitor.graphics.colourfunctions.LabelColour;
import mivitor.graphics.label.FieldButton;

import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.widget.AwsWindow;
import gsdk.entity.EntityChangeEvent;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.SubscriptionID;

import java.awt.Color;
import java.awt.Graphics;
import java.rmi.RemoteException;

public class XflButton extends FieldButton
{
    public static final String BUTTON_NAME = ".PEL";
    private Flight flight;
    /**
     * Set true only while an open XFL dialogue request was initiated remotely; any XFL change
     * resets it.
     */
    private boolean incomingCoordination = false;

    /**
     * Subscriptions made on the flight in validate, released in destroy.
     */
    private SubscriptionID xflDialogueSubscription;
    private SubscriptionID xflSubscription;

    /**
     * The widget name is the parent window's name plus ".PEL", and the label starts at the current
     * XFL before any event arrives.
     */
    public XflButton(AwsWindow parent, Flight flight)
    {
        super(parent, parent.getName() + BUTTON_NAME);
        this.flight = flight;
        setLabel(Integer.toString(flight.getUnitCoordination().getXfl()));
    }

    public void validate()
    {
        // Subscriptions are only made once initialised; otherwise both subscription fields stay
        // null.
        if (isInitialised())
        {
            super.validate();
            xflDialogueSubscription = flight.registerForChangeEvent("XFL_DIALOGUE", xflProposalListener);
            xflSubscription = flight.registerForChangeEvent("XFL", xflListener);
            addActionListener(xflActionAdaptor);

        }
    }

    /**
     * Unregisters from the flight events
     */
    public void destroy()
    {
        // The subscriptions stay null when validate ran before initialisation.
        if (xflDialogueSubscription != null)
            flight.unregisterForEvent(xflDialogueSubscription);
        if (xflSubscription != null)
            flight.unregisterForEvent(xflSubscription);
        super.destroy();
    }

    public void drawBackground(Graphics g, int x, int y, int width, int height)
    {
        // A remote proposal fills the whole field area with the coordination colour instead of the
        // normal background.
        if (incomingCoordination)
        {
            g.setColor(LabelColour.COORDINATION_COLOUR);
            g.fillRect(x, y, width, height);
        }
        else
        {
            super.drawBackground(g, x, y, width, height);
        }
    }

    public Color getForeground()
    {
        // While highlighted, the text takes the flight's track data block colour rather than the
        // field's usual foreground.
        return incomingCoordination ? LabelColour.getTrackDataBlockColour(flight) : super.getForeground();
    }

    public AwsActionAdaptor xflActionAdaptor = new AwsActionAdaptor()
    {
        public void button1Action(AwsEvent e)
        {
            FlightHandover handover = flight.getHandover();
            AgreementCoordination coordination = flight.getUnitCoordination();
            // No menu opens while an open dialogue was initiated locally, and one opens only when
            // the handover is assumed or advanced.
            if (!(coordination.hasOpenXflDialogue() && coordination.getXflDialogue().dialogueContext.isInitiatedLocally))
                if (handover.isAssumed() || handover.isAdvanced())
                {
                    // The menu starts at the proposed level if a dialogue is open (e.g. proposal
                    // 340 over XFL 360 gives 340), otherwise at the current XFL.
                    int xfl = coordination.hasOpenXflDialogue() ? coordination.getXflDialogue().getFlightLevel() : coordination.getXfl();
                    DatalinkXflMenu xflMenu = new DatalinkXflMenu(flight.getComponentContext().database, flight, xfl, getCursorPosition());
                    // The menu is placed at the cursor position on the display's "Menus" layer.
                    getDisplay().addWidget(xflMenu, "Menus");
                }
        }
    };

    private EventListener xflListener = new EventListener()
    {
        public void notify(EventObject e) throws RemoteException
        {
            EntityChangeEvent ECE = (EntityChangeEvent) e;
            Flight flight = (Flight) ECE.getSubject();
            setLabel(Integer.toString(flight.getUnitCoordination().getXfl()));
            // A committed XFL change ends any incoming highlight; unlike the proposal listener,
            // this one does not call requestFormat.
            incomingCoordination = false;
        }
    };

    private EventListener xflProposalListener = new EventListener()
    {
        public void notify(EventObject e)
        {
            EntityChangeEvent ECE = (EntityChangeEvent) e;
            Flight flight = (Flight) ECE.getSubject();
            AgreementCoordination coordination = flight.getUnitCoordination();
            // Only an open dialogue that is a request shows its proposed level; any other dialogue
            // state falls back to the agreed XFL.
            if (coordination.hasOpenXflDialogue() && coordination.getXflDialogue().isRequest())
            {
                setLabel(Integer.toString(coordination.getXflDialogue().getFlightLevel()));
                // A locally initiated request shows the proposed level without the coordination
                // highlight.
                incomingCoordination = coordination.getXflDialogue().dialogueContext.isInitiatedRemotely;
            }
            else
            {
                setLabel(Integer.toString(coordination.getXfl()));
                incomingCoordination = false;
            }
            // Reformats so the new label and colours are redrawn.
            requestFormat();
        }
    };
}
