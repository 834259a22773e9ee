package atc.datalink.client;

import gsdk.componentnetwork.connection.ComponentNode;

/** Node of the datalink network, located on the ground, in the air or at the server,
 *  together with the frequencies it uses.
 */
public abstract class DatalinkNode implements ComponentNode
{ 
  /**
   * Values for nodeLocation.
   */
  public static final int GROUND_NODE = 0;
  public static final int AIR_NODE = 1;
  public static final int SERVER_NODE = 2;
  
  
  
  public final int nodeLocation;
  
  public final double[] frequencies;
  
  public DatalinkNode(int nodeLocation, double[] frequencies)
  {
    this.nodeLocation =  nodeLocation;
    this.frequencies = frequencies;
  }
  
  
 
}
