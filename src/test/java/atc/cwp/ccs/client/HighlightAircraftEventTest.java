package atc.cwp.ccs.client;

import atc.cwp.entity.Aircraft;

import mivitor.eatmp.symbol.EATMPSymbol;

import gsdk.GSDK;
import gsdk.application.ApplicationContext;

import java.awt.GraphicsEnvironment;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import junit.framework.TestCase;
import ralmeno.ATCapplication;
import torretec.ts.client.TimeServiceImpl;

/**
 * Starts the two-position launch file in this JVM the way ATCapplication does (it has displays, so
 * it needs an X display), right clicks an aircraft symbol on the first position and checks that
 * the communication server carries the highlight to the same aircraft on the second position.
 */
public class HighlightAircraftEventTest extends TestCase
{
	public void testRightClickHighlightsTheAircraftOnTheOtherPosition() throws Exception
	{
		if (GraphicsEnvironment.isHeadless())
		{
			return;
		}
		ATCapplication.main(new String[] {"-r", "ralmeno/resources/highlight.gsdk",
				"-p", "GSDK.SHUTDOWN_VM_ON_EXIT", "FALSE"});
		try
		{
			ApplicationContext cwp = GSDK.getApplicationContext("CWP");
			ApplicationContext cwp2 = GSDK.getApplicationContext("CWP2");
			assertNotNull("second position not started", cwp2);
			TimeServiceImpl time = new TimeServiceImpl("TEST_TimeService",
					GSDK.getApplicationContext("IAS").database);
			time.start();
			time.startClock();
			time.setTimeRate(32.0);

			Aircraft here = null;
			Aircraft there = null;
			for (int i = 0; i < 200 && (symbolOf(here) == null || there == null); i++)
			{
				Thread.sleep(100);
				here = (Aircraft) cwp.database.getEntityManager("FLIGHT").getEntity("ABC101");
				there = (Aircraft) cwp2.database.getEntityManager("FLIGHT").getEntity("ABC101");
			}
			assertNotNull("no symbol for ABC101 on the first position", symbolOf(here));
			assertNotNull("ABC101 not on the second position", there);
			assertFalse(there.isAideMemoire());

			final EATMPSymbol symbol = symbolOf(here);
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run()
				{
					// a right click on the symbol, as the user gives it on the display
					JComponent display = (JComponent) symbol.getDisplay();
					long now = System.currentTimeMillis();
					display.dispatchEvent(new MouseEvent(display, MouseEvent.MOUSE_PRESSED, now,
							InputEvent.BUTTON3_DOWN_MASK, symbol.getWindowX(), symbol.getWindowY(),
							1, true, MouseEvent.BUTTON3));
					display.dispatchEvent(new MouseEvent(display, MouseEvent.MOUSE_RELEASED, now,
							0, symbol.getWindowX(), symbol.getWindowY(), 1, false, MouseEvent.BUTTON3));
				}
			});
			assertTrue("the right click did not highlight ABC101 here", here.isAideMemoire());
			for (int i = 0; i < 100 && !there.isAideMemoire(); i++)
			{
				Thread.sleep(100);
			}
			assertTrue("ABC101 not highlighted on the second position", there.isAideMemoire());
		}
		finally
		{
			GSDK.shutdown();
			for (int i = 0; i < 100 && GSDK.getRunState() != GSDK.NOT_RUNNING; i++)
			{
				Thread.sleep(100);
			}
		}
	}

	/** The aircraft's symbol on its position's display, or null while it has none. */
	private static EATMPSymbol symbolOf(Aircraft aircraft)
	{
		for (int i = 0; aircraft != null && i < aircraft.getAssociationLength(); i++)
		{
			if (aircraft.getSymbol(i) instanceof EATMPSymbol)
			{
				return (EATMPSymbol) aircraft.getSymbol(i);
			}
		}
		return null;
	}
}
