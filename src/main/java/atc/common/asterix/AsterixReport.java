package atc.common.asterix;

import java.io.Serializable;

/**
 * Empty serializable type with no fields of its own.
 */
public class AsterixReport implements Serializable
{
}
