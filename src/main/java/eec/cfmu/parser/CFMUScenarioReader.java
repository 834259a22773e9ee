package eec.cfmu.parser;

import gsdk.scenario.ScenarioReader;

/**
 * Interface for Eurocontrol format scenario reader.
 */
public interface CFMUScenarioReader extends ScenarioReader {

  /**
   * Cycle number used as the suffix of the per-cycle zip entry names.
   */
  public void setAiracCycle(int cycle);
}
