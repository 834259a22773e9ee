/*
 * Runs Rec_4D_FlightPathSectionModel's reader twice: once on hand-written markup where references
 * of different kinds share one tag, and once on text the model printed itself through toFile.
 */
package selleVia.onlineRec.vo;

import junit.framework.TestCase;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * A flight path section read back from its markup keeps every reference it holds.
 */
public class Rec_4D_FlightPathSectionModelTest extends TestCase
{
    public void testAirwayAndPointOfOneSectionAreBothRead()
    {
        Rec_4D_FlightPathSectionModel section = new Rec_4D_FlightPathSectionModel();
        // Both reference lines use the same tag, so only object_type decides whether section_name
        // goes to the airway list or the point list; each list should get exactly one entry.
        assertTrue(section.fromString("<Rec_4D_FlightPathSection order_num=\"1\" >\n"
                + "\t<Rec_4D_FlightPathSection_referTo_section_name object_type=\"Airway\" section_name=\"UN1\"/>\n"
                + "\t<Rec_4D_FlightPathSection_referTo_section_name object_type=\"Point\" section_name=\"FIXA\"/>\n"
                + "</Rec_4D_FlightPathSection>\n"));

        assertEquals(1, section.Section_nameAirways.size());
        assertEquals("UN1", ((AirwayModel) section.Section_nameAirways.get(0)).getAirway_name().get());
        assertEquals(1, section.Section_namePoints.size());
        assertEquals("FIXA", ((PointModel) section.Section_namePoints.get(0)).getPoint_name().get());
    }

    public void testSpeedSurvivesToFileAndFromString()
    {
        Rec_4D_FlightPathSectionModel section = new Rec_4D_FlightPathSectionModel();
        section.setSpeed(new TypeFloat("250.5"));
        StringWriter out = new StringWriter();
        // The speed goes in as the text 250.5 and is compared as text after reading, so the round
        // trip must keep its decimal form.
        section.toFile(new PrintWriter(out, true));

        Rec_4D_FlightPathSectionModel read = new Rec_4D_FlightPathSectionModel();
        assertTrue(read.fromString(out.toString()));
        assertEquals("250.5", read.getSpeed().get());
    }
}
