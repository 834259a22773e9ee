package eec.storia.parser.constraint;

import eec.storia.parser.StoriaParser;

/**
 * ConstraintParser Interface
 */
public interface ConstraintParser extends StoriaParser
{
}
