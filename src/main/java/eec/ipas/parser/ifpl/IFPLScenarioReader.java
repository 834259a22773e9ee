/*
 * Scenario reader requiring the flights section and parsing each flight element as FLIGHTPLAN
 * through FlightPlanParser.
 */
package eec.ipas.parser.ifpl;

import eec.ipas.parser.IpasScenarioReader;

public class IFPLScenarioReader extends IpasScenarioReader   {

  public IFPLScenarioReader() {
    //reading in flights
    mustRead("flights");
    addNewParserType("flight","FLIGHTPLAN",FlightPlanParser.class);
  }

}
