/*
 * Parses a military sector as a plain zone: read, write and resolveReferences all defer unchanged
 * to ZoneParser.
 */
package torretec.airspace.parser.standard;

import gsdk.parser.standard.ZoneParser;

import java.io.Writer;

public class MilitarySectorParser extends ZoneParser
{

	public MilitarySectorParser()
	{
		super();
	}

	public void read()
	{
		super.read();
	}

	public void write(Writer writer)
	{
		super.write(writer);
	}

	public boolean resolveReferences()
	{
		return super.resolveReferences();
	}
}
