/*
 * Reads sequence orders from an XML Schema using SAX, acting as its own handler. addElement
 * registers a Sequence for each requested path and every ancestor path, and extract then parses
 * the schema. When an xsd:element opens whose name attribute matches a registered sequence, each
 * later xsd:element carrying a ref attribute is added as a constituent until the next closing
 * xsd:sequence. Tags are matched by the literal xsd: prefix, so a schema using another prefix
 * yields no constituents.
 */
package gsdk.xml;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Extracts information about the XML Sequences from an XML Schema.
 */
public class XSDSequenceExtractor extends DefaultHandler implements SequenceExtractor {

	private static final String NAME_TAG = "name";
	private static final String XSD = "xsd:";
	private static final String REF_TAG = "ref";
	private static final String XSD_ELEMENT = XSD + "element";	
	private static final String XSD_SEQUENCE = XSD + "sequence";

	/**
	 * Registered sequences; set to null when extract fails, so the instance cannot be queried
	 * afterwards.
	 */
	private List sequences = new ArrayList();
	/**
	 * Sequence currently being filled, or null between matched declarations.
	 */
	private Sequence sequence;

public XSDSequenceExtractor()	{
	super();
	}

	/**
	 * For example, StoriaXml/Simulation/RunExercise registers that path, then
	 * StoriaXml/Simulation, then StoriaXml.
	 */
	public void addElement( String elementPath ) {
		/* Need to add all ancestor sequences for each addElement. */
		int endIndex = 0;
		while( (endIndex = elementPath.lastIndexOf( XMLProcessorDefaults.XPATH_SEPARATOR )) != -1 ) {
			addSequence( elementPath );
			elementPath = elementPath.substring( 0, endIndex );
		}
		addSequence( elementPath );
	}

	/**
	 * Skips the path when a sequence with the same last segment already exists, so names must be
	 * unique across all requested paths.
	 */
	private void addSequence( String path ) {
		boolean exists;
		int beginIndex = path.lastIndexOf( XMLProcessorDefaults.XPATH_SEPARATOR );
		if ( beginIndex != -1 ) {
			String name = path.substring( beginIndex + 1 );
			exists = ( getSequence( name ) != null );
		} else {
			exists = ( getSequence( path ) != null );
		}

		if ( !exists ) {	
			sequences.add( new Sequence( path ) );	
		}	
	}
	
	public Sequence getSequence( String s ) {
		Iterator it = sequences.iterator();
	
		while ( it.hasNext() ) {
			Sequence sequence = (Sequence) it.next();
			if ( sequence.getName().equals( s ) ) {
				return sequence;
			}
		}

		return null;
	}
		

	/**
	 * Removes only the first sequence with that name.
	 */
	public void removeSequence( String s ) {
		ListIterator it = sequences.listIterator();
	
		while ( it.hasNext() ) {
			Sequence sequence = (Sequence) it.next();
			if (sequence.getName().equals( s ) ) {
				it.remove();
				break;
			}
		}
	}
	
	public boolean extract( URL xsd ) {
		SAXParserFactory saxFactory = SAXParserFactory.newInstance();
		boolean success;

		try {
			/* External entities are not resolved. */
			saxFactory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
			saxFactory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
			SAXParser parser = saxFactory.newSAXParser();
			parser.parse( xsd.openStream(), this );
			success = true;
		} catch ( ParserConfigurationException e ) {
			e.printStackTrace();
			sequences = null;
			success = false;
		} catch ( SAXException e ) {
			e.printStackTrace();
			sequences = null;
			success = false;
		} catch ( IOException e ) {
			e.printStackTrace();
			sequences = null;
			success = false;
		}

		return success;
	}
	
	public void startElement( String uri,
			String localName,
			String qName,
			Attributes attributes ) throws SAXException {
		if ( qName.equals( XSD_ELEMENT ) ) {
			processElement( attributes );
		}	
	}	

	private void processElement( Attributes attributes ) {
		String elementName;
		
		/* Without a current Sequence, extract the name of a potential Sequence. */
		if ( !readingSequence() ) {
			if ( ( elementName  = attributes.getValue( NAME_TAG ) ) != null ) {
				// A name that was not registered returns null, leaving the parser outside any
				// sequence.
				sequence = getSequence( elementName );
			}
		}
		/* Only extract sub-element names referenced in the Sequence, ignore all others. */
		else {
			if ( ( elementName  = attributes.getValue( REF_TAG ) ) != null ) {
				sequence.addConstituent( elementName );
			}
		}
	}

	private boolean readingSequence() {
		if ( sequence != null ) {
			return true;
		}
		else {
			return false;
		}
	}
	
	public void endElement( String uri, 
			String localName, 
			String qName ) throws SAXException {
		// The first closing xsd:sequence ends collection, so refs after a nested sequence closes
		// are not added.
		if ( qName.equals( XSD_SEQUENCE ) && readingSequence() ) {
			sequence = null;
		}	
	}

}
