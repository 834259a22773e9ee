package atc.mtcd.ccs.server;

import torretec.ccs.server.CommMessage;

/**
 * Communicates a change to a conflict delegation time value.
 */
public class ConflictDelegationTimeMessage extends CommMessage
{
  /**
   * Copied to and from ConflictDelegationTimeEvent by ConflictDelegationTimeAdapter.
   */
  public int conflictDelegationTime;
}
