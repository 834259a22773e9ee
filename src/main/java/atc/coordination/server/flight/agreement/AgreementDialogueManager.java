package atc.coordination.server.flight.agreement;

import atc.coordination.common.agreements.Agreement;
import atc.coordination.common.agreements.values.AgreementValue;
import atc.coordination.common.authority.AtcAuthority;
import atc.coordination.common.authority.Role;
import atc.coordination.common.dialogues.AgreementDialogue;
import atc.coordination.server.CoordinationDefaults;
import atc.coordination.server.flight.CoordinatedFlightSv;
import atc.coordination.server.flight.handover.TransitedUnitSv;
import atc.coordination.server.flight.handover.UnitTransfer;
import atc.coordination.server.flight.monitoring.MonitoringMessageManager;

import torretec.airspace.entity.Unit;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

/**
 * This class is used to manage all agreement dialogues of a flight.
 * It is used on coordination server side to deal with implicit dialogues,
 * and to keep track of all current explicit dialogues.
 * 
 */
public class AgreementDialogueManager
{
    /**
     * Delay given to the timer of a newly tracked request. It is only armed when automatic
     * messages are enabled.
     */
    private static final double TIMEOUT = 180.0;
    /**
     * Delay re-armed on a tracked dialogue when a response with code 6 arrives for it.
     */
    private static final double STANDBY = 180.0;

    private final CoordinatedFlightSv flight;
    private AgreementUpdateListener agreementUpdateListener;
    private MonitoringMessageManager monitoringMessageManager;
    private final AgreementDialogueTimeoutListener timeoutListener;
	/**
	 * Tracked explicit dialogues keyed by AgreementDialogue.getDialogueId. There is at most one
	 * entry per id, so a new tracked request for the same id replaces the previous one.
	 */
	private HashMap currentAgreementDialogues = new HashMap();
    /**
     * Every valid or cancelled dialogue is pushed here. Callers of getPendingAgreementDialogues
     * share this same stack.
     */
    private Stack agreementMessageStack = new Stack();
    /**
     * Read once at construction, so later changes to the default do not affect an existing
     * manager.
     */
    private boolean automaticMessagesDisabled = CoordinationDefaults.SERVER_AUTO_MESSAGES_DISABLED;

	/*************************************************************************************************************************
	 * PUBLIC METHODS
	 *************************************************************************************************************************/
	public AgreementDialogueManager(CoordinatedFlightSv flight,
                                    AgreementUpdateListener agreementUpdateListener,
                                    MonitoringMessageManager monitoringMessageManager,
                                    AgreementDialogueTimeoutListener timeoutListener)
	{
        this.flight = flight;
        this.agreementUpdateListener = agreementUpdateListener;
        this.timeoutListener = timeoutListener;
        this.monitoringMessageManager = monitoringMessageManager;
    }

    /**
     * Returns the live stack rather than a copy, so clearing it in destroy is visible to the
     * caller.
     */
    public Stack getPendingAgreementDialogues()
    {
        return agreementMessageStack;
    }

