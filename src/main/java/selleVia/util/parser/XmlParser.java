package selleVia.util.parser;

import selleVia.util.trace.GenericLogError;

import java.util.Collection;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.InitialContext;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Utilities for XmlParsing
 */
public class XmlParser {

  protected Document document;
  protected Element root;

  /**
   * context
   */
  protected Context context;

  /**
   * collection
   */
  protected Collection coll;


  /**
   * Constructor
   * @param document Document: the global document
   * @param root Element: just for information
   */
  public XmlParser(Document document, Element root) {
    this.document = document;
    this.root = root;

    // Builds an empty collection; nothing in this class adds to it.
    coll = new Vector();

    // Try to initialize context
    try {
    	// If the naming context cannot be created, the error is logged and context stays null, so
    	// code that uses it must cope with null.
    	context = new InitialContext();
    } catch (Exception ex) {
    	GenericLogError.giveInstance().print("XmlParser constructor failed to instanciate InitialContext ");
    	ex.printStackTrace();
    }
  }


  /**
   * Create one child element
   * @param root Element: The parent element
   * @param elementName String: child name
   * @param elementValue String: child value
   * @return Element: the created child
   */
  public Element createChild(Element root, String elementName, String elementValue) {
    // Null or blank values create no element and return null, leaving the parent unchanged, so
    // callers must accept a null result.
    if(elementValue == null) return(null);
    if(elementValue.trim().compareTo("") == 0) return(null);
    Element e = document.createElement(elementName);
    e.appendChild(document.createTextNode(elementValue));
    root.appendChild(e);
    return(e);
  }
}
