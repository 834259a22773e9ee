/*
 * Extends the datalinked flight with ground-side dialogue handling. Incoming requests and replies
 * arrive through the receive methods. Lateral, profile and transfer dialogue state can be queried,
 * either as numbers or as CurrentClearanceDialogue objects. Each uplink method has a matching
 * can-uplink query, and clearErrorDialogues resets dialogues on given channels.
 */
package atc.datalink.entity;

import atc.datalink.client.events.DatalinkClearanceEvent;
import atc.datalink.client.events.DatalinkResponseListener;
import atc.datalink.client.events.DatalinkTransferEvent;
import atc.fm.entity.Clearance;

public interface DatalinkedGroundFlight extends DatalinkedFlight
{
    public abstract void receiveInitialClearanceRequest(Clearance clearance, DatalinkResponseListener listener);

    public abstract void receiveClearanceRequest(DatalinkClearanceEvent clearanceEvent);

    public abstract void receiveTransferRequest();

    /**
     * The reply names the channel it came on, so the matching per-channel dialogue can be found.
     */
    public abstract void receiveClearanceReply(DatalinkClearanceEvent clearanceEvent, int datalinkChannel);

    public abstract void receiveTransferReply(DatalinkTransferEvent transferEvent, int bestChannelBitset);

    public abstract int getLateralDialaogueState();

    public abstract int getProfileDialaogueState();

    public abstract int getTransferDialaogueState();

    /**
     * Per-channel counterpart of the lateral and profile state getters, keyed by a channel bitset.
     */
    public abstract int getClearanceDialogueState(int datalinkChannel);

    public abstract boolean hasLateralClearanceDialogue();

    public abstract boolean hasProfileClearanceDialogue();

    public abstract boolean hasClearanceDialogue();

    /**
     * Overload that restricts the check to the given channel bitset.
     */
    public abstract boolean hasClearanceDialogue(int datalinkChannelBitset);

    public abstract boolean hasTransferDialogue();

    public abstract CurrentClearanceDialogue getLateralClearanceDialaogue();

    public abstract CurrentClearanceDialogue getProfileClearanceDialaogue();

    public abstract CurrentClearanceDialogue getClearanceDialogue(int datalinkChannelBitset);

    /**
     * Query paired with uplinkClearance; uplinkTransfer is paired with canUplinkTransfer in the
     * same way.
     */
    public abstract boolean canUplinkClearance(int datalinkChannelBitset);

    public abstract void uplinkClearance(Clearance clearance, DatalinkResponseListener listener);

    public abstract boolean canUplinkTransfer();

    public abstract void uplinkTransfer();

    /**
     * Takes a channel bitset, so several channels can be cleared in one call.
     */
    public abstract void clearErrorDialogues(int datalinkChannelBitset);
}
