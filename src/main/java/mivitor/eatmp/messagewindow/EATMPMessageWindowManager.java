package mivitor.eatmp.messagewindow;

import atc.coordination.client.dialogues.AgreementDialogueContext;
import atc.coordination.client.dialogues.UnitFlightLevelDialogue;
import atc.coordination.client.dialogues.UnitRouteDialogue;
import atc.coordination.client.flight.routecoordination.RouteCoordination;
import atc.coordination.common.agreements.values.LevelValue;
import atc.coordination.common.dialogues.AgreementDialogues;
import atc.fm.entity.Flight;

import torretec.airspace.entity.Unit;

import mivitor.graphics.messagewindow.MessageWindow;
import mivitor.graphics.messagewindow.MessageWindowManager;

import gsdk.entity.EntityChangeEvent;
import gsdk.entity.EntityManager;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.scenario.Scenario;

import java.rmi.RemoteException;

/**
 * Routes flight coordination dialogue changes to the message in / out windows.
 */
public class EATMPMessageWindowManager  extends MessageWindowManager {

	/**
	 * Set through setMessageInWindow and may stay null; subscriptions are made only when both
	 * windows are set.
	 */
	protected EATMPMessageWindow messageInWindow = null;

	/**
	 * Set through setMessageOutWindow and may stay null; see performSubscriptions.
	 */
	protected EATMPMessageWindow messageOutWindow = null;

	/**
	 * Used to ensure the data string concatenated with this string will
	 * produce a string unique to an entry in the message window.
	 */
	private final String COORD = "_COORD_";

	/* (non-Javadoc)
     * @see mivitor.graphics.messagewindow.MessageWindowManager#setMessageInWindow(mivitor.graphics.messagewindow.MessageWindow)
     */
    @Override
    public void setMessageInWindow(MessageWindow mw) {
        // Any window that is not an EATMPMessageWindow throws a ClassCastException here.
        messageInWindow = (EATMPMessageWindow) mw;
    }

    /* (non-Javadoc)
     * @see mivitor.graphics.messagewindow.MessageWindowManager#setMessageOutWindow(mivitor.graphics.messagewindow.MessageWindow)
     */
    @Override
    public void setMessageOutWindow(MessageWindow mw) {
        messageOutWindow = (EATMPMessageWindow) mw;
    }

    /*********************************************************************************************************************/
    /*																													 */
    /*                                         getMessageInWindow												  		 */
    /*																													 */
    /*********************************************************************************************************************/
    @Override
    public MessageWindow getMessageInWindow() {
        return messageInWindow;
    }

    /*********************************************************************************************************************/
    /*																													 */
    /*                                         getMessageOutWindow												  		 */
    /*																													 */
    /*********************************************************************************************************************/
    @Override
    public MessageWindow getMessageOutWindow() {
        return messageOutWindow;
    }


    /*********************************************************************************************************************/
    /*																													 */
    /*                		   Need to subscribe to any changes re coordination.	   								 */
    /*																													 */
    /*********************************************************************************************************************/
    @Override
    public void performSubscriptions(Scenario scenario) {

        // Return immediately if either of the windows are null window
        if (messageInWindow != null && messageOutWindow != null ) {

            // Todo: anomaly: listening for a flight to change in the scenario level detects when ANY entity inthe FLight entity
            // manager changes - in this sector and also in all other sectors - is it a problem and if so how to make differently.
            EntityManager flightEntities = scenario.getEntityManager("FLIGHT");

            // Handle the route proposal
            flightEntities.registerForChangeEvent("ROUTE_DIALOGUE", proposalEventHandler );

            // Handle the level proposals
            flightEntities.registerForChangeEvent("PEL_DIALOGUE", new LevelDialogueListener("PEL"));
            // There is one listener per level kind, and each builds keys with its own suffix.
            flightEntities.registerForChangeEvent("XFL_DIALOGUE", new LevelDialogueListener("XFL"));
        }

    }

