/*
 * Tracks the ground-side datalink dialogues of one flight. `initialise` looks up the "DL.GND"
 * service and builds three dialogue trackers, one each for the lateral, profile and transfer
 * channels. The query methods use those trackers to answer whether a dialogue is open for given
 * clearance attribute bits. The uplink methods forward to the service. The receive methods update
 * tracker states as requests and replies arrive, and most of them raise a "DatalinkState" change
 * event on the flight. `initialise` must run before any other method, because every field used
 * here is null until then. A tracker state of -1 is what the has-methods treat as no open
 * dialogue.
 */
package atc.datalink.entity;

import atc.common.entity.FlightIdentity;
import atc.datalink.channels.DatalinkChannels;
import atc.datalink.client.events.DatalinkClearanceEvent;
import atc.datalink.client.events.DatalinkResponseListener;
import atc.datalink.client.events.DatalinkTransferEvent;
import atc.datalink.client.ground.GroundDatalinkService;
import atc.fm.entity.Clearance;
import atc.fm.entity.Flight;

import gsdk.scenario.Scenario;

public class DatalinkedGroundFlightImpl extends DatalinkedFlightImpl implements DatalinkedGroundFlight {
    protected GroundDatalinkService datalink; 
    protected Scenario scenario;
    private CurrentClearanceDialogue lateralClearanceDialogue;
    private CurrentClearanceDialogue profileClearanceDialogue;
    private CurrentDatalinkDialogue transferDialogue;
    protected DatalinkChannels datalinkChannels;
    
    public void initialise(FlightIdentity flight) {
        super.initialise(flight);
        scenario = flight.getEntityContext().getScenario();
        // The service is fetched by name and cast, so a scenario that registers something else
        // under "DL.GND" fails here with a ClassCastException.
        datalink = (GroundDatalinkService) scenario.getService("DL.GND");
        datalinkChannels = datalink.getDatalinkChannels();
        lateralClearanceDialogue = new CurrentClearanceDialogue(datalinkChannels.getLateralChannel());
        profileClearanceDialogue = new CurrentClearanceDialogue(datalinkChannels.getProfileChannel());
        transferDialogue = new CurrentDatalinkDialogue(datalinkChannels.getTransferChannel());
    }

    public DatalinkChannels getDatalinkChannels() {
        return datalinkChannels;
    }
    
    public int getLateralDialaogueState() {
        return lateralClearanceDialogue.dialaogueState;
    }
    
    public int getProfileDialaogueState() {
        return profileClearanceDialogue.dialaogueState;
    }

    public int getTransferDialaogueState() {
        return transferDialogue.dialaogueState;
    }

    /**
     * Lateral is checked before profile, so when the attributes map to both channels and both
     * dialogues match, the lateral state is returned. A dialogue only matches when it is not -1
     * and its clearance shares a bit with the attributes through `hasClearanceDialogue`. The
     * result is -1 when neither matches.
     */
    public int getClearanceDialogueState(int clearanceAttributes) {
        if (datalinkChannels.isLateralChannel(clearanceAttributes) &&
            lateralClearanceDialogue.dialaogueState != -1 && 
            hasClearanceDialogue(lateralClearanceDialogue.getClearance(), clearanceAttributes)) {
            
            return lateralClearanceDialogue.dialaogueState;
        }
        if (datalinkChannels.isProfileChannel(clearanceAttributes) &&
            profileClearanceDialogue.dialaogueState != -1 && 
            hasClearanceDialogue(profileClearanceDialogue.getClearance(), clearanceAttributes)) {
            
            return profileClearanceDialogue.dialaogueState;
        }
        return -1;
    }

    public boolean hasLateralClearanceDialogue() {
        if (lateralClearanceDialogue.dialaogueState != -1) {
            return true;
        }
        return false;
        
    }

    public boolean hasProfileClearanceDialogue() {
        if (profileClearanceDialogue.dialaogueState != -1) {
            return true;
        }
        return false;
        
    }

    public boolean hasClearanceDialogue() {
        // Only the two clearance dialogues count here; an open transfer dialogue does not make
        // this true.
        if (lateralClearanceDialogue.dialaogueState == -1 && profileClearanceDialogue.dialaogueState == -1) {
            return false;
        }
        
        return true;
    }

