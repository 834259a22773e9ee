package atc.fm.entity;

import torretec.utilities.Offset;

import junit.framework.TestCase;

/**
 * A clearance sent as its description comes back as it was cleared.
 */
public class ClearanceDescriptionTest extends TestCase
{
	/**
	 * A heading given to a flight already on an offset keeps both.
	 */
	public void testHeadingAfterOffsetSurvivesRestore()
	{
		Clearance sent = new GroundClearanceImpl();
		sent.setCFL(330);
		sent.setAssignedOffset(new Offset(Offset.LEFT, 5));
		sent.setAssignedHeading(90);

		Clearance restored = sent.getDescription().toClearance(null);

		assertEquals(sent.getState(), restored.getState());
		assertEquals(90, restored.getAssignedHeading());
		assertEquals(new Offset(Offset.LEFT, 5), restored.getAssignedOffset());
	}
}
