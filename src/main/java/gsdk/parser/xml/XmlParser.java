package gsdk.parser.xml;

/** <b>XmlParser</b> is the contract to be fulfilled by xml entity parsers.
 */
public interface XmlParser{

	public void writeXml(XmlWriterAdaptor xmlAdaptor);
}
