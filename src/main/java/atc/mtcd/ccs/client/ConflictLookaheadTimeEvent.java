package atc.mtcd.ccs.client;

import torretec.ccs.client.CommEvent;

/**
 * Sent to interested parties to communicate the change in value of the
 * conflict lookahead value.
 */
public class ConflictLookaheadTimeEvent extends CommEvent
{
  private int lookaheadTime;

  /**
   * Used on the sending side; toMessage copies this value into the message.
   */
  public ConflictLookaheadTimeEvent(int lookaheadTime)
  {
    this.lookaheadTime = lookaheadTime;
  }

  /**
   * Leaves lookaheadTime at 0 until the adapter fills it in from the message.
   */
  public ConflictLookaheadTimeEvent()
  {
  }

  /**
   * <code>getLookaheadTime().</code>
   *
   * @return an <code>int</code> value.
   */
  public int getLookaheadTime()
  {
    return lookaheadTime;
  }

  /**
   * <code>setLookaheadTime()</code>.
   *
   * @param lookaheadTime an <code>int</code> value.
   */
  public void setLookaheadTime(int lookaheadTime)
  {
    this.lookaheadTime = lookaheadTime;
  }

  /**
   * <code>process()</code>.
   * Does nothing for this event.
   */
  public void process()
  {

  }

}
