/*
 * Reorders an XML document's elements to follow the child order an XML Schema declares for chosen
 * sequences. sortSimulation parses the source, has an XSDSequenceExtractor read each sequence's
 * constituents from the schema, then walks the source from the root, storing attributes in
 * attributesMap and node lists in elementMap, keyed by tag name. constructXml rebuilds a new
 * document recursively in sequence order, consuming those map entries, and serialiseDocument
 * writes it beside the source as _sorted.xml. Only elements reached through the sequences are
 * carried over. The steps share the document, extractor and map fields, so they must run in that
 * order.
 */
package gsdk.xml;

import gsdk.utilities.Reporter;
import gsdk.utilities.url.URLConverter;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.xpath.NodeSet;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Processor for Storia XML.
 */
public class XMLProcessor {

	/**
	 * Target document built by constructXml; every element placed in it is either created in it or
	 * imported into it.
	 */
	private Document newDocument;
	/**
	 * Schema whose sequences define the order; sortSimulation does nothing without it.
	 */
	private URL sequenceSource;
	private SequenceExtractor extractor;
	/**
	 * Slash paths from the root element name down to the element to sort; null or empty falls back
	 * to XMLProcessorDefaults.SORT_ELEMENT_PATHS.
	 */
	private Collection sequencesToExtract;
	/**
	 * Parsed source, cleared once extraction ends, after which only the node lists held in
	 * elementMap keep its nodes reachable.
	 */
	private Document document;
	
	/**
	 * Maps a tag name to the NodeList of source nodes, the NodeSet of already-sorted elements, or
	 * null when nothing matched; sortElement removes each entry as it uses it.
	 */
	private Map elementMap = new HashMap();
	/**
	 * Set by extractRoot and cleared by the first isExtractingRoot call, so only the first
	 * processElement call skips the multiple-element check.
	 */
	private boolean extractingRoot;
	/**
	 * Maps a tag name to its NamedNodeMap, or to null for an element without attributes; the key's
	 * presence alone tells initialiseElement to create the element.
	 */
	private HashMap attributesMap = new HashMap();

	public XMLProcessor() {
			
	}

	/**
	 * sortElements holds slash paths such as StoriaXml/Simulation/RunExercise.
	 */
	public XMLProcessor( URL sequenceSource, Collection sortElements ) {
		this();
		sequencesToExtract = sortElements;
		this.sequenceSource = sequenceSource;
	}

	public void setSequenceSource( URL sequenceSource ) {
		this.sequenceSource = sequenceSource;
	}

	/**
	 * Returns the URL of the written _sorted.xml file, or null when the schema source is unset or
	 * parsing, sequence extraction, document creation or serialisation fails.
	 */
	public URL sortSimulation( URL sourceXml )	{
		if ( sequenceSource != null ) {
			output( "Reading document: " + sourceXml + "..." );
			document = parseDocument( sourceXml );
			if ( document == null ) {
				output( "Error reading document " + sourceXml );
				return null;
			}

			output( "Sorting Simulation data..." + sourceXml );
			
			URL resultantURL	= null;

			if ( extractSequences( sequencesToExtract ) )	{
				// extractSequences has already run, because processElement and sortElement look up
				// sequences in the extractor it creates.
				newDocument = createBlankDocument();
				String root = document.getDocumentElement().getNodeName();
				
				extractXml( root );

				if ( newDocument != null ) {
					constructXml( root );
					resultantURL = serialiseDocument( sourceXml, newDocument );
				} else {
					output( "Error creating new document" );
				}
			} else {
				output( "Error extracting sequences" );
			}
			return resultantURL;
		} else {
				output( "Source for element sequences undefined." );
		}
		return null;
	}

	private void constructXml( String root ) {
		// The cast relies on the root having a sequence and an attributesMap entry, which
		// extractRoot stores; otherwise sortElement would return the node list kept under the root
		// name.
		Element rootElement = (Element) sortElement( root );
		newDocument.appendChild( rootElement );
	}

	private void extractXml( String root ) {
		// Marks the root so the first processElement call treats it as a single element.
		extractRoot( root );
		
		processElement( root );

		// Releases the parsed source; the collected node lists stay usable for importNode later.
		document = null;
	}

