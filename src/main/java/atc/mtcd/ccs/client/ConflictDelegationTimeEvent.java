/*
 * Client event holding a single integer delegation time, with no process override of its own,
 * unlike ConflictDelegationEvent.
 */
package atc.mtcd.ccs.client;

import torretec.ccs.client.CommEvent;

public class ConflictDelegationTimeEvent extends CommEvent
{
  private int delegationTime;

  public ConflictDelegationTimeEvent(int delegationTime)
  {
    this.delegationTime = delegationTime;
  }

  /**
   * The no-argument constructor leaves the time at 0 until the adapter calls setDelegationTime.
   */
  public ConflictDelegationTimeEvent()
  {
  }

  /**
   * <code>getDelegationTime()</code>.
   *
   * @return an <code>int</code> value.
   */
  public int getDelegationTime()
  {
    return delegationTime;
  }

  /**
   * <code>setDelegationTime</code>.
   *
   * @param delegationTime an <code>int</code> value.
   */
  public void setDelegationTime(int delegationTime)
  {
    this.delegationTime = delegationTime;
  }
}
