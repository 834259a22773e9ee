package atc.common.entity;

import junit.framework.TestCase;

/**
 * The pseudo-pilot position reports a resolution advisory from the ACAS server with the text of
 * getPWPAdvisoryText; a weakening advisory must not read as a descent.
 */
public class ResolutionAdvisoryUtilitiesTest extends TestCase
{
	public void testReduceDescendIsNotShownAsDescend()
	{
		String reduceDescend = ResolutionAdvisoryUtilities.TCAS_SERVER_RA_KINDS[ResolutionAdvisoryUtilities.REDUCE_DESCEND];

		assertEquals("TCAS RA", ResolutionAdvisoryUtilities.getPWPAdvisoryText(reduceDescend));
	}
}
