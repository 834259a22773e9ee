/*
 * Base for the datalink events exchanged about a flight. It fixes the initiating node, message
 * group, flight, dialogue serial number and channel bitset at construction, and tags the event
 * with the flight's callsign as its topic. Subclasses decide how the event becomes a reply message
 * and how it reads as text. Only the dialogue number and the replier stay mutable, so a handler
 * can move the event to another dialogue or record who answered after the event exists.
 */
package atc.datalink.client.events;

import atc.common.entity.FlightIdentity;
import atc.datalink.client.DatalinkNode;
import atc.datalink.messages.DatalinkMessage;
import atc.datalink.messages.DatalinkMessageGroup;

import gsdk.componentnetwork.connection.ComponentNode;
import gsdk.events.EventObject;

//==============================================================================
public abstract class DatalinkEvent
extends EventObject {
    public final DatalinkNode initiatorDatalinkNode;
    public final DatalinkMessageGroup messageGroup;
    public final FlightIdentity flight;
    public final int dialogueSerialNumber;
    public final int channelBitset;

    /**
     * Stays null until setReplier is called, so getReplier returns null for an event nobody has
     * answered yet.
     */
    private ComponentNode replier = null;

    // A dialogue is a two one-way closed exchanges of messages between a pair
    // of entities from the initialisation of the data exchange between them
    // to the termination of that exchange.
    private int dialogue;

    //----------------------------------------------------------------------
    public DatalinkEvent(DatalinkNode initiatorDatalinkNode,
                         DatalinkMessageGroup messageGroup,
                         FlightIdentity flight,
                         int dialogue, int dialogueSerialNumber,
                         int channelBitset) {
        this.initiatorDatalinkNode = initiatorDatalinkNode;
        this.messageGroup = messageGroup;
        this.flight = flight;
        this.dialogue = dialogue;
        this.dialogueSerialNumber = dialogueSerialNumber;
        this.channelBitset = channelBitset;


        // Events will only be received by the specific entity which is
        // subscribed for them.
        this.setTopic(flight.getCallsign());
    }

    //--------------------------------------------------------------------------
    public abstract DatalinkMessage toReplyMessage(DatalinkNode replierNode, 
                                                   int replyDialogue);

    //--------------------------------------------------------------------------
    public void process() {
    }

    //--------------------------------------------------------------------------
    public abstract String transcription();

    //--------------------------------------------------------------------------
    public void setReplier(ComponentNode replier) {
        this.replier = replier;
    }

    //--------------------------------------------------------------------------
    public ComponentNode getReplier() {
        return replier;
    }

    //--------------------------------------------------------------------------
    public void setDialogue(int dialogue) {
        // Overwrites the dialogue passed at construction; getDialogue always reports the latest
        // value set.
        this.dialogue = dialogue;
    }   

    //--------------------------------------------------------------------------
    public int getDialogue() {
        return dialogue;
    }   

    //--------------------------------------------------------------------------
}
