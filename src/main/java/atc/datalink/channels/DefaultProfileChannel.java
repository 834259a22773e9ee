/*
 * Profile channel that claims a clearance when its attribute bits overlap a fixed profile mask;
 * Clearance and ClearanceDescription inputs are first reduced to state ORed with resume state.
 */
package atc.datalink.channels;

import atc.fm.entity.Clearance;
import atc.fm.entity.ClearanceDescription;

public class DefaultProfileChannel implements ProfileChannel
{
  private int channelBit;
  
  /**
   * Public and static, so the mask can be read without an instance.
   */
  public static final int profileClearanceAttributes = 269;  // bitmask of clearance attributes carried on the profile channel

  public DefaultProfileChannel(int channelBit)
  {    
    this.channelBit = channelBit;
  }

  
  public boolean containsClearance(Clearance clearance)
  {
    return containsClearance(clearance.getState() | clearance.getResumeState());
  }

  
  public boolean containsClearance(ClearanceDescription clearanceDescription)
  {
    return containsClearance(clearanceDescription.state | clearanceDescription.resumeState);
  }

  
  public boolean containsClearance(int clearanceAttributes)
  {
    // One shared bit is enough for a match; an attribute value of zero never matches.
    if((clearanceAttributes & profileClearanceAttributes) != 0)
      return true;
    
    return false;
  }
  
  public int getChannelBit()
  {    
    return channelBit;
  }

}
