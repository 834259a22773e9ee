/*
 * Configures the IPAS reader for airspace data. It names the sections to read, airports through
 * constraints, and maps each entry tag to an entity manager name and a parser class. The inherited
 * readEntities then uses these tables to decide which entries get parsed.
 */
package eec.ipas.parser.airspace;

import eec.ipas.parser.IpasScenarioReader;

public class ASPScenarioReader extends IpasScenarioReader
{
    /**
     * Both airport tags map to the AIRPORT manager and the same parser. The nav, geo and R_B point
     * tags all map to the FIX manager. So references that AgreementParser builds with manager name
     * "FIX" can name any of these three point kinds.
     */
    public ASPScenarioReader()
    {
        mustRead("airports");
        addNewParserType("airport", "AIRPORT", (eec.ipas.parser.airspace.AirportParser.class));
        mustRead("w_airports");
        addNewParserType("w_airport", "AIRPORT", (eec.ipas.parser.airspace.AirportParser.class));
        mustRead("points");
        addNewParserType("nav", "FIX", (eec.ipas.parser.airspace.FixParser.class));
        addNewParserType("geo", "FIX", (eec.ipas.parser.airspace.GeoPointParser.class));
        addNewParserType("R_B", "FIX", (eec.ipas.parser.airspace.RangeAndBearingParser.class));
        mustRead("airways");
        addNewParserType("airway", "ROUTE", (eec.ipas.parser.airspace.RouteParser.class));
        mustRead("sectors");
        addNewParserType("sector", "SECTOR", (eec.ipas.parser.airspace.SectorParser.class));
        mustRead("sids_stars");
        addNewParserType("sid", "SID", (eec.ipas.parser.airspace.SIDParser.class));
        addNewParserType("star", "STAR", (eec.ipas.parser.airspace.STARParser.class));
        mustRead("constraints");
        addNewParserType("constraint", "AGREEMENT", (eec.ipas.parser.airspace.AgreementParser.class));
    }
}
