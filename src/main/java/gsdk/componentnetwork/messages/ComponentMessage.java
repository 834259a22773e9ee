package gsdk.componentnetwork.messages;

import gsdk.componentnetwork.connection.ComponentNode;
import gsdk.middleware.events.ExternalEvent;

/**
 * ComponentNetwork works on an asynchronous message-interchange basis.
 * Communication between components is achieved trough groups of messages
 * exchanged in command-response manner.
 *
 * The communication trough the network is made of self-sufficient dialogues consisting of message-pairs.
 * Component nodes send command messages, and receive responses to their commands.
 * In other words the node-initiator sends a text-message to the replying-node and a response message is sent from the
 * replying-node to the initiator-node.
 * A dialogue is a sequence of command-response message pairs.
 *
 * All component-nodes can send and receive messages. They can play both roles of message initiator
 * and a replying node.
 * Example of a simple dialogue may be considered a client-node sending a command-purchase item to a server-node:
 * client('requestor',  server('replyingNode'), purchaseItem)
 * and a response: server('requestor', client('replyingNode), purchaseResponse)
 * The message 'purchaseItem()' received at the server is may be regarded as a command to k component to 'purchase the item'.
 * The message 'purchaseResponse()' received at the client is the response to the previously sent message 'purchaseItem()'.
 *
 * The dialogue between node-client and node-server is:
 * client -->* server   : purchaseItem()
 * server -->* client   : purchaseResponse()
 *
 * A component-node can send several commands before getting a response from a component-node. Each command is
 * 'paired' with it's response. Same-type commands are getting the same number together with the response message.
 */
public abstract class ComponentMessage extends ExternalEvent {

    public final ComponentNode initiatorNode;
    public final MessageHeader messageHeader;

    /**
     * Not final, unlike the initiator, because it can be set after the message is built.
     */
    public ComponentNode replyingNode;

    /**
     * Marks a message that has not been numbered yet; assignDialogueSerialNumber only replaces
     * this value.
     */
    public final static int UNASSIGNED_DIALOGUE_NUMBER = -1;

    private int dialogueSerialNumber;
    private int channelBitset;

    /**
     * Starts unnumbered with no channel bits set. The header records the runtime subclass, so each
     * message type gets its own header. The group must be non-null, as its name becomes the topic.
     */
    public ComponentMessage(double time, ComponentNode requestingNode, MessageGroup messageGroup) {
        super(time);
        this.dialogueSerialNumber = UNASSIGNED_DIALOGUE_NUMBER;
        this.channelBitset = 0;
        this.initiatorNode = requestingNode;
        this.messageHeader = new MessageHeader(messageGroup, this.getClass());
        //ExternalEvent features a topic - which is a fine java.lang.String topic for postal-addres like structure
        this.setTopic(messageGroup.getName());
    }

    /**
     * Creates a copy of another message
     */
    public ComponentMessage(ComponentMessage otherMessage) {
        // The copy shares the initiator, replying node and header objects with the original, and
        // keeps its time, dialogue number and channels, so a response built this way stays paired
        // with its command.
        super(otherMessage.getTime());
        this.initiatorNode = otherMessage.initiatorNode;
        this.replyingNode = otherMessage.replyingNode;
        this.dialogueSerialNumber = otherMessage.dialogueSerialNumber;
        this.channelBitset = otherMessage.channelBitset;
        this.messageHeader = otherMessage.messageHeader;
        //ExternalEvent features a topic - which is a fine java.lang.String topic for postal-addres like structure
        this.setTopic(otherMessage.getTopic());
    }

    public void setDialogueSerialNumber(int dialogueSerialNumber) {
        this.dialogueSerialNumber = dialogueSerialNumber;
    }

    public int getDialogueSerialNumber() {
        return dialogueSerialNumber;
    }

    /**
     * Channels are bits packed into an int, so at most 32 can be set.
     */
    public int getChannels() {
        return this.channelBitset;
    }

    public void setChannels(int channelBiset) {
        this.channelBitset = channelBiset;
    }

    public void setReplyingNode(ComponentNode replyingNode) {
        this.replyingNode = replyingNode;
    }

    public ComponentNode getReplyingNode() {
        return replyingNode;
    }


}