    /**
     * Entry point for every dialogue. A request is either tracked with a timer or applied at once.
     * A response closes or extends a tracked dialogue. Only dialogues that pass these checks are
     * stacked and monitored, and they are also notified unless local.
     */
    public void makeAgreementDialogue(UnitTransfer unitTransfer, AgreementDialogue agreementDialogue, boolean isLocalDialaogue)
    {
        boolean validDialogue = false;
        AgreementValue proposedValue = agreementDialogue.agreementValue;
        // Dialogues for an agreement kind the entry unit does not hold are dropped silently.
        Agreement associatedAgreement = unitTransfer.getEntryUnit().getAgreement(proposedValue.getAgreementKind());
        if(associatedAgreement == null)
            return; // irrelevant agreement for entry unit - ignore dialogue
        // value of the agreement at the time the dialogue is received
        // => this value is used when dialogue leads to an update of flight strip
        // because in the meantime, the agreement value may have been
        // modified by mutliple dialogues, and just "looking" at the agreement
        // at the time the update is done is not correct since it may have been
        // modified several times again...
        AgreementValue agreementValueAtStart = associatedAgreement.getValue();

        //--------------- Checks for irrevelant dialogues ---------------
        if(agreementDialogue.isRequest() && ((AgreementSv)associatedAgreement).isDefaultValue() &&
           ((AgreementSv)associatedAgreement).getDefaultValue().equals(agreementDialogue.agreementValue))
        {
            // we received a dialogue for a default agreement value which had not been modified by the server
            // - do nothing, and simply update agreement target value to the default value
            ((AgreementSv)associatedAgreement).getModification().setNegotiatedValue(associatedAgreement.getValue());
            // Returns before stacking or notifying, so such a request leaves no trace in the
            // pending stack or in monitoring.
            return;
        }
        //------------------------------------------------------------------
        // nice piece of code that tells you whether a dialogue is referral or bilateral...
        boolean isReferralDialogue = false;

        if(agreementDialogue.isRequest()) // explicit coordination requests
        {
            // In handover states 1 and 7 a request is never tracked; it is applied immediately
            // instead.
            boolean notAdvanced = unitTransfer.getEntryUnit().getHandoverState() == 1
                                  || unitTransfer.getEntryUnit().getHandoverState() == 7;
            // referral dialogues only occur while the handover has not advanced
            isReferralDialogue = notAdvanced && !automaticMessagesDisabled && CoordinationDefaults.RAP_ENABLED;

            //--------------- Is the dialogue implicitly agreed or not? ---------------
            // NB: this is only done if there exists a green coordination - otherwise, we need a formal dialogue anyway
            boolean coordinationRequired = !agreementDialogue.isCoordinationAgreedVerbally() &&
                                           (agreementDialogue.getDialogue() == 1 || 
                                            !associatedAgreement.isGreenCoordination(proposedValue));

            // Only these requests get a timer. A request whose id is already tracked counts as a
            // counter-proposal.
            if( coordinationRequired && !notAdvanced )
            {
                //---> we send a dialogue, and wait for an answer as long as coordination is required
                String dialogueId = AgreementDialogue.getDialogueId(agreementDialogue);

                // Removing the entry first means the old dialogue is dropped before its
                // replacement is stored under the same id.
                AgreementDialogueSv ongoingDialogue = (AgreementDialogueSv)currentAgreementDialogues.remove(dialogueId);
                int requestCount = 0;
                if(ongoingDialogue != null)
                {
                    // this is a counter-proposal to an existing dialogue => increase counter proposal count
                    // NB: we have to do that before re-initializing the timer, since we retrieve the current counter proposal count...
                    requestCount = ongoingDialogue.getCounterProposalCount()+1;
                    // Cancelled so the replaced dialogue's timer cannot report a timeout for a
                    // dialogue that is no longer tracked.
                    ongoingDialogue.cancelTimeout();
                }

                // Counts run 0, 1, 2 for a first request and two counter-proposals on the same id.
                ongoingDialogue = new AgreementDialogueSv(agreementDialogue,requestCount);
                // dialogue timeout - no need to listen if automatic messages are disabled...
                if(!automaticMessagesDisabled)
                {
                    ongoingDialogue.setDialogueTimeoutListener(timeoutListener);
                    ongoingDialogue.setTimeout(TIMEOUT);
                }
                currentAgreementDialogues.put(dialogueId,ongoingDialogue);
            }
            else // ... implicitly received explicit requests ...
            {
                 //--->  we automatically accept the dialogue, and update agreement value
                agreementDialogue.setDialogue(2);
                // The referred value is set only when coordination is still required and the
                // dialogue is a referral. Otherwise the proposal becomes the negotiated value,
                // which also clears any referred value.
                if (coordinationRequired && isReferralDialogue) {
                    // referral dialogue => update referred agreement
                    ((AgreementSv) associatedAgreement).getModification().setReferredValue(proposedValue);
                } else {
                    // bilateral dialogue => update negotiated agreement
                    ((AgreementSv) associatedAgreement).getModification().setNegotiatedValue(proposedValue);
                }
            }

            // Every request reaching here is valid, whether tracked or applied.
            validDialogue = true;
        }
        else // responses etc...
        {
            AgreementDialogueSv ongoingDialogue = null;
            switch(agreementDialogue.getDialogue())
            {
                case 2 :
                    // Code 2 is applied only if it closes a tracked dialogue. An unmatched one is
                    // ignored.
                    ongoingDialogue = removeOngoingDialogue(agreementDialogue);
                    if(ongoingDialogue != null)
                    {
                        ((AgreementSv)associatedAgreement).getModification().setNegotiatedValue(proposedValue);
                        validDialogue = true;
                    }
                    break;
                case 4 :
                    ongoingDialogue = removeOngoingDialogue(agreementDialogue);
                    // Code 4 is always valid, but the referred value is reset only when the
                    // tracked dialogue still carries code 1.
                    if(ongoingDialogue != null && ongoingDialogue.getDialogue() == 1)
                    {
                        ((AgreementSv)associatedAgreement).getModification().resetReferredValue();
                        // Records the value left after the reset: negotiated, route-based or
                        // default.
                        agreementDialogue.setRapRecoverValue(associatedAgreement.getValue());
                    }
                    validDialogue = true;
                    break;
                case 6 :
                    // Uses get rather than remove because code 6 keeps the dialogue tracked and
                    // only re-arms its timer. Without a timer this has no effect.
                    ongoingDialogue = (AgreementDialogueSv)currentAgreementDialogues.get(agreementDialogue.getDialogueId());
                    if(ongoingDialogue != null)
                    {
                        ongoingDialogue.setTimeout(STANDBY);
                        validDialogue = true;
                    }
                    break;
                default :
                    // reject,cancel,...
                    ongoingDialogue = removeOngoingDialogue(agreementDialogue);
                    if(ongoingDialogue != null)
                        validDialogue = true;
                    break;
            }
        }

        // Valid dialogues are always stacked and monitored. The update listener is skipped for
        // local dialogues.
        if(validDialogue)
        {
            agreementMessageStack.add(agreementDialogue);
            monitoringMessageManager.addAgreementMonitorMessage(agreementDialogue);
            if(!isLocalDialaogue)
                agreementUpdateListener.notifyUpdate(agreementDialogue,unitTransfer,agreementValueAtStart,isReferralDialogue);
        }
    }