    /**
     * Route proposal
     */
    private EventListener proposalEventHandler = new EventListener() {
        // Registered only when both windows are non-null, so neither is null-checked here.
        public void notify(EventObject e ) {
            Flight flight = (Flight) ((EntityChangeEvent) e).getSubject();
            RouteCoordination routeCoordination = flight.getRouteCoordination();
            UnitRouteDialogue routeDialogue = routeCoordination.getRouteDialogue();
            // Make a key
            String key = flight.getCallsign() + COORD + "TRAJ";

            // Remove the item
            messageInWindow.removeEntry(key);
            // Each change first removes the row from both windows, so a proposal that switched
            // direction or ended leaves no stale row.
            messageOutWindow.removeEntry(key);

            // Only ongoing or rejected dialogues are shown again; any other state keeps the row
            // removed.
            if ( routeDialogue != null && ( routeDialogue.isOngoing() || routeDialogue.isRejection() ) ) {

                // Update in, update out, update contacts
                if ( routeDialogue.dialogueContext.isIncoming ) {
                    // Incoming dialogues go to the in window, all others to the out window.
                    messageInWindow.addRouteProposalEntry(key, flight.getTime(), flight,
                            routeDialogue);

                } else {
                    messageOutWindow.addRouteProposalEntry(key, flight.getTime(), flight,
                            routeDialogue);
                }
            }
        };
    };
    /**
     * <p>This class allows multiple listeners on the agreement dialogue kinds (i.e. Level agreements)
     * To be handled.</p>
     */
    private class LevelDialogueListener implements EventListener {

        /**
         * Level identifier
         */
        private final String levelKind;

        /**
         * Given a distinct level value, allow identification in the listener methods if needed.
         * @param levelValue
         */
        public LevelDialogueListener(String levelValue) {
            // Holds "PEL" or "XFL"; it is the suffix of the entry key and selects the dialogue to
            // read.
            levelKind = levelValue;
        }

        /**
         * Try and keep it to one simple method... Remove the entry if there is one.
         * @param e
         * @throws RemoteException
         */
        @Override
        public void notify(EventObject e) throws RemoteException {
            Flight flight = (Flight) ((EntityChangeEvent)e).getSubject();
            // For example callsign + "_COORD_" + "PEL", which is the same key format as the route
            // proposal "TRAJ".
            String key = flight.getCallsign() + COORD + levelKind;

            // Removing first means each change replaces the row instead of adding a duplicate.
            if ( messageOutWindow != null ) {
                messageOutWindow.removeEntry(key);
            }

            if ( messageInWindow != null ) {
                messageInWindow.removeEntry(key);
            }

            // This stays null when no dialogue of this kind is shown, and then the row only gets
            // removed.
            UnitFlightLevelDialogue levelDialogue = null;
            int currentValue = 0;
            // == compares references, so levelKind must be the literal passed in
            // performSubscriptions.
            if ( levelKind == "PEL" ) {
                UnitFlightLevelDialogue pelDialogue = flight.getUnitCoordination().getPelDialogue();
                // An acknowledged PEL dialogue produces no row.
                if ( pelDialogue != null && !AgreementDialogues.isAcknowledge(pelDialogue.getDialogue()) ) {
                    levelDialogue = pelDialogue;
                    currentValue = flight.getUnitCoordination().getPel();
                }
            } else if ( levelKind == "XFL" ) {
                UnitFlightLevelDialogue xflDialogue = flight.getUnitCoordination().getXflDialogue();
                // An XFL dialogue with dialogue code 3 produces no row.
                if ( xflDialogue != null && xflDialogue.getDialogue() != 3 ) {
                    levelDialogue = xflDialogue;
                    currentValue = flight.getUnitCoordination().getXfl();
                }
            }

            if ( levelDialogue != null ) {

                AgreementDialogueContext dialogueContext = levelDialogue.dialogueContext;

                boolean isOutgoing = dialogueContext.isOutgoing;
                Unit fromUnit = dialogueContext.remoteUnit;

                // The dialogue direction picks the window; fromUnit is always the remote unit.
                EATMPMessageWindow messageWindow = isOutgoing ? messageOutWindow : messageInWindow;
                // The dialogue code is passed as the message type, and the out window filters it
                // with isRequest.
                messageWindow.addEntry(key, e.getTime(), flight, fromUnit, levelKind, currentValue,
                        ((LevelValue) levelDialogue.agreementValue).flightLevel,
                        levelDialogue.getDialogue() );

                // Todo: put the flight in New flights or Incoming flights list as needed + remove from it when dialogue ends.
            }
        }


    }


}
