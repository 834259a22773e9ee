package jalvador.storia.rec.server.modules.writers;

/**
 * This interface provides methods to write serialised xml for 
 * I.A.S. message elements in The STORIA Simulator Replay files.
 */
public interface IasWriter extends TrackWriter
{
}
