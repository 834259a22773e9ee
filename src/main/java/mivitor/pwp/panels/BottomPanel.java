/*
 * Sets up the bottom panel of the PWP screen: initialise runs the base panel setup, turns the
 * clock off, takes the panel manager's scenario, then adds a PWP mouse listener.
 */
package mivitor.pwp.panels;

import atc.pwp.PWPMouseListener;

import gsdk.aws.panel.AwsPanelImpl;
import gsdk.aws.panel.AwsPanelManager;
import gsdk.events.EventScheduler;

/**
 * Panel at the bottom of the PWP screen.
 */

public class BottomPanel extends AwsPanelImpl {

	private static final boolean CLOCK_REQUIRED = false;

	/**
	 * Initialisation.
	 */
	public void initialise(AwsPanelManager panelManager, EventScheduler eventScheduler, String panelName) {
		super.initialise(panelManager, panelName);
		setClockOn(CLOCK_REQUIRED);
		setScenario(panelManager.getScenario());
		
		// The event scheduler goes only to this listener; the base initialise call does not
		// receive it.
		addMouseListener(new PWPMouseListener(eventScheduler));
	} // initialise

} // BottomPanel
