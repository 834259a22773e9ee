package eec.storia.parser.airspace;

import eec.storia.parser.StoriaParser;

/**
 * SectorParser Interface
 */

public interface SectorParser extends StoriaParser {};
