/*
 * Parses a single Runway element with the JDK DOM parser, feeds it to RunwayParserImpl with a new
 * Runway entity and checks the status it reads.
 */
package eec.storia.parser.ace2004b.airspace;

import torretec.airspace.entity.Runway;
import torretec.airspace.entity.RunwayStatus;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import junit.framework.TestCase;

import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * Reads runways from the airspace section.
 */
public class RunwayParserImplTest extends TestCase
{
    /**
     * A runway not in use stays closed when it also carries an ILS category.
     */
    public void testClosedRunwayWithIlsCategoryStaysClosed() throws Exception
    {
        // The element carries both runway_in_use NO and an ILS category, the pair where the
        // category must not reopen the runway.
        Element element = DocumentBuilderFactory.newInstance().newDocumentBuilder()
            .parse(new InputSource(new StringReader(
                "<Runway runway_name=\"27L\" runway_in_use=\"NO\" ils_category=\"1\"/>")))
            .getDocumentElement();
        Runway runway = new Runway();
        RunwayParserImpl parser = new RunwayParserImpl();
        parser.setEntity(runway);
        // Both the entity to fill and the source element are set before read.
        parser.setElement(element);

        parser.read();

        assertEquals(RunwayStatus.CLOSED, runway.getStatus().status);
    }
}
