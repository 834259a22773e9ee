package mivitor.pwp.panels;

import junit.framework.TestCase;

/**
 * Paging through a flight list whose size is an exact multiple of the page size.
 */
public class FlightListTest extends TestCase
{
	public void testNextPageWrapsAfterLastFullPage()
	{
		FlightList list = new FlightList();
		list.setPageSize(10);
		for (int i = 0; i < 20; i++) {
			list.addFlight(null);
		}

		list.nextPage();
		assertEquals(10, list.getStartIndex());
		list.nextPage();
		assertEquals(0, list.getStartIndex());
		assertEquals(10, list.getEndIndex());
	}
}
