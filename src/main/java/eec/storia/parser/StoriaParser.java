package eec.storia.parser;

import gsdk.parser.xml.XmlWriterAdaptor;

import java.io.Writer;

/**
 * Contract for an entity parser: read() fills the entity from its XML element, resolveReferences()
 * links it to other entities, and write() and writeXml() emit it back as XML.
 */
public interface StoriaParser {

	/**
	 * Parses the xml elements and the entity associated to the parser
	 * attributes.
	 */
	public void read();

	/**
	 * Set appropriate references in the entity associated to this parser.
	 * 
	 * @return boolean - true if success.
	 */
	public boolean resolveReferences();

	/**
	 * Print on Output stream references which couldn't be resolved.
	 */
	public void printUnresolvedReferences();

	/**
	 * Write in XML formated string the info contained in the entity associated
	 * to this parser
	 * 
	 * @param writer
	 *            a writer
	 */
	public void write(Writer writer);

	/**
	 * Write entity info in xml format using appendElement and
	 * appendCloseElement methods
	 * 
	 * @param xmlAdaptor
	 */
	public void writeXml(XmlWriterAdaptor xmlAdaptor);
}
