package eec.storia.parser.airspace;

import eec.storia.parser.StoriaParser;

/**
 * RangeBearing Parser 
 * 
 *
 */
public interface RangeBearingParser extends StoriaParser
{
	// no more method in this interface
}
