package eec.maff.parser.ifpl;

/**
 * The FlightPlanParser acts as base class for version specific parsers.
 */
public interface FlightPlanParser {
  /**
   * Read the stream of flight plan entities.
   */
  public void read();

  /**
   * This method is called after read() returns. It should resolve
   * references to entities that were not processed at the time of read()
   */
  public boolean resolveReferences();

}
