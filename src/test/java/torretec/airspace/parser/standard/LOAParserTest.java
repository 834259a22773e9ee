package torretec.airspace.parser.standard;

import torretec.airspace.entity.LOA;

import gsdk.geometry.Lambert;
import gsdk.scenario.ScenarioImpl;
import gsdk.utilities.TimeManager;

import java.io.StringWriter;

import junit.framework.TestCase;

/**
 * Writes letters of agreement to an airspace file.
 */
public class LOAParserTest extends TestCase
{
    /**
     * A level constrained LOA is written as constrained by a parser that did not read it.
     */
    public void testLevelConstraintIsWritten()
    {
        ScenarioImpl asp = new ScenarioImpl("ASP", new Lambert(6.37E06, 0.0, 46.85, 0.88), null, new TimeManager())
        {
            {
                addEntityManager(LOA.TYPE_ID, LOA.class.getName(), 0.0);
            }
        };
        LOA loa = new LOA();
        loa.setManager(asp.getEntityManager(LOA.TYPE_ID));
        loa.setName("L1");
        loa.setCOP("WEST", null);
        loa.setGreenLevels(new int[] {310, 330});
        loa.setLevelConstrained(true);
        LOAParser parser = new LOAParser();
        parser.setEntity(loa);
        StringWriter written = new StringWriter();

        parser.write(written);

        assertTrue(written.toString(), written.toString().indexOf("CONSTRAINED\tTRUE") >= 0);
    }
}
