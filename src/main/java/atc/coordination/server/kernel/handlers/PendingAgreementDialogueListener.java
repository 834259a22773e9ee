package atc.coordination.server.kernel.handlers;

import atc.coordination.common.dialogues.AgreementDialogue;
import atc.coordination.server.flight.CoordinatedFlightSv;
import atc.coordination.server.flight.HandoverCoordinator;
import atc.coordination.server.kernel.AtcAuthorityRecord;
import atc.coordination.server.kernel.FlightRecord;
import atc.coordination.server.messages.AgreementDialogueMessage;

import gsdk.entity.EntityChangeEvent;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.middleware.server.ComponentControllerImpl;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;
import java.util.List;

/**
 * Notified of pending AgreementDialogue events, sends an AgreementDialogue message to interested AtcAuthorities.
 */
public class PendingAgreementDialogueListener implements EventListener{


  private final ComponentControllerImpl componentController;
  private final List atcAuthorityRecords;
  /**
   * The buffer is refilled on each notify and reused across calls.
   */
  private MessageList messageList = new MessageList();


  public PendingAgreementDialogueListener(final ComponentControllerImpl componentController, final List atcAuthorityRecords) {
    this.componentController = componentController;
    this.atcAuthorityRecords = atcAuthorityRecords;
  } // PendingAgreementDialogueListener


  /**
   * One message is sent per dialogue per interested authority. The outer loop keeps dialogue
   * order, so every authority gets the dialogues in the order they were pushed.
   */
  public void notify(EventObject e) throws RemoteException {

    // get the changed flight
    CoordinatedFlightSv flight = (CoordinatedFlightSv) ((EntityChangeEvent) e).getSubject();
    // If there are no pending dialogues the outer loop does not run and nothing is sent.
    HandoverCoordinator flightHandover = flight.getHandoverCoordinator();


    // get the pending AgreementDialogue messages
    // the notification list is cleared when read
    messageList.set(flightHandover.getPendingAgreementDialogues());


    // process all pending AgreementDialogue
    for (int i = 0; i < messageList.getList().size(); i++) {

      // get the AgreementDialogue
      AgreementDialogue agreementDialogue = (AgreementDialogue)messageList.getList().get(i);


      // create and send a AgreementDialogueMessage for every interested AtcAuthority
      for (int j = 0; j < atcAuthorityRecords.size(); j++) {

        // An authority without a FlightRecord for this flight never receives agreement dialogues,
        // whatever units the dialogue names.
        AtcAuthorityRecord atcAuthorityRecord = (AtcAuthorityRecord) atcAuthorityRecords.get(j);

        // get the flight record for tracking information
       FlightRecord flightRec = atcAuthorityRecord.getFlightRecord(flight);


        // if the authority has been sent tracking information, and they are interested in the dialogue message, send the message
        if (flightRec != null && flightRec.isInterestedInDialogue(flight, agreementDialogue.getExitingUnit(), agreementDialogue.getEntryUnit())) {
          // Each message is addressed to one authority's partner id, so the same dialogue is
          // published once per matching authority.
          AgreementDialogueMessage msg = new AgreementDialogueMessage(atcAuthorityRecord.atcAuthority.partnerId, agreementDialogue);
          componentController.notifySubscribers(msg);

          // log actions
          Reporter.Debug("PendingAgreementDialogueListener: sent AgreementDialogueMessage - " + agreementDialogue);

        }


      } // for atcAuthorityRecords
    } // for

  } // notify


} // PendingAgreementDialogueListener class
