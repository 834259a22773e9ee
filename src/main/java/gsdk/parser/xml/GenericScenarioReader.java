package gsdk.parser.xml;

import gsdk.parser.EntityParser;
import gsdk.parser.ParserController;
import gsdk.parser.ParserManager;
import gsdk.scenario.AbstractScenarioReader;
import gsdk.scenario.Scenario;
import gsdk.utilities.Reporter;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**<b>GenericScenarioReader</b> is an abstract implementation of a scenario reader. 
 * It stores entity manager names and parser classes for different tokens read in the scenario file.<br><br>
 * 
 * Then extending readers are responsible for rebuilding the scenario with entities. 
 * In order to create the required parser types, they must call the newEntityParser() method.<br><br>
 * 
 * <b>GenericScenarioReader</b> also manages which elements to consider as entities in the xml file. 
 * The list of nodes to take into account is managed thru the mustRead() and needNotRead() methods.<br><br>
 * 
 * It will also need a Table object to store entities resulting from parsing (in xml) and translating (in g4) the file. */
public abstract class GenericScenarioReader extends AbstractScenarioReader {

	/**Association between tags and entity manager. Used when xml parser instantiates entity parsers
	 * to determine which entity manager to affect to one parser.*/
	protected HashMap _tagEntityManagerAssociation = new HashMap();
	/**Association between parsing tokens and parser class. Used when xml parser instantiates entity parsers
	 * to determine which entity managers will be instantiated.*/
	protected HashMap _tokenParserAssociation = new HashMap();
	/**List of xml entity names to be consider as an entity to parse and translate to g4 entity.*/
	protected List _nodeNames = new ArrayList();

	/**Add node name to be considered as an entity in the file.
	 * @param nodeName xml element name to read.
	 */
	public void mustRead(String nodeName) {
		_nodeNames.add(nodeName);
	}
	
	public void needNotRead(String nodeName) {
		_nodeNames.remove(nodeName);
	}
		
	public void createDatabase(Scenario sourceScenario) {
		_controller = new ParserController(sourceScenario);
		_controller.createParserManagers();
	}
	
	/**Utility method to get an xml Document from a file reference.
	 * @param fileURL URL to the file to read from
	 * @return null if parsing failed.
	 * */
	protected Document getDocument(URL fileURL) {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		dbf.setNamespaceAware(true);
		EdepErrorHandler handler = new EdepErrorHandler();
		try {
			DocumentBuilder db = dbf.newDocumentBuilder();
			db.setErrorHandler(handler);
			Reporter.Debug("XML File : " + fileURL.getPath());
			InputStream xmlStream = fileURL.openStream();
			try {
				return db.parse(xmlStream);
			}
			finally {
				xmlStream.close();
			}
		}
		catch(Exception exc) {
			exc.printStackTrace();
			return null;
		}
	}
	/**Adds a new parser class to be instantiated with the associated entity manager when
	 * the token is found in the file.
	 * Concrete readers must implement the method to define which token/parser class 
	 * are allowed by calling the newEntityParser() method.
	 * @param parsingTag token to be found in scenario file.
	 * @param entityManagerName name of the entity manager for the object to be parsed.
	 * @param parserClass parser class to be used to parse this token.
	*/
	public void addNewParserType(String parsingTag,String entityManagerName,Class parserClass) {
		_tagEntityManagerAssociation.put(parsingTag,entityManagerName);
		_tokenParserAssociation.put(parsingTag,parserClass);
	}
	
	/**printout all the parsing tokens with their associated parser classes.*/
	protected void printAssociations() {
		System.err.println("Scenario reader associations");
		Iterator etKey = _tagEntityManagerAssociation.keySet().iterator();
		while(etKey.hasNext()) {
			Object key = etKey.next();
			System.out.println("TOKEN = " + key + " ENTITY MANAGER = " + _tagEntityManagerAssociation.get(key));
		}	
		Iterator epKey = _tokenParserAssociation.keySet().iterator();
		while(epKey.hasNext()) {
			Object key = epKey.next();
			System.err.println("TOKEN = " + key + " PARSER = " + _tokenParserAssociation.get(key));
		}
		System.err.println("End of scenario reader assiocations");
	}
	
	/**Get the name of the entity manager responsible to parse this type of object.
	 * That name will be used by the parser manager to put the parsed entities in the 
	 * right table.
	 * @param parsingTag name of the element found in the input scenario file.
	 * @return entity manager name to use
	 */
	protected String getEntityManagerName(String parsingTag) {
		return (String)_tagEntityManagerAssociation.get(parsingTag);
	}
	
	/** Get the parser class associated with a given parsing token.
	 * @param token token found to get the associated parser.
	 */
	protected Class getParserClass(String token) {
		Class result = (Class) _tokenParserAssociation.get(token);
		if (result == null) {
			Reporter.Debug("No parser class associated to " + token); 
		}
		return result;
	}
	
	/**Creates a new xml entity parser having at hand all references (element,document and entity manager) required for
	 * parsing.
	 * Called by subclassing readers for readXyzEntities() methods.
	 * @param tag name of the element in the document to start parsing from
	 * @param element corresponding element in the xml document element
	 * @param document input document for the parser
	 */
	protected EntityParser newEntityParser(String tag,Element element,Document document) {
		//retrieve entity name for the tag
		String parserManagerName = getEntityManagerName(tag);
		Reporter.Message("ParserManager for " + tag + " name = " + parserManagerName);
		//retrieve ParserManager for this parser type
		ParserManager parserManager = _controller.getParserManager(parserManagerName);
		//get the parser class associated with the tag
		Class parserClass = (Class) _tokenParserAssociation.get(tag);
		XmlEntityParser parser = null;
		if (parserClass != null) {
		try {
			//create a instance of the parser class 
			parser = (XmlEntityParser) parserClass.newInstance();
			//set tag/parser class association management
			parser.setTokenParserMap(_tokenParserAssociation);
			//set the element and document to be parsed
			parser.setElement(element);
			parser.setInputSource(document);
			//indicates which ParserManager is storing this entity
			parser.setManager(parserManager);
			//parser to be registered by the parser manager
			parserManager.addParser(parser);
		}
		catch(InstantiationException ie) {
			Reporter.Error("Unable to instantiate parser class for " + parserClass.getName());
			return null;
		}
		catch(IllegalAccessException iae) {
			Reporter.Error("Initializer or class not accessible, unable to instanciate parser class for " + parserClass.getName());
			return null;
		}
	 }else Reporter.Error("No parser class associated to tag " + tag);
		return (EntityParser) parser;
	}
}