    /**
     * Uses the same matching rules and lateral-first order as `getClearanceDialogueState`, but
     * reports only whether a match exists.
     */
    public boolean hasClearanceDialogue(int clearanceAttributes) {
        if (datalinkChannels.isLateralChannel(clearanceAttributes) &&
            lateralClearanceDialogue.dialaogueState != -1 && 
            hasClearanceDialogue(lateralClearanceDialogue.getClearance(),clearanceAttributes)) {
            
            return true;
        }
        if (datalinkChannels.isProfileChannel(clearanceAttributes) &&
            profileClearanceDialogue.dialaogueState != -1 && 
            hasClearanceDialogue(profileClearanceDialogue.getClearance(),clearanceAttributes)) {
            
            return true;
        }
        return false;
    }

    public boolean hasTransferDialogue() {
        if (transferDialogue.dialaogueState != -1) {
            return true;
        }
        
        return false;
    }

    public CurrentClearanceDialogue getLateralClearanceDialaogue() {
        return lateralClearanceDialogue;
    }

    public CurrentClearanceDialogue getProfileClearanceDialaogue() {
        return profileClearanceDialogue;
    }

    /**
     * Returns the matching tracker itself rather than its state, with the same lateral-first rule,
     * or null when no open dialogue matches.
     */
    public CurrentClearanceDialogue getClearanceDialogue(int clearanceAttributes) {
        boolean isLateral = datalinkChannels.isLateralChannel(clearanceAttributes);
        boolean isProfile = datalinkChannels.isProfileChannel(clearanceAttributes);
        
        if (isLateral &&
            lateralClearanceDialogue.dialaogueState != -1 && 
            hasClearanceDialogue(lateralClearanceDialogue.getClearance(),clearanceAttributes)) {
            
            return lateralClearanceDialogue;
        }
        if (isProfile &&
            profileClearanceDialogue.dialaogueState != -1 && 
            hasClearanceDialogue(profileClearanceDialogue.getClearance(),clearanceAttributes)) {
            
            return profileClearanceDialogue;
        }
        
        return null;
    }

    public boolean canUplinkClearance(int clearanceAttributes) {
        // Two conditions must hold: the flight's handover must be assumed, and none of the channel
        // bits for these attributes may be set in `getChannelStatus()`. For example, status 0b01
        // with channel bits 0b10 gives 0b01 & 0b10 = 0, so the uplink is allowed. The cast to
        // `Flight` fails if the wrapped flight is not one.
        if (((Flight) flight).getHandover().isAssumed() && (this.getChannelStatus() & datalinkChannels.getChannels(clearanceAttributes)) == 0 ) {
            return true;
        }
        return false;
    }

    public void uplinkClearance(Clearance clearance, DatalinkResponseListener listener) {
        datalink.uplinkClearance((Flight) flight,clearance,listener);
    }

    public boolean canUplinkTransfer() {
        // A transfer can be uplinked only when every channel bit is clear, unlike a clearance,
        // which checks only its own channels.
        if (getChannelStatus() == 0) {
            return true;
        }
        return false;
    }

    public void uplinkTransfer() {
        datalink.uplinkTransfer((Flight) flight);
    }

    /**
     * A tracker is cleared only when its channel bit appears in `channelBitset` and its state is 5
     * or 6; trackers in any other state are left alone. Both notifications below fire even when
     * nothing was cleared.
     */
    public void clearErrorDialogues(int channelBitset) {
        if ((channelBitset & lateralClearanceDialogue.datalinkChannel) != 0) {
            int dialogue = lateralClearanceDialogue.dialaogueState ;
            if (dialogue == 5  ||
                dialogue == 6) {
                lateralClearanceDialogue.clear();
            }
        }
        if ((channelBitset & profileClearanceDialogue.datalinkChannel) != 0) {
            int dialogue = profileClearanceDialogue.dialaogueState ;
            if (dialogue == 5  ||
                dialogue == 6) {
                profileClearanceDialogue.clear();
            }
        }
        flight.notifyChangeEvent("DatalinkState");
        datalink.notifyLocalDatalinkStatusChange((Flight) flight);
    }

