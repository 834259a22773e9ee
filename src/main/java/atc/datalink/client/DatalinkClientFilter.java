package atc.datalink.client;

import gsdk.events.SubscriberFilter;

/** Class that is used to filter datalink client events. Clients use this, but 'only' the frequencies are used.
 *  for even filtering, see instead the subscriber filter of the datalink client event
 */
public abstract class DatalinkClientFilter implements SubscriberFilter
{
  public final int airOrGround;
  public final double[] rtFrequencies;

  
  
  public DatalinkClientFilter(int airOrGround, double[] rtFrequencies)
  {
    this.airOrGround = airOrGround;
    // Stored by reference, so later changes made by the caller affect matching.
    this.rtFrequencies = rtFrequencies;
  }

  
  
  
  /**
   * True if any dialogue frequency equals any RT frequency. An empty array on either side gives
   * false. The comparison is exact double equality, so 121.5 does not match 121.50001.
   */
  public boolean hasFrequencyMatch(double[] dialaogueFrequencies)
  {
     
    for(int i = 0; i < dialaogueFrequencies.length; i++)
    {
      for(int j = 0; j < rtFrequencies.length; j++)
      {
        if(dialaogueFrequencies[i] == rtFrequencies[j])
          return true;
      }
    }
    return false;
  }
  
  
  public boolean hasFrequencyMatch(double dialaogueFrequency)
  {
     
    for(int i = 0; i < rtFrequencies.length; i++)
    {
        if(dialaogueFrequency == rtFrequencies[i])
          return true;
    }
    return false;
  }
}
