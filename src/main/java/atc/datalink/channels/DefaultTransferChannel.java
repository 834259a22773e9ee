/*
 * Transfer channel that only stores its channel bit and offers no clearance membership test.
 */
package atc.datalink.channels;

public class DefaultTransferChannel implements TransferChannel
{
  private int channelBit;
  
  public DefaultTransferChannel(int channelBit)
  {    
    this.channelBit = channelBit;
  }

  public int getChannelBit()
  {
    return channelBit;
  }

}
