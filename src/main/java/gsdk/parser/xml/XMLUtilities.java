package gsdk.parser.xml;

import gsdk.utilities.Reporter;

import java.io.InputStream;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/** <b> XMLUtilities</b> contains only static methods used to read in the
 * Edep2 xml files.
 */
public class XMLUtilities {
	/**Get value of child element node for a father.
	 * Returns the value of the first text node of the child, if any.
	 */
	public static String getChildValue(Element father,String childName) {
		if (father == null) {
			Reporter.Message("Can not find child named '" + childName + "' in father null");
			return null;
		}
		Element child = getChildElement(father,childName);
		if(child == null) {
			Reporter.Message("Node  '" + father.getNodeName() + "' has no child named '" + childName + "'");
			return null;
		}
		//get node text
		NodeList childNodes = child.getChildNodes();
		for(int i = 0;i < childNodes.getLength(); i++) {
			Node node = childNodes.item(i);
			if(node.getNodeType() == Node.TEXT_NODE) {
				return node.getNodeValue();
			}
		}
		return null;
	}
	
	/**Get a float value mapped under a node <b> element</b>.
	 * 
	 *XML Fragment :<br><br>
	 *<br>&lt;parentNode&gt;
	 *<br>&nbsp;&nbsp;&nbsp;...
	&lt;childNode&gt;13&lt;/childNode&gt;
	 *<br>&lt;/parentNode&gt;
	 * @param father parent node to start from
	 * @param childName name of the child element under father
	 */
	public static float getChildFloatValue(Element father,String childName) {
		String value = getChildValue(father,childName);
		if(value != null) return Float.parseFloat(value);
		Reporter.Message("Could not read value of " + (father != null ? father.getNodeName() : "null") + "/" + childName + "'as a float");
		return Float.MIN_VALUE;
	}
	
	/**Get a double value mapped under a node <b> element</b>.
	 * 
	 *XML Fragment :<br><br>
	 *<br>&lt;parentNode&gt;
	 *<br>&nbsp;&nbsp;&nbsp;...
	&lt;childNode&gt;13e10&lt;/childNode&gt;
	 *<br>&lt;/parentNode&gt;
	 * @param father parent node to start from
	 * @param childName name of the child element under father
	 * @return a double value
	 */
	public static double getChildDoubleValue(Element father,String childName) {
		String value = getChildValue(father,childName);
		if(value != null) return Double.parseDouble(value);
		Reporter.Message("Could not read value of " + (father != null ? father.getNodeName() : "null") + "/" + childName + "'as a double");
		return Double.MIN_VALUE;
	}
	
	/**Get an int value mapped under a node <b> element</b>.
	 * 
	 *XML Fragment :<br><br>
	 *<br>&lt;parentNode&gt;
	 *<br>&nbsp;&nbsp;&nbsp;...
	&lt;childNode&gt;13&lt;/childNode&gt;
	 *<br>&lt;/parentNode&gt;
	 * @param father parent node to start from
	 * @param childName name of the child element under father
	 * @return an int value
	 */
	public static int getChildIntValue(Element father,String childName) {
		String value = getChildValue(father,childName);
		if(value != null) return Integer.parseInt(value);
		Reporter.Message("Could not read value of " + (father != null ? father.getNodeName() : "null") + "/" + childName + "'as an int");
		return Integer.MIN_VALUE;
	}
	
	/**Get a boolean value mapped under a node <b> element</b>.
	 * 
	 *XML Fragment :<br><br>
	 *<br>&lt;parentNode&gt;
	 *<br>&nbsp;&nbsp;&nbsp;...
	&lt;childNode&gt;true&lt;/childNode&gt;
	 *<br>&lt;/parentNode&gt;
	 * @param father parent node to start from
	 * @param childName name of the child element under father
	 */
	public static boolean getChildBooleanValue(Element father,String childName) {
		String value = getChildValue(father,childName);
		if(value != null) return Boolean.valueOf(value).booleanValue();
		Reporter.Message("Could not read value of " + (father != null ? father.getNodeName() : "null") + "/" + childName + "'as a boolean");
		return false;
	}
	
	/**Get attribute of a child element of father element.
	 * @param father parent element 
	 * @param childName name of the child element to read attribute from
	 * @param attributeName name of attribute to read
	 * @return attribute value, <b>will be null</b> if there is no childElement named as childName,
	 * an empty string if there is no attribute named as attributeName or its value is empty
	 */
	public static String getChildAttribute(Element father,String childName,String attributeName) {
		Element child = getChildElement(father,childName);
		if (child != null) {
			return child.getAttribute(attributeName);
		}
		else return null;
	}
	
