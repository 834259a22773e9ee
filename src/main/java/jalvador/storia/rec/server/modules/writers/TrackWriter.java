package jalvador.storia.rec.server.modules.writers;

/**
 * This interface provides methods to write serialised xml for 
 * track elements in The STORIA Simulator Replay files.
 */
public interface TrackWriter extends XmlWriter
{
  /**
   * Records tracks in the STORIA replay file
   * @param time the current simulation time
   */
  public void recordTracks (double time);
}
