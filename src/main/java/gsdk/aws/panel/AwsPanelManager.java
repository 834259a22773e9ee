package gsdk.aws.panel;

import gsdk.application.ApplicationContext;
import gsdk.aws.AwsPanel;
import gsdk.events.EventScheduler;
import gsdk.resources.Resources;
import gsdk.scenario.Scenario;
import gsdk.utilities.ObjectFactory;
import gsdk.utilities.TimeManager;

import java.awt.Window;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * The main intention of the AwsPanelManager is to provide a method of
 * collectively starting, stopping and updating a set of AwsPanels, associated
 * with the same scenario/context. The members of the manager can be either AWS
 * panels, or Swing windows, and panels can be queried by name or class.
 */
public class AwsPanelManager {

	private ApplicationContext context;

	/**
	 * Calls update() and then sleeps updateInterval ms; the default of 50 ms allows at most about
	 * 20 updates a second. The thread starts from its constructor.
	 */
	private class AwsPanelUpdater extends Thread {
		private static final long DEFAULT_UPDATE_INTERVAL = 50;
		public AwsPanelUpdater() {
			this(DEFAULT_UPDATE_INTERVAL);
		}

		/**
		 * Field initialisers run before the constructor body, so running is already true when
		 * start() is called.
		 */
		private volatile boolean running = true;
		private long updateInterval;

		public AwsPanelUpdater(long updateInterval) {
			this.updateInterval = updateInterval;
			start();
		}

		public void setUpdateInterval(long updateInterval) {
			this.updateInterval = updateInterval;
		}

		public void run() {
			while (running) {
				update();

				try {
					// An interrupt only cuts the sleep short; the loop ends only through shutdown.
					sleep(updateInterval);
				} catch (InterruptedException e) {
				}
			}
		}

		public void shutdown() {
			// The thread stops at its next loop check, up to one interval later.
			running = false;
		}
	}

	private ArrayList panelList;
	private ArrayList swingList;
	protected AwsScreenManager screenManager;

	private AwsPanelUpdater panelUpdater;

	public AwsPanelManager(ApplicationContext context) {
		this.context = context;
		panelList = new ArrayList();
		swingList = new ArrayList();

		createScreenManager();
	}

	/**
	 * Enable or disable a local thread that endlessly calls the update
	 * method. This may be necessary for single applications that wish to run their own events etc.
	 */
	public void setInternalUpdate(boolean update) {
		// Repeating the same value does nothing. Re-enabling starts a new thread at the default
		// interval, not the last one set.
		if (update && (panelUpdater == null)) {
			panelUpdater = new AwsPanelUpdater();
		} else if (!update && panelUpdater != null) {
			panelUpdater.shutdown();
			panelUpdater = null;
		}
	}

	/**
	 * Set interval between time between updates...
	 * 
	 * Only has an effect if internal update has already been set.
	 */
	public void setInternalUpdate(long interval) {
		if (panelUpdater != null) {
			panelUpdater.setUpdateInterval(interval);
		}
	}

	public void register(AwsPanel panel) {
		// Duplicates are allowed and would be started, stopped and redrawn twice.
		synchronized (panelList) {
			panelList.add(panel);
		}
	}

	public void register(Window window) {
		swingList.add(window);
	}

	public void removePanel(AwsPanel panel) {
		// Removes only the first occurrence.
		synchronized (panelList) {
			if (panelList.contains(panel)) {
				panelList.remove(panel);
			}
		}
	}

	public void start() {
		for (int p = 0; p < panelList.size(); p++) {
			AwsPanel panel = (AwsPanel) panelList.get(p);
			panel.start();
		}
	}

	public void stop() {
		// The reference is kept, so setInternalUpdate(true) after stop starts no new thread until
		// setInternalUpdate(false) clears it.
		if (panelUpdater != null) {
			panelUpdater.shutdown();
		}

		for (int p = 0; p < panelList.size(); p++) {
			AwsPanel panel = (AwsPanel) panelList.get(p);
			panel.stop();
		}
		for (int w = 0; w < swingList.size(); w++) {
			Window window = (Window) swingList.get(w);
			// Windows are disposed here but never started by start().
			window.dispose();
		}
	}

