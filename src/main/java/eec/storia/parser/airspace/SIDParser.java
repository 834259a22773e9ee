package eec.storia.parser.airspace;

import eec.storia.parser.StoriaParser;

/**
 * SIDParser 
 * 
 */
public interface SIDParser extends StoriaParser
{
	
	// No more methods in this interface
	
}
