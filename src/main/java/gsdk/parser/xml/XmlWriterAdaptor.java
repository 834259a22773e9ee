/*
 * Builds XML text in a StringBuffer and hands it to the wrapped Writer in chunks. Callers append a
 * header, then opening and closing tags, and close() at the end. Text reaches the writer only when
 * purgeBuffer runs: after a closing tag, after an empty element with an attribute array, or on
 * close(). Attribute values pass through escapeAttr, and unescapeAttr reverses it when reading
 * back.
 */
package gsdk.parser.xml;

import gsdk.utilities.Reporter;

import java.io.IOException;
import java.io.Writer;

/**Buffered writer adaptor for Xml output.
 */
public class XmlWriterAdaptor {


    // constants used
    public static final String XMLNS_XSI_ATTR               = "xmlns:xsi";
    public static final String XMLNS_XSI_2001_VALUE         = "http://www.w3.org/2001/XMLSchema-instance";
    public static final String XSI_NONAMESPACESCHEMALOCATION_ATTR = "xsi:noNamespaceSchemaLocation";
    // XML elements
    private static final String NEW_LINE                     = System.getProperty("line.separator");
    private static final String HEADER_LINE                 = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + NEW_LINE;
    private static final String LEFT_OPEN                   = "<";
    private static final String LEFT_CLOSE                  = "</";
    /**
     * Each tag ends with the line separator, so every element is written on its own line.
     */
    private static final String RIGHT_EMPTY_CLOSE            = "/>" + NEW_LINE;
    private static final String RIGHT_CLOSE                    = ">" + NEW_LINE;
    // XML attributes
    private static final String SPACE                       = " ";
    private static final String OPEN_ATTRIBUTE              = "=\"";
    /**
     * The trailing space separates attributes, so appendElement("a", "id", "1", true) yields `<a
     * id="1" />` followed by the line separator.
     */
    private static final String CLOSE_ATTRIBUTE             = "\" ";
    // The stringBuffer used to cache XML being writted
    private StringBuffer stringBuffer;
    // The writer on the output stream
    private Writer writer;

    /**
     * Creates a new xml writer using a Writer.
     * @param writer Writer used by this <b>XmlWriterAdaptor</b>
     */
    public XmlWriterAdaptor(Writer writer) {
        this.stringBuffer = new StringBuffer(2048);
        this.writer = writer;
    }

    public Writer getWriter() {
        return writer;
    }

    public void appendXmlHeader() {
        stringBuffer.ensureCapacity(HEADER_LINE.length());
        stringBuffer.append(HEADER_LINE);
    }

    public void appendElement(String elementTag) {
        stringBuffer.append(LEFT_OPEN);
        stringBuffer.append(elementTag);
        stringBuffer.append(RIGHT_CLOSE);
    }

    public void appendElement(String elementTag, String attrName, String attrValue, boolean emptyElement) {
        // Opening element
        stringBuffer.append(LEFT_OPEN);
        stringBuffer.append(elementTag);
        stringBuffer.append(SPACE);

        // A null value drops the attribute, but the space before it stays, e.g. `<a >`.
        appendToken(attrName, attrValue);

        stringBuffer.append(emptyElement ? RIGHT_EMPTY_CLOSE : RIGHT_CLOSE);
    }

    public void appendElement(String elementTag, String[] attrNames, String[] attrValues, boolean emptyElement) {
        stringBuffer.append(LEFT_OPEN);
        stringBuffer.append(elementTag);
        stringBuffer.append(SPACE);

        // The loop bound comes from attrNames, so attrValues needs at least as many entries,
        // indexed in step.
        for (int i = 0; i < attrNames.length; i++) {
            appendToken(attrNames[i], attrValues[i]);
        }

        stringBuffer.append(emptyElement ? RIGHT_EMPTY_CLOSE : RIGHT_CLOSE);
        // Only an empty element flushes here; an opened element stays buffered until its closing
        // tag or an explicit purge.
        if (emptyElement) {
            purgeBuffer();
        }
    }

    public void appendCloseElement(String elementTag) {
        stringBuffer.append(LEFT_CLOSE);
        stringBuffer.append(elementTag);
        stringBuffer.append(RIGHT_CLOSE);
        purgeBuffer();
    }

    public void purgeBuffer() {
        try {
            // On an IOException the error is reported and the buffer is still cleared below, so
            // that chunk is dropped rather than retried.
            writer.write(stringBuffer.toString());
        }
        catch (IOException ioe) {
            Reporter.Error("XmlBuffer: IOException writing XML");
        }
        //reset buffer
        stringBuffer.setLength(0);
    }

    public void close() {
        // The buffer is flushed first; closing the writer before this would lose any pending text.
        purgeBuffer();
        try {
            writer.close();
        }
        catch (IOException ioe) {
            Reporter.Error("XmlBuffer: IOException closing XML writer");
        }
    }

    private void appendToken(String attrName, String attrValue) {
        // Both name and value are skipped for null, so an absent value produces no attribute at
        // all.
        if (attrValue == null)
            return;
        stringBuffer.append(attrName);
        stringBuffer.append(OPEN_ATTRIBUTE);
        stringBuffer.append(escapeAttr(attrValue));
        stringBuffer.append(CLOSE_ATTRIBUTE);
    }

    /**
     * Only &, <, > and " are replaced. For example, `a<"b` becomes `a&lt;&quot;b`, which can
     * safely sit inside double quotes.
     */
    public static String escapeAttr(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Reverses escapeAttr. "&amp;" is replaced last, so a value that was itself "&lt;", written as
     * "&amp;lt;", comes back as "&lt;".
     */
    public static String unescapeAttr(String value) {
        return value.replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
    }
}