	/**
	 * Initiate a standard update of all managed panels.
	 * 
	 * Check, and if changed, redraw all AwsPanels.
	 */
	public void update() {
		Object[] panels;
		synchronized (panelList) {
			panels = panelList.toArray();
		}
		for (int p = 0; p < panels.length; p++) {
			AwsPanel panel = (AwsPanel) panels[p];
			panel.redrawOnRequest();
		}
	}

	/**
	 * Initiate update of AwsPanels, giving priority to those requesting a
	 * priority update.
	 * 
	 * @return boolean indicating if any panels registered underlying changes
	 */
	public boolean priorityUpdate() {
		boolean updateRequired = false;

		// Every panel is polled, even after one has reported true; update() then redraws all
		// panels, not only those that asked.
		for (int p = 0; p < panelList.size(); p++) {
			AwsPanel panel = (AwsPanel) panelList.get(p);
			if (panel.priorityUpdateRequired()) {
				updateRequired = true;
			}
		}

		if (updateRequired) {
			update();
		}

		return updateRequired;
	}

	/**
	 * Return number of managed AwsPanels registered
	 */
	public int getPanelCount() {
		return panelList.size();
	}

	public AwsPanel getPanel(int p) {
		// An out-of-range index returns null instead of throwing.
		if ((p >= 0) && (p < panelList.size())) {
			return (AwsPanel) panelList.get(p);
		}
		return null;
	}

	public AwsPanel getPanel(String name) {
		AwsPanel panel = null;
		AwsPanel tempPanel = null;
		
		for (int p = 0; p < getPanelCount(); p++) {
			tempPanel = (AwsPanel) panelList.get(p);
			// The first panel with that name in registration order wins.
			if (tempPanel.getName().equals(name)) {
				panel = tempPanel;
				break;
			}
		}
		
		return panel;
	}

	public AwsPanel getPanel(Class c) {
		AwsPanel temp = null;
		for (int i = 0; i < getPanelCount(); i++) {
			temp = (AwsPanel) panelList.get(i);
			// Matches subclasses too; the first one in registration order is returned.
			if (c.isAssignableFrom(temp.getClass())) {
				return temp;
			}
		}
		return null;
	}

	public AwsPanel getPanel(Class clazz, String name) {
		for (int p = 0; p < getPanelCount(); p++) {
			AwsPanel panel = (AwsPanel) panelList.get(p);
			if (clazz.isAssignableFrom(panel.getClass())) {
				if (name.equals(panel.getName())) {
					return panel;
				}
			}
		}

		return null;
	}

	public String getName() {
		if (context == null)
			return null;
		return context.name;
	}

	public TimeManager getTimeManager() {
		if (context == null)
			return null;
		return context.simClock;
	}

	public Scenario getScenario() {
		if (context == null)
			return null;
		return context.database;
	}

	public EventScheduler getEventManager() {
		if (context == null)
			return null;
		return context.database.getEventManager();
	}

	public String toString() {
		StringBuffer sb = new StringBuffer(new StringBuilder().append(getName()).append(": ")
				.toString());
		Iterator i = panelList.iterator();
		while (i.hasNext()) {
			AwsPanel panel = (AwsPanel) i.next();
			sb.append(new StringBuilder().append(panel.getName()).append(" ").toString());
		}

		return sb.toString();
	}

	/**
	 * Runs from the constructor, so context is already set for getName, but an overriding subclass
	 * still has its own fields unset. Without a SCREENMANAGER resource, no screen manager is made.
	 */
	protected void createScreenManager() {
		// create screen manager ?
		String screenManagerClass = Resources.getString(getName(),
				"SCREENMANAGER", null);
		if (screenManagerClass != null) {
			ObjectFactory screenManagerFactory = new ObjectFactory(
					"SCREENMANAGER", screenManagerClass);
			screenManager = (AwsScreenManager) screenManagerFactory
					.createObject();
			screenManager.initialise(this);
		}
	}

	public void setScreenManager(AwsScreenManager screenManager) {
		this.screenManager = screenManager;
	}

	public AwsScreenManager getScreenManager() {
		return screenManager;
	}
}
