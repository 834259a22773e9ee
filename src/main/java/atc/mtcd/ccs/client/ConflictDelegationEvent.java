/*
 * Client event that carries a conflict and an action word, and applies the matching state change
 * to that conflict when processed.
 */
package atc.mtcd.ccs.client;

import atc.mtcd.entity.AbstractConflict;

import torretec.ccs.client.CommEvent;

public class ConflictDelegationEvent extends CommEvent
{
  private AbstractConflict conflict;
  private String action;

  public ConflictDelegationEvent()
  {
  }

  public ConflictDelegationEvent(AbstractConflict conflict, String action)
  {
    this.conflict = conflict;
    this.action = action;
  }

  /**
   * <code>getConflict().</code>
   *
   * @return an <code>AbstractConflict</code> value.
   */
  public AbstractConflict getConflict()
  {
    return conflict;
  }

  /**
   * <code>setConflict</code> .
   *
   * @param conflict an <code>AbstractConflict</code> value.
   */
  public void setConflict(AbstractConflict conflict)
  {
    this.conflict = conflict;
  }

  public void setAction(String action)
  {
    this.action = action;
  }

  public String getAction()
  {
    return action;
  }

  /**
   * A null conflict makes this a no-op. The action is matched case-sensitively against TRANSFER,
   * WARNING, LOWLIGHT and CONSULTED, and any other value, including null, changes nothing; for
   * example, "warning" in lower case is ignored.
   */
  public void process()
  {
    if (conflict == null)
      return;
    if ("TRANSFER".equals(action))
      conflict.transfer();
    else if ("WARNING".equals(action))
      conflict.setWarning();
    else if ("LOWLIGHT".equals(action))
      conflict.setLowlighting();
    else if ("CONSULTED".equals(action))
      conflict.setConsulted();
  }
}
