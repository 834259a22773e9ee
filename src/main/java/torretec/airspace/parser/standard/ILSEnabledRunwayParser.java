package torretec.airspace.parser.standard;

/**
 Parser for an ILS Enabled Runway.
*/

public class ILSEnabledRunwayParser extends RunwayParser
{
}
