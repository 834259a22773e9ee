package gsdk.componentnetwork.plugin;

import gsdk.componentnetwork.connection.ConnectionStatus;
import gsdk.componentnetwork.messages.ComponentMessage;
import gsdk.componentnetwork.messages.MessageHeader;
import gsdk.events.EventListener;
import gsdk.events.SubscriberFilter;
import gsdk.events.SubscriptionID;
import gsdk.middleware.events.RemoteSubscriptionManager;
import gsdk.plugins.PluginEnum;

/**
 * Base plugin that delivers every sent message to local subscribers; subclasses decide when to
 * number dialogues.
 */
public abstract class NetworkPluginImpl implements NetworkPlugin {
    /**
     * Suffix for the subscriber manager's name, giving each plugin class its own manager name.
     */
    public static final String DL_MSG_SBSCRIBERS = "DL_MSG_SBSCRIBERS";

    protected final RemoteSubscriptionManager messageSubscribers;
    private PluginEnum pluginKind;

    //dialogue numbers wrap around at this value
    private static final int SERIAL_WRAPAROUND = 1000000;

    private int nextDialogueNumber;

    public NetworkPluginImpl() {
        this.nextDialogueNumber = 0;
        // For a subclass a.b.TcpPlugin the manager is named "a.b.TcpPlugin__DL_MSG_SBSCRIBERS";
        // two instances of the same class get the same name.
        String name = this.getClass().getName();    //use the name of the network plugin implementation
        this.messageSubscribers = new RemoteSubscriptionManager(name + "__" + DL_MSG_SBSCRIBERS);
    }

    /**
     * Always reports OK once subscribers are notified. No dialogue number is assigned here;
     * subclasses call assignDialogueSerialNumber themselves.
     */
    public ConnectionStatus send(ComponentMessage serviceMessage) {
        messageSubscribers.notify(serviceMessage);
        return ConnectionStatus.OK_STATUS;
    }

    /**
     * Subscribes by message class name, narrowed by group name when the header has a group,
     * otherwise by class name alone.
     */
    public SubscriptionID registerFor(MessageHeader messageHeader, EventListener eventListener, SubscriberFilter subscriberFilter) {
        return (messageHeader.group != null) ?
                messageSubscribers.registerFor(messageHeader.messageClass.getName(), messageHeader.group.getName(), eventListener, subscriberFilter) :
                messageSubscribers.registerFor(messageHeader.messageClass.getName(), eventListener, subscriberFilter);
    }

    public void unregister(SubscriptionID subscriptionID) {
        messageSubscribers.remove(subscriptionID);
    }

    /**
     * This method is helper to the NetworkPluginImpl-subclasses
     * that want to use the dialogue-number featureset.
     * A message that has no dialogue number yet gets the next one.
     *
     * Dialogues are a way for the component to distinguish between
     * command-response pairs.
     *
     * As an example, if we have sent two commands to the replying node, the
     * responses may arrive not in the same order the commands were sent.
     * It offers the component the option to run several communication Dialogues
     * to the same replying node and to identify the response messages to each of
     * the dialogue-commands.
     *
     * Both commands shall have the same dialogueSerialNumber.
     * The sent command may be unique in the currently running command-set of the
     * component, which makes possible for the component identifies each command by
     * the dialogue number.
     *
     * Of course wraparound is posssible, and should be treated accordingly
     * at the level of the component.
     *
     * For simplicity we assume that within the single connection between two components,
     * unique command must be shipped: from the component with smaller component-id to the
     * component with bigger component-id. The same rule applies for the commands sent 
     * from the component with the bigger id to the component with the smaller component-id.
     *
     * The communication should not rely on any of the following dialogue-features:
     * 1) a reply message to the command should always be sent by the replying node. There exist 'dead' dialogues
     * which get's no response at all, 'responce lost' etc.
     * 2) if command-response pairs are to be sent between two nodes at the same time and from
     * different directions, the responses may return in different order
     * 3) dialogueSerialNumber is not guaranteed to be unique, in order to reduce the
     * memory consumption of the network implementation.
     *
     * 4) the valid interval for the dialogue between two nodes may be in a global time-space,
     * more than once
     *
     * As mentioned above, the contract for the dialogue is appropriate for component of
     * implementations that immediatelly responds to the concidered network.
     * The more general implementation (robust) may take into
     * account different delivery mechanizms/guarantees and try to ensure 'stronger' interaction
     * termination agreements between components, perhaps involving the Distributed Component Controllers in the process.
     * Such an implementation may take the following two cases are an imminent existence:
     * I) when the communication between two nodes has failed, exactly once (i.e. 'temporary connection break-down')
     * II) or the communication between the two nodes has failed 'long-termed' or 'not at all'
     *
     * Some implementations may send 'application-level-port-availability-breadcrumbs'
     * in order to alleviate this by that.
     *
     * In order to relax the notion of the termination criteria the following approach is suggested:
     * each command-sender may choose to express it's level of certainty about
     * the validity of a specific communication dialogue.
     * The network implementation may support such levels (to the initiator-component)
     * and may deliver them to the middleware application programmers and/or e.g. the SGDK for the controlling
     * of the concidered dialogues.
     */
    public void assignDialogueSerialNumber(ComponentMessage serviceMessage) {
        // A number that is already set, as on a response copied from its command, is kept so that
        // both share one number.
        if (serviceMessage.getDialogueSerialNumber() == ComponentMessage.UNASSIGNED_DIALOGUE_NUMBER) {
            serviceMessage.setDialogueSerialNumber(getMessageDialaogueNumber());
        }
    }

    public PluginEnum getPluginKind() {
        return pluginKind;
    }

    public void setPluginKind(PluginEnum plugin) {
        this.pluginKind = plugin;
    }

    /**
     * Increments before returning, so numbering starts at 1: 1, 2, ..., 999999, then 0, then 1
     * again. The result is never -1, so a number from here never looks unassigned.
     */
    protected int getMessageDialaogueNumber() {
        nextDialogueNumber = (nextDialogueNumber + 1) % SERIAL_WRAPAROUND;
        return nextDialogueNumber;
    }
}
