/*
 * Reads update markup holding one flight path reference and one sector list reference, writes the
 * model with toString, and reads that text into a second model, so both references must survive a
 * read, write and read cycle.
 */
package selleVia.vo;

import junit.framework.TestCase;

/**
 * A 4D profile update read from its markup can be written out again.
 */
public class Rec_4DProfile_UpdatesModelTest extends TestCase
{
    public void testPathReferencesAreWrittenBackAfterFromString()
    {
        Rec_4DProfile_UpdatesModel update = new Rec_4DProfile_UpdatesModel();
        assertTrue(update.fromString("<Rec_4DProfile_Updates N_obs=\"1\" >\n"
                + "\t<Rec_4DProfile_Updates_referTo_flight_path object_type=\"FlightPath\" Flight_path=\"FP1\"/>\n"
                + "\t<Rec_4DProfile_Updates_referTo_sector_list object_type=\"SectorList\" Sector_list=\"SL1\"/>\n"
                + "</Rec_4DProfile_Updates>\n"));

        Rec_4DProfile_UpdatesModel read = new Rec_4DProfile_UpdatesModel();
        assertTrue(read.fromString(update.toString()));
        // Each reference is read back as a model holding only its name, found in the list for its
        // object_type.
        assertEquals("FP1", ((FlightPathModel) read.Flight_pathFlightPaths.get(0)).getFlight_path_name().get());
        assertEquals("SL1", ((SectorListModel) read.Sector_listSectorLists.get(0)).getSector_list_name().get());
    }
}
