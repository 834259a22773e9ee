package jalvador.storia.rec.server.modules.writers;

import atc.common.entity.TCASAdvisory;

import gsdk.geometry.Position;

/**
 * This interface provides methods to write serialised xml for TCAS advisories
 */
public interface TcasWriter extends XmlWriter
{
  /**
   * Interface fields are implicitly public static final. These strings are the allowed values of
   * the event argument below.
   */
  public String TCAS_END_EVT = "END";
  public String TCAS_ADVISORY_EVT = "ADVISORY";
  public String TCAS_START_EVT = "START";

  /**
   * Records an aircraft TCAS Advisory event
   * @param tca the TCAS advisory event
   * @param geoPos the aircraft position at the time of the event
   * @param event is one of TCAS_END_EVT, TCAS_ADVISORY_EVT, TCAS_START_EVT
   */
  void recordTCASAdvisory (TCASAdvisory tca, 
      Position geoPos, String event);
}