	/**
	 * Decides recursively for each path: a sequence element found once has its attributes stored
	 * and each constituent processed, a sequence element found two or more times goes to
	 * processMultipleElements, and an element without a sequence has its nodes stored.
	 */
	private void processElement( String path ) {
		/* Extract the element name from the XPath. */
		int lastIndex = path.lastIndexOf( XMLProcessorDefaults.XPATH_SEPARATOR );
		
		String element = ( lastIndex != -1 ) ? path.substring( lastIndex + 1 ) : path;
		
		/* Is there a sequence? */
		Sequence sequence;
			
		if ( (sequence = extractor.getSequence( element ) ) != null ) {
			/* Extract the path for the elements. */
			String elementPath = sequence.getElementPath();
			
			NodeList nodes;
		
			/* Any constituents in the sequence have to be extracted and sorted individually. */
			if ( isExtractingRoot() || ( nodes = multipleElements( path ) ) == null ) {
				extractAttributes( elementPath ); 

				Collection constituents = sequence.getConstituents();
			
				Iterator constIt = constituents.iterator();
			
				while ( constIt.hasNext() ) {
					String subordinate = (String) constIt.next();
		
					// Child paths come from the sequence's own stored path, not the incoming one,
					// e.g. RunExercise with constituent X gives
					// StoriaXml/Simulation/RunExercise/X.
					String elementChild = elementPath + XMLProcessorDefaults.XPATH_SEPARATOR + subordinate;
					processElement( elementChild );
				}
			}
		/* Are there multiple elements - which can't be handled generically. */
			else {
				/* Process each element in the list of nodes. */
				processMultipleElements( sequence, nodes );
			}
		}
		else {
			/* Extract the node(s) of the element to be sorted. */
			extractElements( path );
		}
	}

	/**
	 * Handles each repeated element in turn: its attributes and constituent node lists are stored
	 * under their tag names, then sortElement immediately builds its sorted copy and consumes
	 * those entries, so the next element can reuse the same keys. The sorted copies are gathered
	 * into a NodeSet stored under the sequence name, for the parent's sortElement call to append.
	 */
	private void processMultipleElements( Sequence sequence, NodeList nodes ) {
		output( "Processing multiple elements: " + sequence.getName() );

		NodeSet sortedElements = new NodeSet();
		for( int i = 0; i < nodes.getLength(); i++ )	{
			Element e = (Element) nodes.item( i );

			extractAttributes( e );

			Collection constituents = sequence.getConstituents();
			Iterator constIt = constituents.iterator();

			while ( constIt.hasNext() ) {
				String subordinate = (String) constIt.next();
				extractElements( e, subordinate );
			}

			Element sortedElement = (Element) sortElement( e.getTagName() );
			sortedElements.addElement( sortedElement );
		}

		String elementTag = sequence.getName();
		elementMap.put( elementTag, sortedElements );
	}
	
	
	/**
	 * Returns the matches only when two or more exist, and null for an unresolvable parent or a
	 * single match; getElementsByTagName searches all descendants, not just direct children.
	 */
	private NodeList multipleElements( String elementPath ) {
		NodeList nodeList = null;
		Element parent = getParentElement( elementPath );
		if (parent != null) {
			String elementTag = getElementTag( elementPath );
			nodeList = parent.getElementsByTagName( elementTag );
			if (nodeList.getLength() < 2) {
				nodeList = null;
			}
		}
		
		return nodeList;
	}
	
	/**
	 * One-shot flag: true on the first call after extractRoot, false afterwards.
	 */
	private boolean isExtractingRoot()	{
		if (extractingRoot == true)	{
			extractingRoot = false;
			return true;
		}
		return false;
	}
	
	private String getElementTag( String elementPath ) {
		int lastIndex = elementPath.lastIndexOf( XMLProcessorDefaults.XPATH_SEPARATOR );
		String elementTag = ( lastIndex != -1 ) ? elementPath.substring( lastIndex + 1 ) : elementPath;
		return elementTag;
	}
	
	private void extractRoot( String rootName ) {
		output( "Extracting root element: " + rootName );
		extractingRoot = true;
		Element root = document.getDocumentElement();
		// Stored as given even when empty, which initialiseElement turns into an element without
		// attributes, just as it does for a null entry.
		attributesMap.put( root.getTagName(), root.getAttributes() );
	}

	/**
	 * Finds the element named by the path's last segment among the direct children of its parent.
	 * When the parent or the element is missing, nothing is stored, and sortElement then treats
	 * the tag as having no element of its own.
	 */
	private void extractAttributes( String elementPath ) {
		Element e = getParentElement( elementPath );
		
		if ( e != null ) {
			int beginIndex = elementPath.indexOf( XMLProcessorDefaults.XPATH_SEPARATOR );
			if ( beginIndex != -1 ) {
				elementPath = elementPath.substring( beginIndex + 1 );
			}
			
			String elementTag = getElementTag( elementPath );
			output( "Extracting element attributes: " + elementTag );
			Element element = XMLUtilities.getChildElement( e, elementTag );
			
			if ( element != null ) {
				NamedNodeMap attributes = element.getAttributes();
			
				// An empty attribute map is stored as null, which initialiseElement treats as an
				// element with no attributes.
				if ( attributes.getLength() == 0 ) {
					attributes = null;
				}
			
				attributesMap.put( elementTag, attributes );
			}
		}
	}
	