	/**Get attribute value of a child element of father element.
	 * Case independant, will try and capitalise the first letter of the attribute name.
	 * @param father parent element 
	 * @param childName name of the child element to read attribute from
	 * @param attributeName name of attribute to read
	 * @return attribute value, null if no matching attribute
	 */
	public static String getChildAttributeValue(Element father,String childName,String attributeName) {
		Element child = getChildElement(father,childName);
		if (child != null) {
			return getAttributeValue(child,attributeName);
		}
		else return null;
	}
	
	/**Get a child element having a node attribute set to a certain value.
	 * 
	 *XML Fragment :<br><br>
	 *<br>&lt;parentNode&gt;
	 *<br>&nbsp;&nbsp;&nbsp;
	&lt;childNode1/&gt;
	 * <br>&nbsp;&nbsp;&nbsp;
	&lt;childNode2 name=&quot;acylindrically-blurred-solid-section&quot;/&gt;
	 * <br>&nbsp;&nbsp;&nbsp;
	&lt;childNode3/&gt;
	 *<br>&lt;/parentNode&gt;
	 * @param father parent node to start from
	 * @param attributeName name of the attribute to match against
	 * @param criterion attribute value to match against
	 * @return child node <b>the first</b> cjild found wich match the attribute value
	 */
	public static Element getChildMatchingAttribute(Element father,String attributeName,String criterion) {
		if (father == null) return null;
		Node node = null;
		//list children of father
		NodeList nodes = father.getChildNodes();// and iterate until we match the criterion
		for(int i = 0;i < nodes.getLength();i++) {
			node = nodes.item(i);
			if ((node instanceof Element)) {
				//extract attribute value of node
				String attribute = getAttributeValue((Element)node,attributeName);
				if (attribute != null) {
					//if matching attribute value, return the node 
					if(attribute.equals(criterion)) return (Element)node;
				}
			}
		}
		return null;
	}
	
	/**Get a descendant element of a certain tag having a node attribute set to a certain value.
	 * 
	 *XML Fragment :<br><br>
	 *<br>&lt;parentNode&gt;
	 *<br>&nbsp;&nbsp;&nbsp;
	&lt;childNode1 name=&quot;other-name&quot;/&gt;
	 * <br>&nbsp;&nbsp;&nbsp;
	&lt;childNode2 name=&quot;acylindrically-blurred-solid-section&quot;/&gt;
	 * <br>&nbsp;&nbsp;&nbsp;
	&lt;childNode3 name=&quot;a-third-name&quot;/&gt;
	 *<br>&lt;/parentNode&gt;
	 * @param father parent node to start from
	 * @param childTag tag name of the node to read
	 * @param attributeValue name of the attribute to match against
	 * @param criterion attribute value to match against
	 * @return node which has an attribute matching criterion
	 */
	public static Element getNamedChildMatchingAttribute(Element father,String childTag,String attributeValue,String criterion) {
		if (father == null) return null;
		//list descendants of father of a certain tag
		NodeList children = father.getElementsByTagName(childTag);
		//iterate all the children and return 1st matching the criterion
		for(int i = 0;i < children.getLength();i++) {
			Element child = (Element)children.item(i);
			//extract attribute value
			String attribute = getAttributeValue(child,attributeValue);
			if (attribute != null) {
				//if matching, return the element
				if(attribute.equals(criterion)) return child;
			}
		}
		return null;
	}
	
	/**Extract attribute value from a given element.
	 * Will try and capitalise the first letter of the attribute name.
	 * @param element to read attribute from
	 * @param attributeName attribute to find
	 */
	public static String getAttributeValue(Element element,String attributeName) {
		Node attribute = element.getAttributes().getNamedItem(attributeName);
		String properAttributeName = null;
		if(attribute == null) {
			//try capitalising first letter of attribute name
			properAttributeName = capitalise(attributeName);
			attribute = element.getAttributes().getNamedItem(properAttributeName);
			if(attribute == null) Reporter.Message("attribute " + properAttributeName + " null for " + element.getTagName());
		}
		return attribute == null ? null : attribute.getNodeValue();
	}
	
