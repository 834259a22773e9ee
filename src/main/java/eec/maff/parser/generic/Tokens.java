/*
 * Keywords the MAFF parser and Record match case-insensitively: RECORD starts a record, IDENT
 * precedes its identifier, BEGINS or BEGINL opens a nested structure and ENDS or ENDL closes it.
 */
package eec.maff.parser.generic;

/**
 * Contains Keywords found in MAFF data files 
 * 
 *
 */
public class Tokens
{
    public static final String RECORD_TOKEN = "RECORD";
    public static final String IDENT_TOKEN = "IDENT";
    public static final String FIELDNAME_TOKEN = "FIELDNAME";
    public static final String BEGINS_TOKEN = "BEGINS";
    public static final String ENDS_TOKEN = "ENDS";
    public static final String BEGINL_TOKEN = "BEGINL";
    public static final String ENDL_TOKEN = "ENDL";
    public static final String ELEMENT_TOKEN = "ELEMENT";    
}
