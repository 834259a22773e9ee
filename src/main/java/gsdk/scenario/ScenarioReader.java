package gsdk.scenario;

import gsdk.entity.EntityController;

import java.io.Writer;
import java.net.URL;

/**
 * Abstracts the reading of the database
 * All DTD based database extension definitions are read into memory
 * from any number of URL locations and the specified writer representation.
 * @see gsdk.scenario.ScenarioReaderImpl for construction parameters and functionality
 */
public interface ScenarioReader {
  /** Assigns the scenario to add the extensions to */
  public void createDatabase(Scenario scenario);

  /** Process the scenario data represented by URL */
  public void readEntities(URL scenarioURL);

  /** Resolve the unresolved references created */
  public boolean resolveReferences();

	/**
	 * ScenarioImpl calls this right after creating the reader from the SCENARIO_READER resource,
	 * passing the scenario's name; AbstractScenarioReader stores it in _name.
	 */
	public void setName(String name);

  /** Print out the unresolved references */
  public void printUnresolvedReferences();

  /** Writes the scenario data represented by controller */
  public void write(EntityController controller, EntityFilter filter, Writer writer);

}
