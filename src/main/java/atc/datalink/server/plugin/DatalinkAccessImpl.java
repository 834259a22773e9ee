package atc.datalink.server.plugin;

import atc.datalink.messages.DatalinkMessage;

import java.util.HashMap;

public class DatalinkAccessImpl implements DatalinkAccess
{
  /**
   * Maps a flight entity name to its FlightDialogueImpl. An entry is created when a request is
   * sent and dropped once a reply leaves no busy channels.
   */
  private HashMap flightDialogues;

  public DatalinkAccessImpl()
  {
    flightDialogues = new HashMap();
  }

  /**
   * A message may be sent only if none of the channels it requests are currently busy for its flight.
   */
  public boolean canSend(DatalinkMessage datalinkMessage)
  {
    FlightDialogue dialogue = getFlightDialogue(datalinkMessage.flightRef.entityName, false);
    // No dialogue means no channel is busy for this flight, so any request may go.
    if (dialogue != null)
    {
      if (!dialogue.canSend(datalinkMessage))
      {
        return false;
      }
    }
    return true;
  }

  /**
   * Accept responsibility for a message. responsible for handling non-local nodes,
   * auto-acknowledgements and monitor delivery and responsed.
   */
  public void messageSent(DatalinkMessage datalinkMessage)
  {
    FlightDialogue dialogue = getFlightDialogue(
        datalinkMessage.flightRef.entityName, true);
    dialogue.dialogueEstablished(datalinkMessage);
  }

  /**
   * Update the state of channel availability based upon thie channel reply.
   */
  public void replyReceived(DatalinkMessage reply)
  {
    // A reply for a flight with no dialogue is ignored, and no entry is created for it.
    FlightDialogue dialogue = getFlightDialogue(reply.flightRef.entityName, false);
    if (dialogue != null)
    {
      if (reply.getDialogue() != 4)
      {
        // acknowledgements must not free up resources!
        dialogue.dialogueFinished(reply);
      }
      if (dialogue.getBusyChannels() == 0)
      {
        // remove flight once all all free - it will be
        // re-added when there is another issuance or sending level request.
        flightDialogues.remove(reply.flightRef.entityName);
      }
    }
  }


  /**
   * Get flight dialogue for a specific flight.
   * @param flightName the name of the flight.
   */
  public FlightDialogue getFlightDialogue(String flightName, boolean createIfNull)
  {
    // The cast relies on every stored value being a FlightDialogueImpl, which
    // createFlightDialaogue ensures.
    FlightDialogueImpl dialogue = (FlightDialogueImpl) flightDialogues.get(flightName);
    return dialogue != null ? dialogue : createIfNull ? createFlightDialaogue(flightName) : null;
  }

  /**
   * Factory method for creating a dialogue - ensure new object is present in internal list.
   */
  protected FlightDialogue createFlightDialaogue(String name)
  {
    FlightDialogueImpl dialogue = new FlightDialogueImpl();
    flightDialogues.put(name, dialogue);
    return dialogue;
  }

}