    // this method is used to make automatic referrals after a unit transfer occurred...
    public void makeAutomaticAgreementDialoguesAfterActivation(UnitTransfer activationTransfer, TransitedUnitSv assumedUnit)
    {
        // Without an activation transfer there is nothing to re-send.
        if(activationTransfer == null)
            return;

        if(automaticMessagesDisabled || !CoordinationDefaults.RAP_ENABLED)
            return;
        //------------------------------------------------------------------------------------------
        // if an agreement is in referred mode => make dialogue actual value
        //------------------------------------------------------------------------------------------
        List modifiedAgreements = activationTransfer.getEntryUnit().getModifiedAgreements();
        // The assumed unit is the requester of every automatic dialogue built below.
        AtcAuthority assumedAuthority = new AtcAuthority(new Role(2), new Unit[]{assumedUnit.getUnit()});

        for(int i=0; i<modifiedAgreements.size(); i++)
        {
            Agreement agreement = (Agreement)modifiedAgreements.get(i);
            // Only agreements holding a referred value are re-sent, as code 1 requests through the
            // normal path. getValue prefers the referred value, so that is the value sent.
            if(((AgreementSv)agreement).getModification().hasReferred())
            {
                AgreementDialogue dialogue = new AgreementDialogue(flight, assumedAuthority, assumedUnit.getUnit(),
                        activationTransfer.getEntryUnit().getUnit(),agreement.getValue(), 1);
                makeAgreementDialogue(activationTransfer,dialogue,false);
            }
        }
    }

	/**
	 * True only while a dialogue for this unit pair and kind is tracked. Requests applied at once
	 * are not counted.
	 */
	public boolean hasAgreementDialogue(Unit exitingUnit, Unit entryUnit, String agreementKind)
	{
		String id = AgreementDialogue.getDialogueId(exitingUnit, entryUnit, agreementKind);
		return currentAgreementDialogues.containsKey(id);
	}

	public void cancelDialogues(Unit exitingUnit,Unit entryUnit)
	{
		if(currentAgreementDialogues.size() > 0)
		{
			Iterator keys = currentAgreementDialogues.keySet().iterator();
			String id;
			while(keys.hasNext())
			{
				id = (String)keys.next();
				AgreementDialogueSv ongoingDialogue = (AgreementDialogueSv)currentAgreementDialogues.get(id);
				// Units are compared by reference, so only the same Unit instances match.
				if(ongoingDialogue.getExitingUnit() == exitingUnit && ongoingDialogue.getEntryUnit() == entryUnit)
				{
					// remove through the iterator so that iteration can go on
					keys.remove();
					ongoingDialogue.cancelTimeout();
					// Cancelled dialogues are marked with code 7, stacked and monitored, but the
					// update listener is not notified.
					ongoingDialogue.setDialogue(7);
					agreementMessageStack.add(ongoingDialogue);
                    monitoringMessageManager.addAgreementMonitorMessage(ongoingDialogue);
				}
			}
		}
	}

    /**
     * Cancels every timer before clearing the map, so no timeout is reported for a dropped
     * dialogue.
     */
    public void destroy()
    {
        agreementMessageStack.clear();
        Iterator iter = currentAgreementDialogues.values().iterator();
        while(iter.hasNext())
        {
            AgreementDialogueSv sv = (AgreementDialogueSv)iter.next();
            sv.cancelTimeout();
        }
        currentAgreementDialogues.clear();
    }
	/*************************************************************************************************************************
	 * PRIVATE METHODS
	 *************************************************************************************************************************/
	private AgreementDialogueSv removeOngoingDialogue(AgreementDialogue dialogue)
	{
		// Shared by responses that end a dialogue: it untracks the dialogue and stops its timer.
		// Returns null when nothing with that id is tracked.
		AgreementDialogueSv ongoingDialogue = (AgreementDialogueSv)currentAgreementDialogues.remove(dialogue.getDialogueId());
		if(ongoingDialogue != null)
			ongoingDialogue.cancelTimeout();
		return ongoingDialogue;
	}
}
