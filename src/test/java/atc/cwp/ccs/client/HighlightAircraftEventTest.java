package atc.cwp.ccs.client;

import atc.cwp.entity.Aircraft;

import mivitor.eatmp.symbol.EATMPSymbol;

import gsdk.GSDK;
import gsdk.application.ApplicationContext;
import gsdk.entity.EntityManager;

import java.awt.GraphicsEnvironment;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import junit.framework.TestCase;
import ralmeno.ATCapplication;
import ralmeno.InProcessSimulation;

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
			InProcessSimulation.startClock(GSDK.getApplicationContext("IAS").database, 32.0);

			EntityManager heres = cwp.database.getEntityManager("FLIGHT");
			EntityManager theres = cwp2.database.getEntityManager("FLIGHT");
			InProcessSimulation.waitFor(20000, 100, () -> symbolOf((Aircraft) heres.getEntity("ABC101")) != null
					&& theres.getEntity("ABC101") != null);
			Aircraft here = (Aircraft) heres.getEntity("ABC101");
			Aircraft there = (Aircraft) theres.getEntity("ABC101");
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
			InProcessSimulation.waitFor(10000, 100, () -> there.isAideMemoire());
			assertTrue("ABC101 not highlighted on the second position", there.isAideMemoire());
		}
		finally
		{
			InProcessSimulation.shutdown();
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
