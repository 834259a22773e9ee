/*
 * Copies the integer delegation time between ConflictDelegationTimeMessage and
 * ConflictDelegationTimeEvent in both directions, after the base CommAdapter has mapped its own
 * fields.
 */
package atc.mtcd.ccs.adapter;

import atc.mtcd.ccs.client.ConflictDelegationTimeEvent;
import atc.mtcd.ccs.server.ConflictDelegationTimeMessage;

import torretec.ccs.adapter.CommAdapter;
import torretec.ccs.client.CommEvent;
import torretec.ccs.server.CommMessage;

/**
 * Manages the transformation from messages to events and events to messages for
 * the ConflictDelegationTime communication.
 */
public class ConflictDelegationTimeAdapter extends CommAdapter
{
  public ConflictDelegationTimeAdapter()
  {
  }

  public void toEvent(CommMessage mess, CommEvent event)
  {
    super.toEvent(mess, event);

    // Both casts throw ClassCastException if this adapter is handed any other message or event
    // type.
    ConflictDelegationTimeMessage myMess = (ConflictDelegationTimeMessage)mess;
    ConflictDelegationTimeEvent  myEvent = (ConflictDelegationTimeEvent)event;

    myEvent.setDelegationTime(myMess.conflictDelegationTime);
  }

  public void toMessage(CommMessage mess, CommEvent event)
  {
    super.toMessage(mess, event);

    ConflictDelegationTimeMessage myMess = (ConflictDelegationTimeMessage)mess;
    ConflictDelegationTimeEvent  myEvent = (ConflictDelegationTimeEvent)event;

    // The value is copied as is, with no unit conversion or range check.
    myMess.conflictDelegationTime = myEvent.getDelegationTime();
  }
}
