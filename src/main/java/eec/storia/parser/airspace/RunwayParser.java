package eec.storia.parser.airspace;

import eec.storia.parser.StoriaParser;

/**
  *
  * RunwayParser Interface
  *
  */
public interface RunwayParser extends StoriaParser {};
