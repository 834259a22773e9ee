package atc.datalink.server.plugin;

import atc.datalink.client.DatalinkNode;

/**
 * Node that this plugin uses as the sender of status messages. Its id is whatever string the
 * constructor received.
 */
public class DatalinkServerNode extends DatalinkNode
{
  public static final String NODE_GROUP = "DATALINK SERVER";

  private final String serverId;
  public DatalinkServerNode(String serverId)
  {
    super(2, null);
    this.serverId = serverId;
  }

  /**
   * Get the unique Id of the component.
   */
  public String getId()
  { 
    return serverId;
  }

  /**
   *  Get the id of the group to which this component belongs.
   */
  public String getComponentGroupId()
  {
    return NODE_GROUP;
  }
}
