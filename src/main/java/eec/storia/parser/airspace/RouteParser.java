package eec.storia.parser.airspace;

import eec.storia.parser.StoriaParser;

/**
 * RouteParser
 * 
 */
public interface RouteParser  extends StoriaParser
{
	// no methods in this interface
}
