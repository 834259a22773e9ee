/*
 * Constants shared by the XML processing classes: a log prefix, the path separator and the default
 * sort paths.
 */
package gsdk.xml;

import java.util.Arrays;
import java.util.Collection;

/**
 * Defaults for <code>XMLProcessor</code>.
 */
public class XMLProcessorDefaults {
	/* W3C Defaults. */
	public static final String W3C_XML_SCHEMA = "http://www.w3.org/2001/XMLSchema";

	/* XMLProcessor Defaults. */
	public static final String XML_PROCESSOR = "[XML PROCESSOR] ";
	public static final String JAXP_SCHEMA_LANGUAGE = "http://java.sun.com/xml/jaxp/properties/schemaLanguage"; 

	public static final String XPATH_SEPARATOR = "/";

	/**
	 * Paths sorted when the caller gives none; the list is fixed-size because it comes from
	 * Arrays.asList.
	 */
	public static final Collection SORT_ELEMENT_PATHS = Arrays.asList( new String[]	{ 
		"StoriaXml/Simulation/RunExercise",
		} );
	}
