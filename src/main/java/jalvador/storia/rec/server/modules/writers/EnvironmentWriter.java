package jalvador.storia.rec.server.modules.writers;

import torretec.ifpl.entity.FlightPlan;

/**
 * This interface provides methods to write serialised xml for environment 
 * and flight plan elements in The STORIA Simulator Replay files.
 */
public interface EnvironmentWriter extends XmlWriter
{
  /**
   * Write the flight plan object
   * @param fp the flight plan
   */
  void writeFlightPlan (FlightPlan fp);

  /**
   * Write the reference environment settings
   */
  void writeReferenceEnv();

  /**
   * Write the airspace environment settings
   */
  void writeAirspaceEnvironment();

  /**
   * Write the meteo environment settings
   */
  void writeMeteoEnvironment();
}
