package atc.mtcd.ccs.server;

import torretec.ccs.server.CommMessage;

/**
 * Communicates a change to the value of the conflict lookahead time.
 */
public class ConflictLookaheadTimeMessage extends CommMessage
{
  /**
   * Copied to and from ConflictLookaheadTimeEvent by ConflictLookaheadTimeAdapter.
   */
  public int conflictLookaheadTime;
}
