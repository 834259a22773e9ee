package atc.datalink.server.plugin;

import atc.datalink.client.DatalinkClientFilter;
import atc.datalink.messages.DatalinkMessage;
import atc.datalink.messages.DatalinkMessageGroup;
import atc.datalink.messages.DatalinkStatusMessage;
import atc.datalink.server.DatalinkDefaults;

import gsdk.application.ApplicationContext;
import gsdk.componentnetwork.connection.ComponentNode;
import gsdk.componentnetwork.connection.ConnectionStatus;
import gsdk.componentnetwork.messages.ComponentMessage;
import gsdk.componentnetwork.messages.MessageHeader;
import gsdk.componentnetwork.plugin.NetworkPluginImpl;
import gsdk.entity.Reference;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.SubscriberFilter;
import gsdk.events.SubscriptionID;

import java.util.ArrayList;
import java.util.List;

/**
 *  This NetworkPlugin is responsible for:
 * <ul>
 * <li>
 * Sending datalink channel availability messages depending upon state
 * <li>
 * Intercepting send requests to ensure that they are valid and to the correct destination.
 * </ul>
 */
public class DatalinkPlugin extends NetworkPluginImpl
{
  private ApplicationContext context;
  private DatalinkServerNode servernode;
  private DatalinkAccess datalinkAccess;

  // subscriptions and filters to guage where to send and monitor messages
  private ArrayList groundFilters;
  private ArrayList airFilters;


  /**
   * Create a new DatalinkPlugin
   */
  public DatalinkPlugin()
  {
    groundFilters = new ArrayList();
    airFilters = new ArrayList();
  }

  /**
   * Initialise this component.
   */
  public void initialise(ApplicationContext context)
  {
    this.context = context;

    // create a unique 'node' for this server.
    servernode = new DatalinkServerNode(DatalinkPlugin.class.getName());

    // mechanism for maintaining datalink and flight dialogue status.
    datalinkAccess = getDatalinkAccess();
  }

  /**
   * Subscriptions require special handling as the datalink plugin needs to log the flight dialogue
   * where we are talking to a named node (e.g. cpdlc link to a tower) so that it can automatically 
   * mark the dialogue as complete once all the responses have come through.
   */
  public SubscriptionID registerFor(
      MessageHeader messageHeader,
      EventListener listener, 
      SubscriberFilter filter)
  {
    SubscriptionID id = super.registerFor(messageHeader, listener, filter);
    // Every subscription is registered with the superclass. Only a DatalinkClientFilter with
    // airOrGround 1 or 0 is also kept for the target lookup in hasTargetNode.
    if (filter instanceof DatalinkClientFilter)
    {
      DatalinkClientFilter clientFilter = (DatalinkClientFilter)filter;
      if (clientFilter.airOrGround == 1)
      {
        // air receives ground
        airFilters.add(filter);
      }
      if (clientFilter.airOrGround == 0)
      {
        // ground receives air
        groundFilters.add(filter);
      }
    }
    return id;
  }

