package jalvador.storia.rec.server.modules.writers.standard;

import jalvador.storia.rec.server.modules.writers.CoordinationWriter;

import gsdk.utilities.Reporter;

/**
 * This implementation of a parser is responsible for writing records of coordination events 
 * to the STORIA Replay
 */
public class CoordinationWriterImpl extends AbstractXmlWriter implements CoordinationWriter 
{
  // XML Elements for STORIA Replays
  private static final String REC_CWP = "Rec_CWP";

  // XML Attributes for STORIA Replays
  private static final String EVENT_TYPE_ATTR = "event_type";
  private static final String TARGET_ATTR = "target";

  // XML Elements for STORIA Replays
  protected static final String REC_CWP_REFERTO_SECTOR = "Rec_CWP_referTo_sector";

  // XML Attributes for STORIA Replays
  protected static final String SECTOR_ATTR = "sector";
  
  // Observation number of the next coordination event
  private int coordinationCounter = 1;

  /**
   * Records coordination events
   * @param time the current simulation time
   * @param action the coordination action
   * @param callsign the flight callsign 
   * @param sector the sector which is in control of the flight
   * @param targetSector the potential handover sector
   * @param xfl the assumed flight level
   */
  public void recordCoordination(double time, String action, 
      String callsign, String sector, String targetSector, int xfl)
  {
    // Names and values pair up by position: callsign goes under "target", targetSector under
    // "param1", and xfl under "param2". The element is left open (false) so the sector reference
    // nests inside; it is closed after it.
    xmlWriter.appendElement(REC_CWP, new String[] 
      {"n_obs", "reptime", "simulator_time", 
      EVENT_TYPE_ATTR, TARGET_ATTR, "param1", "param2"},
      new String[] 
        {Integer.toString(coordinationCounter++), getReportingTime(), 
        getSimulationTime(), action, callsign, targetSector, Integer.toString(xfl)}, false);
    // Self-closed (true) reference to the controlling sector.
    xmlWriter.appendElement(REC_CWP_REFERTO_SECTOR, new String[] {"object_type", SECTOR_ATTR}, 
        new String[]{"Sector", sector}, true);
    xmlWriter.appendCloseElement(REC_CWP);
  }


  public void stopRecording()
  {
    // The counter starts at 1 and is post-incremented, so counter - 1 is the number of
    // coordination events written. For example, after five events it is 6 and 5 is reported.
    Reporter.Message( "CoordinationWriterImpl - " +  
        (coordinationCounter - 1) + " coordination events recorded");
  }
}
