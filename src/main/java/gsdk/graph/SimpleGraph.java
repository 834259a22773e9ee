/*
 * A panel that redraws on a timer: setUpdate schedules an UpdateEvent for the current time, each
 * processed event calls reset, which requests a full redraw and schedules the next event one
 * period later, and destroy cancels the pending event.
 */
package gsdk.graph;

import gsdk.aws.panel.AwsPanelImpl;
import gsdk.aws.panel.AwsPanelManager;
import gsdk.events.EventScheduler;
import gsdk.utilities.Reporter;

import java.awt.Color;

/**
 * A Panel that can be redrawn periodically, driven by UpdateEvents
 * scheduled on an EventScheduler.
 */
public class SimpleGraph extends AwsPanelImpl {
	private EventScheduler	eventManager;
	private UpdateEvent	graphUpdateEvent;
	private double	period;
	
	private static final Color	ALTERNATE_BACKGROUND_COLOUR	= Color.cyan;
	private static final double	DEFAULT_PERIOD = 10.0; 
	
	private static final boolean	CLOCK_REQUIRED	= false;

	/**
	 * Creates a SimpleGraph with the default background colour.
	 * @param panelMgr
	 * @param name
	 */
	public SimpleGraph(AwsPanelManager panelMgr, String name) {
		this(panelMgr,name,ALTERNATE_BACKGROUND_COLOUR);
	}
	public SimpleGraph(
		AwsPanelManager panelManager,
		String name,
		Color background) {
		super.initialise(panelManager, name);
		setClockOn(CLOCK_REQUIRED);
		setBackground(background);
		period = DEFAULT_PERIOD;
	}
	/**
	 * Not implemented; only reports a warning.
	 */

	public void setStyle(Style graphStyle) {
			Reporter.Warning("SimpleGraph.setStyle - functionless method called");

	}
	
	/**
	 * The pending event is cancelled on the old scheduler before either branch, so the old chain
	 * stops; a null scheduler ends updates.
	 */
	public void setUpdate(double period, EventScheduler eventManager) {
		if (eventManager != null) {
			if (graphUpdateEvent != null) {
				this.eventManager.cancel(graphUpdateEvent);
				graphUpdateEvent = null;
			}
			this.eventManager = eventManager;
			this.period = period;
			/** First event is NOW */
			graphUpdateEvent = new UpdateEvent(this, getTime());
			eventManager.schedule(graphUpdateEvent);
		} else {
			if (graphUpdateEvent != null) {
				this.eventManager.cancel(graphUpdateEvent);
				graphUpdateEvent = null;
			}
			this.eventManager = null;
		}
	}

	public void reset() {
		requestFullUpdate();
		if (graphUpdateEvent != null) {
			// Reschedules only while an event is held, so after setUpdate with null or destroy the
			// chain ends; at time 3 with period 10 the next event is at 13.
			graphUpdateEvent = new UpdateEvent(this, getTime() + period);
			this.eventManager.schedule(graphUpdateEvent);
		}
	}
	
	public void destroy()
	{
		if (graphUpdateEvent != null) {
			eventManager.cancel(graphUpdateEvent);
			// Clearing the event's graph reference makes a later process call do nothing.
			graphUpdateEvent.destroy();
			graphUpdateEvent = null;
		}
		super.destroy();
	}
}
