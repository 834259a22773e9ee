package selleVia.onlineRec.vo;

import junit.framework.TestCase;

/**
 * A sector load analysis record read back from its text.
 */
public class RunLoadSectorAnaModelTest extends TestCase
{
    public void testAbsentSectorDoesNotTakeTheAircraftCount()
    {
        RunLoadSectorAnaModel model = new RunLoadSectorAnaModel();
        assertTrue(model.fromString("<RunLoadSectorAna N_entries=\"3\" N_ac_in_sector=\"7\" />"));
        assertEquals("", model.getSector().get());
        assertEquals("7", model.getN_ac_in_sector().get());
    }
}
