/*
 * Checks Rec_4D_SectorListModel's reading in two ways: a hand-written list with two sections, each
 * referring to one sector, and a list written by toFile and read back. The first case needs
 * references to be attached to the section whose tags enclose them, so the second section starts
 * with no sector from the first. The second case needs N_obs and exercise_name to survive the
 * written text.
 */
package selleVia.onlineRec.vo;

import java.io.PrintWriter;
import java.io.StringWriter;

import junit.framework.TestCase;

/**
 * A sector list read back from its markup keeps each section's own sectors, and one written to a
 * file keeps its observation number and exercise name.
 */
public class Rec_4D_SectorListModelTest extends TestCase
{
    public void testEachSectionKeepsOnlyItsOwnSectors()
    {
        Rec_4D_SectorListModel list = new Rec_4D_SectorListModel();
        // Each section sits between its own open and close tags: S1 belongs to order 1 and S2 to
        // order 2, which the assertions below trace by list position.
        assertTrue(list.fromString("<Rec_4D_SectorList sector_list_name=\"L1\" >\n"
                + "<Rec_4D_SectorListSection order_num=\"1\" >\n"
                + "\t<Rec_4D_SectorListSection_referTo_section_name object_type=\"Sector\" section_name=\"S1\"/>\n"
                + "</Rec_4D_SectorListSection>\n"
                + "<Rec_4D_SectorListSection order_num=\"2\" >\n"
                + "\t<Rec_4D_SectorListSection_referTo_section_name object_type=\"Sector\" section_name=\"S2\"/>\n"
                + "</Rec_4D_SectorListSection>\n"
                + "</Rec_4D_SectorList>\n"));

        assertEquals(2, list.rec_4D_SectorListSections.size());
        Rec_4D_SectorListSectionModel first = (Rec_4D_SectorListSectionModel) list.rec_4D_SectorListSections.get(0);
        Rec_4D_SectorListSectionModel second = (Rec_4D_SectorListSectionModel) list.rec_4D_SectorListSections.get(1);
        assertEquals(1, first.Section_nameSectors.size());
        assertEquals("S1", ((SectorModel) first.Section_nameSectors.get(0)).getSector_name().get());
        assertEquals(1, second.Section_nameSectors.size());
        assertEquals("S2", ((SectorModel) second.Section_nameSectors.get(0)).getSector_name().get());
    }

    public void testObservationNumberAndExerciseNameAreReadBackFromFile()
    {
        Rec_4D_SectorListModel list = new Rec_4D_SectorListModel();
        list.setSector_list_name(new TypeString("L1"));
        list.setN_obs(new TypeIntegerPositive("3"));
        list.setExercise_name(new TypeString("EX1"));
        StringWriter file = new StringWriter();
        // No flush is needed before reading: a PrintWriter built on a Writer adds no buffer of its
        // own, so file already holds everything toFile printed.
        list.toFile(new PrintWriter(file));

        Rec_4D_SectorListModel read = new Rec_4D_SectorListModel();
        assertTrue(read.fromString(file.toString()));
        assertEquals("3", read.getN_obs().get());
        assertEquals("EX1", read.getExercise_name().get());
    }
}
