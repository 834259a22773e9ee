package eec.storia.parser.constraint;

import eec.storia.parser.StoriaParser;

/**
 * LOAParser
 */
public interface LOAParser extends StoriaParser
{
}
