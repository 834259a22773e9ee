package gsdk.componentnetwork.messages;

import java.io.Serializable;

/**
 * ComponentNetwork ComponentMessage typed-header.
 * Recipients of information may or may not be interested in the whole message.
 * One possible way for message filtering is for the subscriber to subscribe for
 * messages of particular interaction topic and implicitly filter messages.
 *
 * Another interesting way to filter messages is by subscribing only for messages
 * belonging to some message groups. Again, in such a case, the composer of
 * the messages and the subscriber have to be aware of the
 * existence of these message groups.
 *
 * Additionally
 * we introduce the notion of a typed-header to describe ComponentMessages.
 * Subscribers shall be allowed to subscribe for only some class of
 * messagees.
 *
 *
 * MessageHeader is part of message and a message-related concept,
 * which may define general rules for groupping-related-messages
 *
 */
public class MessageHeader implements Serializable {
    private static final long serialVersionUID = -7717956629856700729L;

    public final MessageGroup group;
    public final Class messageClass;

    public MessageHeader(MessageGroup group, Class messageClass) {
        this.group = group;
        this.messageClass = messageClass;
    }

    /**
     * Equal when the group ids and the message class names match; classes from different loaders
     * with the same name count as equal. Expects another MessageHeader whose group is non-null.
     */
    public boolean equals(Object o) {
        MessageHeader otherHdr = (MessageHeader) o;
        if (otherHdr.group.getId() == group.getId() &&
             otherHdr.messageClass.getName().equals(messageClass.getName())) {
            return true;
        } else {
            return false;
        }
    }

    public int hashCode() {
        return messageClass.getName().hashCode();
    }
}
