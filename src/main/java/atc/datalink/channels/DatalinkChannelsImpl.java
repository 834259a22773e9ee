/*
 * Answers channel questions by delegating each membership test to a lateral and a profile channel
 * object, each holding an attribute mask. A clearance is reduced to its state bits ORed with its
 * resume-state bits before testing. The transfer channel is created and its value reported, but
 * never tested.
 */
package atc.datalink.channels;

import atc.fm.entity.Clearance;
import atc.fm.entity.ClearanceDescription;

public class DatalinkChannelsImpl implements DatalinkChannels
{  
  /**
   * Each value is a distinct bit, so several channels fit in one int without overlap.
   */
  protected static final int LATERAL_CHANNEL = 1;
  protected static final int PROFILE_CHANNEL = 2;
  protected static final int TRANSFER_CHANNEL = 4;
  
  protected LateralChannel lateralChannel = new DefaultLateralChannel(LATERAL_CHANNEL);
  
  protected ProfileChannel profileChannel = new DefaultProfileChannel(PROFILE_CHANNEL);
  
  protected TransferChannel transferChannel = new DefaultTransferChannel(TRANSFER_CHANNEL);
  

  
  
   
  public int getLateralChannel()
  {
    return LATERAL_CHANNEL;
  }

  
  public int getProfileChannel()
  {
    return PROFILE_CHANNEL;
  }

  
  public int getTransferChannel()
  {
    return TRANSFER_CHANNEL;
  }

  
  public boolean isLateralChannel(Clearance clearance)
  {
    // A clearance is lateral if either its state or its resume state carries any bit of the
    // lateral mask.
    return lateralChannel.containsClearance(clearance.getState() | clearance.getResumeState());
  }

  
  public boolean isLateralChannel(int clearanceAttributes)
  {    
    return lateralChannel.containsClearance(clearanceAttributes);
  }

  
  public boolean isProfileChannel(Clearance clearance)
  {    
    return profileChannel.containsClearance(clearance.getState() | clearance.getResumeState());
  }

  
  public boolean isProfileChannel(int clearanceAttributes)
  {
    return profileChannel.containsClearance(clearanceAttributes);
  }

  
  public int getChannels(Clearance clearance)
  {
    int channelBitset = 0;
    int attributes = clearance.getState() | clearance.getResumeState();

    // Adding 1 and then 2 sets the LATERAL_CHANNEL and PROFILE_CHANNEL bits: a clearance matching
    // both masks gives 3, one matching only the profile mask gives 2, and no match gives 0. The
    // transfer bit is never set here.
    if(lateralChannel.containsClearance(attributes)) channelBitset++;

    if(profileChannel.containsClearance(attributes)) channelBitset+=2;
        
    return channelBitset;
  }
  
  public int getChannels(ClearanceDescription clearanceDescription)
  {
    int channelBitset = 0;
    int attributes = clearanceDescription.state | clearanceDescription.resumeState;
    // Same sum as for a Clearance, but read from the description's state and resumeState fields.
    if(lateralChannel.containsClearance(attributes)) channelBitset++;
 
    if(profileChannel.containsClearance(attributes)) channelBitset+=2;
         
    return channelBitset;
  }
  
  
  public int getChannels(int clearanceAttributes)
  {
    int channelBitset = 0;
    
    // Raw attribute bits are tested as given, with no state or resume-state merging.
    if(lateralChannel.containsClearance(clearanceAttributes)) channelBitset++;
       
    if(profileChannel.containsClearance(clearanceAttributes)) channelBitset+=2;
                
    return channelBitset;
  }

}
