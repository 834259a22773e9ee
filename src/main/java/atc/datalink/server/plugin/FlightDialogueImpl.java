package atc.datalink.server.plugin;

import atc.datalink.messages.DatalinkMessage;

import java.io.Serializable;

public class FlightDialogueImpl implements FlightDialogue, Serializable
{
  /**
   * Bit set of busy channels, where each bit requested by a message marks one channel.
   */
  private int channelOccupancy;

  /**
   * Create a new dialogue with no busy channels.
   */
  public FlightDialogueImpl()
  {
    channelOccupancy = 0;
  }

  /**
   * Can this message be sent given the current state of the flight?
   */
  public boolean canSend(DatalinkMessage datalinkMessage)
  {
    // Example: occupancy 0b0011 and requested 0b0100 give 0, so the message is allowed; requested
    // 0b0110 overlaps on 0b0010, so it is refused.
    if ((channelOccupancy & datalinkMessage.getChannels()) == 0)
    {
      // none of the requested channels are busy, so this message can be sent.
      return true;
    }
    return false;
  }

  /**
   * Exclude the requested channel as it is now allocated to a flight.
   */
  public void dialogueEstablished(DatalinkMessage datalinkMessage)
  {
    channelOccupancy |= datalinkMessage.getChannels();
  }

  /**
   * Return the requested channel to the free pool.
   */
  public void dialogueFinished(DatalinkMessage datalinkMessage)
  {
    // Setting the bits before subtracting means the subtraction never borrows, even for channels
    // that were not busy. Example: 0b0101 becomes 0b0111, then 0b0001.
    channelOccupancy |= datalinkMessage.getChannels();
    channelOccupancy -= datalinkMessage.getChannels();
  }

  public int getBusyChannels()
  {
    return channelOccupancy;
  }
}