    /**
     * A clearance that maps to both channels puts the same clearance, state 0 and listener into
     * both trackers. No event is raised when it maps to neither.
     */
    public void receiveInitialClearanceRequest(Clearance clearance, DatalinkResponseListener listener) {
        boolean dialogueSet = false;
        boolean isLateral = datalinkChannels.isLateralChannel(clearance);
        boolean isProfile = datalinkChannels.isProfileChannel(clearance);
        
        if (isLateral) {
            dialogueSet = true;
            lateralClearanceDialogue.setClearance(clearance, 0, listener);
        }
        
        if (isProfile) {
            dialogueSet = true;
            profileClearanceDialogue.setClearance(clearance, 0, listener);
        }
        
        if (dialogueSet) {
            flight.notifyChangeEvent("DatalinkState");
        }
    }

    public void receiveClearanceRequest(DatalinkClearanceEvent dce) {
        boolean dialogueSet = false;
        boolean isLateral = datalinkChannels.isLateralChannel(dce.clearance);
        boolean isProfile = datalinkChannels.isProfileChannel(dce.clearance);

        // A dialogue already at state 0 is left as it is. This keeps the listener set by
        // `receiveInitialClearanceRequest`, because this path passes none.
        if (isLateral && lateralClearanceDialogue.dialaogueState != 0) {
            dialogueSet = true;
            lateralClearanceDialogue.setClearance(dce.clearance, 0, null);
        }
        
        if (isProfile && profileClearanceDialogue.dialaogueState != 0) {
            dialogueSet = true;
            profileClearanceDialogue.setClearance(dce.clearance, 0, null);
        }
        
        if (dialogueSet) {
            flight.notifyChangeEvent("DatalinkState");
        }
    }

    public void receiveTransferRequest() {
        // The transfer state is set to 2 whatever its previous value was.
        transferDialogue.setDialaogue(2);
        flight.notifyChangeEvent("DatalinkState");
    }

    public void receiveClearanceReply(DatalinkClearanceEvent dce, int dialog) {
        boolean notificationGiven = false;
        boolean isLateral = datalinkChannels.isLateralChannel(dce.clearance);
        boolean isProfile = datalinkChannels.isProfileChannel(dce.clearance);
        
        // The reply state is stored first, so for any value other than 1 the trackers keep their
        // clearance at the new state.
        if (isLateral) {
            lateralClearanceDialogue.setDialaogue(dialog);
        }
        if (isProfile) {
            profileClearanceDialogue.setDialaogue(dialog);
        }
        
        // With value 1 the matching trackers are cleared after notifying. Because
        // `notificationGiven` is set after the lateral branch even when the lateral listener is
        // null, a clearance on both channels never reaches the profile listener. Example: dialog 1
        // on both channels notifies the lateral listener once, then clears both trackers.
        if (isLateral && dialog == 1) {
            if (lateralClearanceDialogue.listener != null) {
                lateralClearanceDialogue.listener.notifyResponse(dce);
            }
            lateralClearanceDialogue.clear();
            notificationGiven = true;
        }
        if (isProfile && dialog == 1) {
            if (!notificationGiven && profileClearanceDialogue.listener != null) {
                profileClearanceDialogue.listener.notifyResponse(dce);
            }
            profileClearanceDialogue.clear();
            notificationGiven = true;
        }
        
        flight.notifyChangeEvent("DatalinkState");;
    }
    
    public void receiveTransferReply(DatalinkTransferEvent dte, int transferState) {
        // A reply that arrives with no open transfer dialogue (-1) is ignored, though the change
        // event still fires.
        if (transferDialogue.dialaogueState != -1) {
            transferDialogue.dialaogueState = transferState;
        }
        flight.notifyChangeEvent("DatalinkState");
    }
    
    /**
     * The clearance's current and resume states are OR-ed together before masking. Example: state
     * 0b0100 and resume 0b0001 with attributes 0b0001 give 0b0101 & 0b0001 = 1, so the result is
     * true. A null clearance is always false.
     */
    private boolean hasClearanceDialogue(Clearance clr, int attributes) {
        if (clr != null && ((clr.getState() | clr.getResumeState()) & attributes) != 0) {
            return true;
        }
        
        return false;
   }
}
