package mivitor.graphics.pvd;

import gsdk.resources.Resources;

import junit.framework.TestCase;

/**
 * Alert window coordinates set for a working position are found under its dotted keys.
 */
public class PVDDefaultsTest extends TestCase
{
	public void testAlertWindowCoordinatesOfWorkingPosition()
	{
		Resources.addProperty("CWP1.ALERT_WINDOW.X", 120);
		Resources.addProperty("CWP1.ALERT_WINDOW.Y", 80);

		assertTrue(PVDDefaults.hasAlertWindowCoordinates("CWP1"));
	}
}
