package vallelio.asterixmessages.cat21.v023;

/**
 * This format is additive to the v0.20 specification.  There are no new fields.
 *
 */
public class Cat21Record extends vallelio.asterixmessages.cat21.v020.Cat21Record
{
    
}
