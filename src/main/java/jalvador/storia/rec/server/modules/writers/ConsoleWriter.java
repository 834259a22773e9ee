package jalvador.storia.rec.server.modules.writers;

/**
 * Interface to write serialised xml for console events in the STORIA replay files.
 */
public interface ConsoleWriter extends XmlWriter
{
  /**
   * Records events from the console relating time control to the
   * simulation, such as SIMULATION START,
   * @param time the current simulation time
   * @param event the event
   */
  void recordTimeControl (double time, String event);
  
  /**
   * Records time acceleration events
   * @param time the current simulation time
   * @param speed the simulation speed (x1,x2,Fast as fast as possible)
   */
  void recordTimeAcceleration (double time, double speed);

}
