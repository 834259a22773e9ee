/*
 * Datalink node for the aircraft side: its id is the pwp name passed in, its component group is
 * always the AIRCRAFT constant, and its frequencies go to the base node.
 */
package atc.datalink.client.air;

import atc.datalink.client.DatalinkNode;

public class AircraftNode extends DatalinkNode
{
	public static final String NODE_GROUP = "AIRCRAFT";

	/**
     * ID is the PWP name
     */
    public final String pwpName;

    
    public AircraftNode(String pwpName, double[] frequencies)
    {
        super(1, frequencies);
        this.pwpName = pwpName;
    }
    
    /* (non-Javadoc)
     * @see atc.datalink.client.DatalinkNode#getId()
     */
    public String getId()
    {
        return this.pwpName;
    }
    
    public String getComponentGroupId()
    {
    	return NODE_GROUP;
    }
}
