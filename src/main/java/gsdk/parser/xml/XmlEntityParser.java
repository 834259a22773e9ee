package gsdk.parser.xml;

import gsdk.entity.Reference;
import gsdk.parser.AbstractEntityParser;

import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**Superclass of parsers from xml files. It provides the needful for reading xml elements as entities.
 * Such parsers are assumed to receive as input a DOM document and a node to start parsing (the 
 * entity element). 
 * <b>XmlEntityParser</b> provides facilities for going thru the document tree to read data for the
 * entity.
 * This class manages the association between tokens and parsers in the super entity parser to specify
 * which parser to instantiate to parse xml sub element of the entity.
 *@see EntityParser
 *@see Reference
 *@see XmlDocument
 *@see Document
 */
public abstract class XmlEntityParser extends AbstractEntityParser implements XmlParser {
	
	/**
	 * XML parsing tokens
	 */
	protected static final String NEW_LINE = System.getProperty("line.separator");
	protected static final String SPACE                 = " ";
	protected static final String GT_TOKEN              = " >"+NEW_LINE;
	protected static final String LT_TOKEN              = "<";
	protected static final String LT_CLOSE_TOKEN        = "</";
	protected static final String CLOSE_TOKEN           = " />"+NEW_LINE;
	protected static final String OBJECT_TYPE_TOKEN     = "object_type";

	/**
	 * * Current element being parsed.
	 */

	protected Element _element;
	/**Current document in use to retrieve elements.*/
	protected Document _document;
	/**Mapping between parsing tokens and corresponding parser classes to be used when
	 * a standard type e.g. lists is encountered
	 */
	protected HashMap _tokenMapping;

	/** Returns token mapping setup between parsing tokens and parser classes.
	 */
	public HashMap getTokenParserMap() {
		return _tokenMapping;
	}
	
	/** Sets up mapping between parsers classes and tokens.
	 * 
	 */
	public void setTokenParserMap(HashMap mapping) {
		_tokenMapping = mapping;
	}
	
	public void setElement(Element element) {
		_element = element;
	}
	
	public void setInputSource(Object object) {
		_document = (Document) object;
	}
	
	public Object getInputSource() {
		return _document;
	}
	
	/**Set reference for the parent entity of the current solid.
	 */
	public void setParentEntity(Reference parent) {
		parentEntity = parent;
	}
	
	/**Writes attributes. Returns in the form name="data". Pickable.
	 */
	public String writeAttribute(String name,String data) {
    	return name + "=\"" + XmlWriterAdaptor.escapeAttr(String.valueOf(data)) + "\" ";
    }
    
	public void writeXml(XmlWriterAdaptor xmlAdaptor) {}
	
}
