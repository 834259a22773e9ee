package atc.common.orders;

import junit.framework.TestCase;

/**
 * A squawk chosen at the pseudo-pilot position is recorded with the order text of its
 * SSRCodeOrder; the text must be the four-digit code that was ordered.
 */
public class SSRCodeOrderTest extends TestCase
{
	public void testOrderTextKeepsLeadingZeros()
	{
		SSRCodeOrder order = new SSRCodeOrder(null, null, new int[] {0, 0, 4, 2});

		assertEquals("0042", order.getOrderText());
	}
}
