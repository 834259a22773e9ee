package eec.storia.parser.airspace;

import eec.storia.parser.StoriaParser;

/**
 * Parser for Fix
 * 
 */
public interface FixParser extends StoriaParser
{
	// no more method in this interface
}
