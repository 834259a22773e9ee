package vallelio.asterixmessages.cat21.v023;

/**
 * This format is additive to the v0.20 specification.  There are no new fields.
 *
 */
public class Template21 extends vallelio.asterixmessages.cat21.v020.Template21
{
    
}
