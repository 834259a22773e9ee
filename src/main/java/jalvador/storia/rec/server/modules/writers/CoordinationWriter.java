package jalvador.storia.rec.server.modules.writers;

/**
 * Interface to write serialised xml for coordination events
 * in the STORIA Replay file
 */
public interface CoordinationWriter extends XmlWriter
{
  /**
   * Records coordination events
   * @param time the current simulation time
   * @param action the coordination action
   * @param callsign the flight callsign 
   * @param sector the sector which is in control of the flight
   * @param targetSector the potential handover sector
   * @param xfl the assumed flight level
   */
  void recordCoordination (double time, String action, String callsign, 
      String sector, String targetSector, int xfl);
}