	/**Get 1st child element under a father element.
	 * @param childName name of the child element to find
	 * @return child node or null if no child named childName
	 */
	public static Element getChildElement(Element father, String childName) {
		Node node = null;
		//list children of father
		NodeList nodes = father.getChildNodes();
		for(int i = 0;i < nodes.getLength();i++) {
			node = nodes.item(i);
			//return 1st node which matches the criterion
			if((node.getNodeName().equals(childName)) && (node instanceof Element)) return 	(Element)node;
		}
		return null;
	}
	
	/**Checks for presence of an immediate child element under father.
	 * @param childName child element to find
	 * @return true if father has an immediate child named childName, false otherwise
	 */
	public static boolean hasChild(Element father, String childName) {
		if (getChildElement(father,childName) != null) return true;
		else return false;
	}

	public static float getAttributeAsFloat(Element element,String attributeName) {
		return Float.parseFloat(getAttributeValue(element,attributeName));
	}
	
	public static int getAttributeAsInt(Element element,String attributeName) {
		return Integer.parseInt(getAttributeValue(element,attributeName));
	}
	
	public static boolean getAttributeAsBoolean(Element element,String attributeName) {
		return (Boolean.valueOf(getAttributeValue(element,attributeName))).booleanValue();
	}
	
	/**extract a double value from an attribute.
	 * use Double.parseDouble(). Throws if the value can not be parsed.*/
	public static double getAttributeAsDouble(Element element,String attributeName) throws NumberFormatException {
		return Double.parseDouble(getAttributeValue(element,attributeName));
	}
	
	/**Get the first child element of a father element.
	 * @return first child Element <b>in officiel naming</b>, which means that the character data (\n and tabs) are of type Node.TEXT_NODE and not Node.ELEMENT_NODE
	 * @param father parent node to start from
	 */
	public static Element getFirstChildElement(Element father) {
		Element element = null;
		Node node = null;
		NodeList nodes = father.getChildNodes();
		for(int i = 0; i < nodes.getLength(); i++) {
			node = nodes.item(i);
			if(node.getNodeType() == Node.ELEMENT_NODE) {
				element = (Element) node;
				break;
			}
		}
		return element;
	}
	
	/**Get an immediate child element of the document root element.
	 * @param document parent document
	 * @param nodeName of the element to get
	 * @return element to retrieve
	 */
	public static Element getElementInDocument(Document document,String nodeName) {
		Element documentElement = document.getDocumentElement();
		return getChildElement(documentElement,nodeName);
	}
	
	/**Utility method to get an xml Document from a file reference.
	 * @param fileURL URL to the file to read from
	 * @return null if parsing failed.
	 * */
	public static Document getDocument(URL fileURL) {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		dbf.setNamespaceAware(true);
		EdepErrorHandler handler = new EdepErrorHandler();
		try {
			DocumentBuilder db = dbf.newDocumentBuilder();
			db.setErrorHandler(handler);
			try (InputStream xmlStream = fileURL.openStream()) {
				return db.parse(xmlStream);
			}
		}
		catch(Exception exc) {
			exc.printStackTrace();
			return null;
		}
	}
	
	/**
	 * @see org.w3c.dom.Element#hasAttribute(java.lang.String)
	 */
	public static boolean hasAttribute(Element element,String attributeName) {
		return hasAttribute(element,attributeName, false);
	}
	
	/**
	 * @see org.w3c.dom.Element#hasAttribute(java.lang.String)
	 */
	public static boolean hasAttribute(Element element,String attributeName, boolean caseSensitive) {
		if(caseSensitive) return element.hasAttribute(attributeName);
		else {
			//try and check for attribute with and without capitalising first letter
			boolean hasAttr = (element.hasAttribute(uncapitalise(attributeName)) || element.hasAttribute(capitalise(attributeName))) ? true : false;
			return hasAttr;
		}
	}
	
	/**Capitalise an attribute name to avoid stupid caps missing erros.
	 * @param name string to capitalise
	 */
	public static String capitalise(String name) {
		//capitalise first name letter of attribute
		String firstLetter = name.substring(0, 1);
		String nameCapitalised = firstLetter.toUpperCase() + name.substring(1, name.length());
		return nameCapitalised;
	}
	
	/**Uncapitalise an attribute name to avoid stupid caps missing erros.
	 * @param name string to uncapitalise.
	 */
	public static String uncapitalise(String name) {
		//uncapitalise first name letter of attribute
		String firstLetter = name.substring(0, 1);
		String nameUncapitalised = firstLetter.toLowerCase() + name.substring(1, name.length());
		return nameUncapitalised;
	}
}
