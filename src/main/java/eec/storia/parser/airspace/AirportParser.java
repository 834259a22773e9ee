package eec.storia.parser.airspace;

import eec.storia.parser.StoriaParser;

/**
 * Parser for Airports.
 */

public interface AirportParser extends StoriaParser {};
