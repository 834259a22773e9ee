package jalvador.storia.rec.server.modules.writers;

import atc.mtcd.entity.Conflict;

/**
 * This interface provides methods to write serialised xml message 
 * elements in The STORIA Simulator Replay files.
 */
public interface MtcdWriter extends XmlWriter
{
  /**
   * Logs MTCD events
   * @param time the current simulation time
   * @param event the event type
   * @param conflict the MTCD conflict
   * @param reference the conflict reference
   */
  public void recordMtcdConflict (String time, int event, Conflict conflict, String reference);
 }
