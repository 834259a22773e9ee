package gsdk.componentnetwork.connection;

import java.io.Serializable;

/**
 * Any component of the GSDK component network
 * is identified in the network by a ComponentNode.
 */
public interface ComponentNode extends Serializable {
    /**
     * Node identifier; together with the group id it forms the fully-qualified node id.
     */
    String getId();

    /**
     * Messages for component-nodes are characterized
     * and cathegorized by MessageGroups - OOM event Topics.
     * To support group messaging, we keep subscribers registered on a node per group.
     * A fully-qualified node-id is made from the node id
     * and the id of it's group.
     */
    String getComponentGroupId();
}
