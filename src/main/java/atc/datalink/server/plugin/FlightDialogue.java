package atc.datalink.server.plugin;

import atc.datalink.messages.DatalinkMessage;

/**
 * Busy channels are reported as a single int, and the implementation treats that int as a bit set
 * with one bit per channel.
 */
public interface FlightDialogue
{
  /**
   * Can this message be sent given the current state of the flight?
   */
  boolean canSend(DatalinkMessage datalinkMessage);

  /**
   * Exclude the requested channel as it is now allocated to a flight.
   */
  void dialogueEstablished(DatalinkMessage datalinkMessage);

  /**
   * Return the requested channel to the free pool.
   */
  void dialogueFinished(DatalinkMessage datalinkMessage);

  /**
   * Return the channels that are currently busy on a specified flight.
   */
  int getBusyChannels();
}
