/*
 * Parses military sectors exactly as SectorParserImpl parses sectors, adding only the
 * MilitarySectorParser type.
 */
package eec.maff.parser.ace2004b.airspace;

import eec.maff.parser.airspace.MilitarySectorParser;

public class MilitarySectorParserImpl extends SectorParserImpl implements MilitarySectorParser {
	public MilitarySectorParserImpl() {
		super();
	}

}
