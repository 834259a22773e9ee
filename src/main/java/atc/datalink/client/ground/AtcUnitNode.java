/*
 * Datalink node for one ATC unit position, identified by the unit name joined to the role and
 * grouped under a fixed group label.
 */
package atc.datalink.client.ground;

import atc.datalink.client.DatalinkNode;

public class AtcUnitNode 
extends DatalinkNode {
    public final static String NODE_GROUP = "ATC UNIT";
    public final String unitName;
    public final String cwpName;
    public final String role;


    private final String id;

    //==========================================================================
    public AtcUnitNode(String unitName, String cwpName, String role, double[] frequencies) {
        super(0, frequencies);
        this.unitName = unitName;
        this.cwpName = cwpName;
        this.role = role;
        // String.valueOf turns a null unit name into "null" instead of failing; unit NORTH with
        // role EXEC gives the id NORTH__EXEC.
        id = new StringBuilder(String.valueOf(unitName)).append("__").append(role).toString();
    }

    //==========================================================================

    public String getId() {
        return id;
    }
    //--------------------------------------------------------------------------
    public String getComponentGroupId() {
        return NODE_GROUP;
    }

}