	/**
	 * Used for each repeated element, whose tag becomes the key.
	 */
	private void extractAttributes( Element element ) {
		
		NamedNodeMap attributes = element.getAttributes();
				
		if ( attributes.getLength() == 0 ) {
			attributes = null;
		}
			
		output( "Extracting attributes: " + element.getTagName() );
		
		attributesMap.put( element.getTagName(), attributes );
	}
		
	/**
	 * Walks direct children from the document element along every segment except the first and the
	 * last. For example, StoriaXml/Simulation/RunExercise skips StoriaXml and returns the root's
	 * Simulation child, while a single-segment path returns the root itself. Returns null when a
	 * segment has no matching child.
	 */
	private Element getParentElement( String elementPath ) {
		int beginIndex = elementPath.indexOf( XMLProcessorDefaults.XPATH_SEPARATOR );
		if ( beginIndex != -1 ) {
			elementPath = elementPath.substring( beginIndex + 1 );
		}
		
		StringTokenizer st = new StringTokenizer( elementPath, XMLProcessorDefaults.XPATH_SEPARATOR );
		
		Element e = document.getDocumentElement();
		int count = st.countTokens();
		for ( int i = 0; i < count - 1; i++ ) {
			String parentTag = st.nextToken();
		
			if ( !XMLUtilities.hasChild( e, parentTag ) ) {
				return null;
			}
			
			e = XMLUtilities.getChildElement( e, parentTag );
		}
		return e;
	}
	
	/**
	 * Creates a fresh extractor on each call, and each path also registers its ancestors; returns
	 * false when the schema cannot be read or parsed.
	 */
	private boolean extractSequences( Collection sequences ) {
		if ( sequences == null || sequences.isEmpty() ) {
			sequences = XMLProcessorDefaults.SORT_ELEMENT_PATHS;
		}

		extractor = new XSDSequenceExtractor();
		Iterator it = sequences.iterator();

		while ( it.hasNext() ) {
			String elementPath = (String) it.next();
			extractor.addElement( elementPath );
			output( "Extracting sequences for: " + elementPath );
		}

		output( "Sequence source file: " + sequenceSource );
		return ( extractor.extract( sequenceSource ) );	
	}

	/**
	 * Resolves the parent through direct children as getParentElement does, then stores every
	 * descendant of it that has the last segment's tag under that tag, or null when none match.
	 * Nothing is stored if a step on the way is missing.
	 */
	private void extractElements( String elementPath ) {
		output( "Extracting elements: " + elementPath );
			
		int beginIndex = elementPath.indexOf( XMLProcessorDefaults.XPATH_SEPARATOR );
		if ( beginIndex != -1 ) {
			elementPath = elementPath.substring( beginIndex + 1 );
		}
		
		StringTokenizer st = new StringTokenizer( elementPath, XMLProcessorDefaults.XPATH_SEPARATOR );
		
		Element e = document.getDocumentElement(); 


		int count = st.countTokens();
	
		for( int i = 0; i < count - 1; i++ )	{
			if ( e != null ) {
				String parentTag = st.nextToken();
				e = XMLUtilities.getChildElement( e, parentTag );
			}
		}

		if ( e != null ) {
			String elementTag = st.nextToken();

			NodeList nodes = e.getElementsByTagName( elementTag );
			int nodeCount = nodes.getLength();
		
			output( "Extracted " + nodeCount + " elements: " + elementTag );
			if ( nodeCount == 0 ) {
				nodes = null;
			}
			elementMap.put( elementTag, nodes );
		}
	}

	/**
	 * Called for each repeated element. A constituent that has a sequence of its own is sorted as
	 * a repeated element even when it occurs once; otherwise its matches, or null when there are
	 * none, replace the previous element's entry under its tag.
	 */
	private void extractElements(Element element, String elementTag) {
		
			NodeList nodes = element.getElementsByTagName( elementTag );
			
			/* Multiple sub-elements detected. */
			Sequence sequence;
			if ( (sequence = extractor.getSequence( elementTag ) ) != null) {
				processMultipleElements(sequence, nodes);
			} else { 
				int nodeCount = nodes.getLength();
				output( "Extracted " + nodeCount + " elements: " + elementTag );
				if ( nodeCount == 0 ) {
					nodes = null;
				}
				elementMap.put( elementTag, nodes );
			}
	}
	
	private static void output( String s )	{
		System.out.println( XMLProcessorDefaults.XML_PROCESSOR + s );
	}

