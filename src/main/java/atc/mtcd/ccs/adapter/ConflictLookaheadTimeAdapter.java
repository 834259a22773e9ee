package atc.mtcd.ccs.adapter;

import atc.mtcd.ccs.client.ConflictLookaheadTimeEvent;
import atc.mtcd.ccs.server.ConflictLookaheadTimeMessage;

import torretec.ccs.adapter.CommAdapter;
import torretec.ccs.client.CommEvent;
import torretec.ccs.server.CommMessage;

/**
 * Converts between messages and events for the
 *<code>ConflictLookaheadTimeMessage</code> and
 *<code>ConflictLookaheadTimeEvent</code> communication.
 */
public class ConflictLookaheadTimeAdapter extends CommAdapter
{

  /**
   * <code> toEvent().</code>
   * Unpacks the <code>CommMessage</code> and constructs the correct
   * <code>CommEvent</code>.
   *
   * @param mess the <code>CommMessage</code> to construct the event from.
   * @param event the <code>CommEvent</code> to be constructed.
   */
  public void toEvent(CommMessage mess, CommEvent event)
  {
    // The shared CommAdapter conversion runs before the lookahead field is copied.
    super.toEvent(mess, event);

    // Both casts throw ClassCastException if this adapter is paired with any other message or
    // event type.
    ConflictLookaheadTimeMessage myMess = (ConflictLookaheadTimeMessage)mess;
    ConflictLookaheadTimeEvent  myEvent = (ConflictLookaheadTimeEvent)event;

    myEvent.setLookaheadTime(myMess.conflictLookaheadTime);
  }

  /**
   * <code> ToMessage().</code>
   * Packs data from the <code>CommEvent</code>  in the
   * <code>CommMessage</code>.
   *
   * @param mess the <code>CommMessage</code> to be constructed .
   * @param event the <code>CommEvent</code> to construct the message from.
   */
  public void toMessage(CommMessage mess, CommEvent event)
  {
    super.toMessage(mess, event);

    ConflictLookaheadTimeMessage myMess = (ConflictLookaheadTimeMessage)mess;
    ConflictLookaheadTimeEvent  myEvent = (ConflictLookaheadTimeEvent)event;

    // The int is copied unchanged with no range check, so zero or negative values are passed on as
    // they are.
    myMess.conflictLookaheadTime = myEvent.getLookaheadTime();
  }
}
