/*
 * Reads the TrafficEnv section, where each Flight element becomes a FLIGHTPLAN entity through the
 * parser registered for FlightParser.
 */
package eec.storia.parser.scenario;

import eec.storia.parser.traffic.FlightParser;
import eec.storia.xml.parser.StoriaScenarioReader;

/**
 * IFPLScenarioReader Reader class
 */
public class IFPLScenarioReader extends StoriaScenarioReader
{
    public IFPLScenarioReader()
    {
        _environmentName = "TrafficEnv";
		mustRead("Flight");
		addNewParserType("Flight","FLIGHTPLAN", FlightParser.class);
    }
}
