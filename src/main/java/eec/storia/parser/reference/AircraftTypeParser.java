package eec.storia.parser.reference;

import eec.storia.parser.StoriaParser;

/**
 * AircraftTypeParser
 */
public interface AircraftTypeParser extends StoriaParser
{

	// Nothing more required for that interface

}
