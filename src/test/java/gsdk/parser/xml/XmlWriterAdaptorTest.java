/*
 * Checks that an attribute value holding &, quotes and angle brackets survives writing through
 * XmlWriterAdaptor and parsing with the JDK DOM parser.
 */
package gsdk.parser.xml;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

import junit.framework.TestCase;

/**
 * Writes an element through the adaptor and reads the text back as XML.
 */
public class XmlWriterAdaptorTest extends TestCase
{
    public void testAttributeWithMarkupCharactersReadsBack() throws Exception
    {
        StringWriter out = new StringWriter();
        XmlWriterAdaptor adaptor = new XmlWriterAdaptor(out);
        adaptor.appendXmlHeader();
        adaptor.appendElement("Fix", new String[] { "name" }, new String[] { "A&B \"<N>\"" }, true);
        adaptor.close();

        // The text is parsed as UTF-8 bytes; unescaped markup characters would make parse throw or
        // would change the attribute value.
        Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
            .parse(new ByteArrayInputStream(out.toString().getBytes("UTF-8")));
        assertEquals("A&B \"<N>\"", document.getDocumentElement().getAttribute("name"));
    }
}
