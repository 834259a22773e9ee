package gsdk.xml;

import java.net.URL;

/**
 * The <code>SequenceExtractor</code> extracts descriptions of XML Schema Sequences from an XML Schema.
 */
public interface SequenceExtractor {

	public void addElement( String qName );
	
	public Sequence getSequence( String s );
	

	public void removeSequence( String s );
	
	
	
	/**
	 * True when the schema at the URL was read and parsed, false otherwise.
	 */
	public boolean extract( URL xsd );
	

}