	/**
	 * Returns null on any failure, which sortSimulation checks before building.
	 */
	private Document createBlankDocument  () {
		Document document = null;

		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware( true );
			DocumentBuilder parser = factory.newDocumentBuilder();
			document = parser.newDocument();
		} catch ( Exception e ) {
			e.printStackTrace();
		}
		return document;
	}

	/**
	 * Parses with namespaces and validation enabled and external entities turned off. The handler
	 * only logs and counts, so errors reported through it do not stop the parse, and exceptions
	 * yield null.
	 */
	private Document parseDocument( URL sourceXml ) {
		
		// Parse XML  Document
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware( true );
		factory.setValidating( true );

		Document document = null;
		try {
			/* External entities are not resolved. */
			factory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
			factory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
			DocumentBuilder builder = factory.newDocumentBuilder();

			XmlErrorHandler handler = new XmlErrorHandler();
			builder.setErrorHandler(handler);
			InputStream xmlStream = sourceXml.openStream();
			document = builder.parse(xmlStream);
			output("Parsed source file: " + sourceXml);
		}
		catch (SAXException e) {
			output( "Exception parsing document " + sourceXml);
			e.printStackTrace();
		}
		catch (IOException e) {
			output( "Exception parsing document " + sourceXml);
			e.printStackTrace();
		}
		catch (ParserConfigurationException e) {
			output( "Exception creating document builder " + sourceXml);
			e.printStackTrace();
		}

		return document;

	}

	private URL serialiseDocument( URL url, Document newDocument ) {
		URL sortedURL = null;
		
		File file = URLConverter.toFile( url );

		String filename = file.getPath();
		int i = filename.lastIndexOf( "." ); 
		filename = ( i > filename.lastIndexOf( File.separatorChar ) ? filename.substring( 0, i ) : filename ) + "_sorted.xml";
		
		// A malformed URL is reported, but the file is still written and the method then returns
		// null.
		try {
			sortedURL = new File( filename ).toURI().toURL();
		}
		catch ( MalformedURLException ex ) {
			Reporter.Error( "Sorted URL was malformed" );
		}
		StreamResult result = new StreamResult(filename);
		try {
			TransformerFactory tFactory = TransformerFactory.newInstance();
			Transformer transformer = tFactory.newTransformer();

			DOMSource source = new DOMSource(newDocument);
			transformer.transform(source, result);

			output( "Created file: " + filename.toString() );
		}
		catch (TransformerException e) {
			output( " Exception caught transforming/serialising document" );
			e.printStackTrace();
			// A failed write also yields null, discarding the URL computed above.
			sortedURL = null;
		}
		return sortedURL;
	}
	
	/**
	 * Builds the result for one tag. If the tag has no sequence or no attributesMap entry, the
	 * stored node list (or null) is taken from elementMap. Otherwise a new element is created, and
	 * each constituent is sorted recursively and appended in sequence order, with nulls skipped.
	 */
	private Object sortElement( String name ) {
		output( "Sorting " + name + " elements" );
		Sequence sequence = extractor.getSequence( name );
		// Called even without a sequence, so it also clears that tag's attributesMap entry.
		Element element = initialiseElement( name );
		
		Object obj;
		/* Adhoc elements with no sequence. */
		if ( sequence == null || element == null ) {
			obj = elementMap.remove( name );
		}
		/* Elements with sequences and sub-elements. */
		else {
			Collection constituents = sequence.getConstituents();
			Iterator it = constituents.iterator();
		
			while ( it.hasNext() ) {
				String s = (String) it.next();
				Object constituent = sortElement( s );
			
				if ( constituent != null ) {
					appendNode( element, constituent );
				}
			}
			
			obj = element;
		}
		
		return obj;
	}

	/**
	 * Has three outcomes: stored attributes are copied by name and value onto the new element, a
	 * key stored with null gives a bare element, and a missing key gives null.
	 */
	private Element initialiseElement( String tag ) {
		Element element = newDocument.createElement( tag );
		boolean stored = attributesMap.containsKey( tag );
		// Removing the entry consumes it, so a later element with the same tag starts fresh.
		NamedNodeMap attributes = (NamedNodeMap) attributesMap.remove( tag );
				
		if ( attributes != null ) {
			int attCount = attributes.getLength();
			for( int i = 0; i < attCount; i++ ) {
				Attr att = (Attr) attributes.item( i );
				element.setAttribute( att.getName(), att.getValue() );
			}
			return element;
		} else {
			return stored ? element : null;
		}
	}

	/**
	 * Elements were created in newDocument and are appended directly, while node lists are
	 * deep-imported item by item first; any other object is ignored.
	 */
	private void appendNode( Node parent, Object obj ) {
		
		if ( obj instanceof Element ) {
			Element child = ( Element ) obj;
			parent.appendChild( child );
		}
		else if ( obj instanceof NodeList ) {
			NodeList nlist = (NodeList) obj;
		
			for( int i = 0, length = nlist.getLength(); i < length; i++ ) {
				Node node = nlist.item( i );
				Node importedNode = newDocument.importNode( node, true );
				parent.appendChild( importedNode );
			}
		}
     
	}
	
}