  /**
   * Send a datalink message to a target. the plugin will enforce on the basis of destination entity the
   * rules for sending and account for busy channels etc
   */
  public ConnectionStatus send(ComponentMessage serviceMessage)
  {
    DatalinkMessage dlMessage = (DatalinkMessage)serviceMessage;
    ConnectionStatus status = ConnectionStatus.OK_STATUS;

    // 0 marks a request rather than a reply
    if (dlMessage.getRequestOrReply() == 0)
    {
      assignDialogueSerialNumber(dlMessage);

      // This check runs before super.send, so a request on a busy channel never reaches the
      // network and leaves occupancy unchanged.
      if (!datalinkAccess.canSend(dlMessage))
      {
        return ConnectionStatus.BUSY_STATUS;
      }
      super.send(dlMessage);


      // some datalink messages are not addressed to a target (e.g., a clearance without
      // need for a reply)
      boolean hasTarget = hasTargetNode(dlMessage);

      // make note of this request so that the status is updated and requests are monitored
      datalinkAccess.messageSent(dlMessage);
      // No matching subscriber means nobody will reply, so a scheduled acknowledgement stands in
      // for the reply.
      if (!hasTarget)
      {
        // auto reply
        context.database.getEventManager().schedule(
            new AutoAcknowledgeEvent(dlMessage));
      }
    }
    else
    {
      // reply
      super.send(dlMessage);
      // Channels are released only after the reply has been forwarded. This may remove the
      // flight's dialogue entirely.
      datalinkAccess.replyReceived(dlMessage);
    }

    // update the datalink state for that flight.
    FlightDialogue dialogue = 
      datalinkAccess.getFlightDialogue(dlMessage.flightRef.getEntityName(), false);
    // A status message goes out for both requests and replies. A missing dialogue is reported as
    // 0, meaning every channel is free.
    int channelStatus = dialogue != null ? dialogue.getBusyChannels() : 0;
    sendDatalinkStatus(
        dlMessage.getTime(), 
        dlMessage.initiatorDatalinkNode, 
        dlMessage.replyingNode, 
        dlMessage.flightRef, channelStatus);

    return status;
  }
  
  /**
   * Required whenever datalink is enabled.
   */
  public boolean isPluginRequired(ApplicationContext context)
  {
    return DatalinkDefaults.DATALINK_ENABLED;
  }

  /**
   * Send a datalink status message so that atc/pilot client can be updated with the force os CPDLC link
   * in connection with a specific flight. If the flight is cleared or if all resources are free then the
   * cpdlc status is cleared.
   */
  private void sendDatalinkStatus(
      double time, 
      ComponentNode sender, 
      ComponentNode replier,
      Reference flightRef,
      int channelStatus)
  {
    // The status is always sent from this plugin's own server node.
    DatalinkStatusMessage statusMessage = new DatalinkStatusMessage(
        time, 
        DatalinkMessageGroup.STATUS_GROUP,
        servernode, flightRef, channelStatus);
    super.send(statusMessage);
  }

  /**
   * Create a DatalinkAccess instance.
   */
  protected DatalinkAccess getDatalinkAccess()
  {
    return new DatalinkAccessImpl();
  }

  /**
   * Loop through the datalink filters to check whether this is a outgoing message that will
   * definately have a target.
   * @param dlMessage the message to check.
   */
  private boolean hasTargetNode(DatalinkMessage dlMessage)
  {
    // are we sending air or ground receivable message? (0 is an uplink)
    List filters = dlMessage.getUplinkOrDownLink() == 0 ?
      airFilters : groundFilters;

    // Uplinks (0) are matched against air-side subscriptions and everything else against
    // ground-side ones. The first match is enough.
    for (int i = 0; i < filters.size(); i++)
    {
      DatalinkClientFilter filter = (DatalinkClientFilter)filters.get(i);
      if (filter.matches(dlMessage))
      {
        return true;
      }
    }
    return false;
  }

  /**
   * Used to automatically send a reply to a message at a later time. The diaogie must be defined in the original message.
   */
  private class AutoAcknowledgeEvent extends EventObject
  {
    private DatalinkMessage message;

    public AutoAcknowledgeEvent(DatalinkMessage message)
    {
      // clone the message so that we can change the dialogue type.
      this.message =  (DatalinkMessage)message.clone();
      this.message.setReply(servernode, message.getAutoReplyDialaogue());
      // The reply fires autoReplyDelay after the original message time; for example, a message
      // sent at 100.0 with a delay of 5.0 fires at 105.0.
      setTime(message.getTime() + message.getAutoReplyDelay());
    }

    /**
     * The acknowledgement is routed through this plugin's own send rather than the superclass's,
     * so it also produces a status update.
     */
    public void process()
    {
      DatalinkPlugin.this.send(message);
      datalinkAccess.replyReceived(message);
    }
  }
}
