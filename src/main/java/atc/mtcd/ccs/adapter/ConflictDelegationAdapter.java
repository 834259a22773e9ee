/*
 * Converts between the wire form of a conflict delegation and the client event that carries the
 * resolved AbstractConflict object. The wire form is a Reference to the conflict plus an action
 * string.
 */
package atc.mtcd.ccs.adapter;

import atc.mtcd.ccs.client.ConflictDelegationEvent;
import atc.mtcd.ccs.server.ConflictDelegationMessage;
import atc.mtcd.entity.AbstractConflict;

import torretec.ccs.adapter.CommAdapter;
import torretec.ccs.client.CommEvent;
import torretec.ccs.server.CommMessage;

import gsdk.entity.Reference;

public class ConflictDelegationAdapter extends CommAdapter
{
  public ConflictDelegationAdapter()
  {
  }

  public void toEvent(CommMessage mess, CommEvent event)
  {
    super.toEvent(mess, event);

    ConflictDelegationMessage myMess = (ConflictDelegationMessage)mess;
    ConflictDelegationEvent  myEvent = (ConflictDelegationEvent)event;

    // The Reference is resolved through the inherited controller field and cast, so the referenced
    // entity must be an AbstractConflict.
    myEvent.setConflict((AbstractConflict)myMess.conflict.resolve(controller));
    myEvent.setAction(myMess.action);
  }

  public void toMessage(CommMessage mess, CommEvent event)
  {
    super.toMessage(mess, event);

    ConflictDelegationMessage myMess = (ConflictDelegationMessage)mess;
    ConflictDelegationEvent  myEvent = (ConflictDelegationEvent)event;

    // Only a Reference to the conflict goes into the message, and toEvent resolves it back into an
    // object on receipt.
    myMess.conflict = new Reference(myEvent.getConflict());
    myMess.action = myEvent.getAction();
  }
}
