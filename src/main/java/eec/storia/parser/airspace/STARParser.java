package eec.storia.parser.airspace;

import eec.storia.parser.StoriaParser;

/**
 * STARParser 
 * 
 */
public interface STARParser  extends StoriaParser
{
	// No more method in this interface
}
