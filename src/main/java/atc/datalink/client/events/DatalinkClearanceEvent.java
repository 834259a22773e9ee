/*
 * Datalink event that carries a clearance along with the initiator, flight, dialogue and channel
 * data held by the base event. It can turn itself into a reply message sent from another node. It
 * also renders a one-line transcription through formatting helpers that every instance shares.
 */
package atc.datalink.client.events;

import atc.common.entity.FlightIdentity;
import atc.datalink.client.DatalinkNode;
import atc.datalink.messages.DatalinkClearanceMessage;
import atc.datalink.messages.DatalinkMessage;
import atc.datalink.messages.DatalinkMessageGroup;
import atc.datalink.server.DatalinkDefaults;
import atc.datalink.utilities.DatalinkClearanceStrings;
import atc.fm.entity.Clearance;

public class DatalinkClearanceEvent
extends DatalinkEvent {
    public final Clearance clearance;

    /**
     * Fetched once when the class loads, so every event formats through the same helper object.
     */
    private final static DatalinkClearanceStrings clearanceStrings = DatalinkDefaults.getClearanceStrings();

    //==========================================================================
    public DatalinkClearanceEvent(DatalinkMessageGroup messageGroup,
                                  DatalinkNode initiatorDatalinkNode,
                                  FlightIdentity flight, int dialogue,
                                  int dialogueSerialNumber,
                                  Clearance clearance, int channelBitset) {
        super(initiatorDatalinkNode, messageGroup, flight, dialogue, 
              dialogueSerialNumber, channelBitset);
        this.clearance = clearance;
    }
    //--------------------------------------------------------------------------
    public DatalinkMessage toReplyMessage(DatalinkNode replierNode, 
                                          int replyDialogue) {
        // The reply message is built from this event, so it carries this event's clearance and
        // flight data under the replier node and the given dialogue.
        return new DatalinkClearanceMessage(this, replierNode, replyDialogue);
    }
    //--------------------------------------------------------------------------
    public String transcription() {
        // Prefixes the initiator's id, so an initiator with id NORTH__EXEC yields " From
        // NORTH__EXEC " followed by the formatted clearance text.
        return new StringBuilder(" From ").
            append(initiatorDatalinkNode.getId()).append(" ").
            append(clearanceStrings.transcription(clearance, flight)).toString();
    }
}
