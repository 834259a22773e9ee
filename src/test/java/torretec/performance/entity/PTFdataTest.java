package torretec.performance.entity;

import junit.framework.TestCase;

/**
 * The text of a PTF entry lists the flight level table under the header of its columns.
 */
public class PTFdataTest extends TestCase
{
	public void testFlightLevelTableHasHeader()
	{
		PTFdata ptf = new PTFdata();
		FlightLevelData level = new FlightLevelData();
		level.setFlightLevel(100);
		ptf.addFlightLevelData(level);

		String text = ptf.toString();

		assertTrue(text, text.contains("\n\nflightLevel, cruiseTASNominalMass, "));
		assertTrue(text, text.endsWith("descentFuelConsumptionNominalMass\n" + level.toString()));
	}
}
