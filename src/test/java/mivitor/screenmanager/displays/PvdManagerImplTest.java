package mivitor.screenmanager.displays;

import gsdk.aws.panel.AwsPanelImpl;

import junit.framework.TestCase;

/**
 * PVD manager on a panel without an overlay manager.
 */
public class PvdManagerImplTest extends TestCase {
	public void testCreateStormsWithoutOverlayManager() {
		AwsPanelImpl panel = new AwsPanelImpl();
		assertNull(panel.getWidgetManager("OVERLAY MANAGER"));
		PvdManagerImpl manager = new PvdManagerImpl();
		manager.createOverlays(panel);

		manager.createStorms();
	}
}
