package atc.datalink.server.plugin;

import atc.datalink.messages.DatalinkMessage;

/**
 * Per-flight channel bookkeeping that the datalink plugin uses to refuse requests on busy channels
 * and to free channels when replies come in.
 */
public interface DatalinkAccess
{
  /**
   * A message may be sent only if none of the channels it requests are currently busy for its flight.
   */
  boolean canSend(DatalinkMessage datalinkMessage);

  /**
   * Accept responsibility for a message. responsible for handling non-local nodes, auto-acknowledgements and monitor delivery and responsed.
   */
  void messageSent(DatalinkMessage datalinkMessage);

  /**
   * Update the state of channel availability based on this channel reply.
   */
  void replyReceived(DatalinkMessage reply);

  /**
   * Get flight dialogue for a specific flight.
   */
  FlightDialogue getFlightDialogue(String flightName, boolean createIfNull);
}
