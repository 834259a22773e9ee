/*
 * Extends StoriaParser with two string constants naming the equipped and non-equipped flight
 * values.
 */
package eec.storia.parser.traffic;

import eec.storia.parser.StoriaParser;

public interface FlightParser extends StoriaParser
{
  public static final String EQUIPPED_VALUE = "EQUIPPED";
  public static final String NON_EQUIPPED_VALUE = "NON_EQUIPPED";
					  
}
