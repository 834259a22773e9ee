package torretec.ts.client;

import torretec.ts.server.StartTimeMessage;
import torretec.ts.server.TSController;
import torretec.ts.server.TSDefaults;
import torretec.ts.server.TimeAcceleratedMessage;
import torretec.ts.server.TimeControlMessage;
import torretec.ts.server.TimeTickMessage;
import torretec.ts.server.WakeupMessage;

import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.EventScheduler;
import gsdk.events.SubscriptionID;
import gsdk.middleware.client.ComponentServiceImpl;
import gsdk.middleware.discovery.ComponentDescription;
import gsdk.middleware.discovery.client.DiscoveryService;
import gsdk.middleware.events.RemoteListenerAdapter;
import gsdk.resources.Resources;
import gsdk.scenario.Scenario;
import gsdk.utilities.Reporter;
import gsdk.utilities.TimeManager;

import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Date;

/**
 * The default time service implementation which provides access to timing
 * information and provides the registration of timing events with the
 * scheduler.
 */
public class TimeServiceImpl extends ComponentServiceImpl implements TimeService {

	/**
	 * The time service component controller used to access the time service controls.
	 * @uml.property name="timer"
	 * @uml.associationEnd
	 */
	private TSController timer;

	/**
	 * The local clock kept in step with the time service.
	 * @uml.property name="localClock"
	 */
	private TimeManager localClock;

	/**
	 * The time interval to use for tick messages.
	 * @uml.property  name="tickInterval"
	 */
	private double tickInterval;

	/**
	 * The remote listener receiving time tick messages.
	 * @uml.property  name="notifier"
	 * @uml.associationEnd  
	 */
	private TimeNotifier notifier;

	/**
	 * Set once the single remote subscription for control and rate events has been made.
	 */
	private boolean timeControlSubscribed;
	private boolean timeAcceleratedSubscribed;

	/**
	 * A remote listener for receiving a notification of a new time start time on its remote server.
	 */
	private class StartTimeNotifier extends RemoteListenerAdapter {
		
		/**
		 * Constructs a new remote listener for the local scheduler.
		 * @param scheduler - the scheduler to receive the event.
		 * @throws RemoteException if a remote connection cannot occur.
		 */
		public StartTimeNotifier(EventScheduler scheduler) throws RemoteException {
			// The listener name is this service's name plus a fixed suffix, e.g. a service named X
			// registers X/StartTimeNotifier.
			super(scheduler, TimeServiceImpl.this.getName() + "/StartTimeNotifier");
		}
		
		/**
		 * Receives the time start time from the remote server.
		 * @param e - message containing the start time. 
		 */
		@Override
		public void internalNotify(EventObject e) {
			// The cast assumes only StartTimeMessage events arrive; this listener is subscribed
			// only through subscribeStartTimeMessage in start().
			StartTimeMessage stm = (StartTimeMessage) e;
			// Date(long) takes the value as milliseconds since the epoch.
			Date startDate = new Date(stm.getSimStartTime());
			// A start time pushed by the server replaces the one start() may have copied into the
			// local clock.
			TimeServiceImpl.this.localClock.setStartDate(startDate);
		}
	}
	
	/**
	 * A remote listener to receive tick update message events. This remote listener will
	 * update the time and post a local listener for the time update. 
	 */
	private class TimeNotifier extends RemoteListenerAdapter {

		/**
		 * Constructs a TimeNotifier.
		 * @param scheduler - the scheduler that the registered events are to be posted to.
		 * @throws RemoteException in case of a remote communications error.
		 */
		public TimeNotifier(EventScheduler scheduler) throws RemoteException {
			super(scheduler, TimeServiceImpl.this.getName() + "/TimeNotifier");
		}

		/**
		 * Schedules a new time update event.
		 * @param e - the TimeTickMessage event that provides the time update.
		 */
		@Override
		public void internalNotify(EventObject e) {
			// The cast assumes only TimeTickMessage events arrive; this listener is subscribed
			// only through subscribeTimeTickMessage.
			TimeTickMessage TTM = (TimeTickMessage) e;
			// The database time is set before the update event is queued, so TimeUpdateEvent
			// listeners read the new time.
			database.setTime(TTM.getElapsedSimTime(), TTM.getSimDate());
			// Posted to the local scheduler, which passes it to the listeners added through
			// registerForTimeUpdateEvent.
			TimeServiceImpl.this.getScheduler().scheduleNow(new TimeUpdateEvent(TTM.getTime()));
		}
	}

	/**
	 * Remote listener receives notification for time service wakeup events and
	 * notifies the requesting listener directly.
	 */
	private class WakeupNotifier extends RemoteListenerAdapter {
		
		/**
		 * One notifier is created per wakeup request and holds the listener that asked for it.
		 */
		private EventListener action;
		
		/**
		 * Constructs the wakeup notifier.
		 * @param scheduler - local scheduler.
		 * @param action - the listener to notify on wakeup.
		 * @throws RemoteException in the event of a communication error.
		 */
		public WakeupNotifier(EventScheduler scheduler, EventListener action) throws RemoteException {
			super(scheduler , TimeServiceImpl.this.getName() + "/WakeupNotifier");
			this.action = action;
		}

		/**
		 * Updates the time and notifies the listener of the wakeup.
		 * @param e - remote time service wakeup event.
		 */
		@Override
		public void internalNotify(EventObject e) {
			WakeupMessage WUM = (WakeupMessage) e;
			Reporter.Debug("Wakeup notified at " + WUM.getTime());
			// The database time moves to the wakeup time before the listener is told, so the
			// listener sees the matching game time.
			database.setTime(WUM.getElapsedSimTime(), WUM.getSimDate());
			try {
				// The listener is called directly, not through the scheduler, and the event
				// carries the elapsed simulation time rather than getTime().
				action.notify(new WakeupEvent(WUM.getElapsedSimTime()));
			} catch (RemoteException re) {
				// A RemoteException from the listener is only logged; the wakeup is not delivered
				// again.
				Reporter.Error("TimeService: WAKEUP NOTIFIER - NOT REMOTE");
			}
		}
	}

	/**
	 * Remote listener that turns each TimeControlMessage into a local TimeControlEvent with the
	 * same time and state.
	 */
	private class TimeControlEventNotifier extends RemoteListenerAdapter  {
		/**
		 * Constructs a time control event notifier.
		 * @param scheduler - local event scheduler receiving the event.
		 * @throws RemoteException in the event of a remote communication error.
		 */
		public TimeControlEventNotifier(EventScheduler scheduler) throws RemoteException {
			super(scheduler, name + "/TimeControlEventNotifier");
		}

		/* inherits doc */
		@Override
		public void internalNotify(EventObject e)  {
			TimeControlMessage TFM = (TimeControlMessage)e;
			// The state int is copied without translation, so it is read with the TimeControlEvent
			// constants.
			TimeControlEvent TFE = new TimeControlEvent(TFM.getTime(), TFM.getState());
			scheduler.scheduleNow(TFE);
		}
	}
	
	/// A remote listener object to receive time accelerated notifier.
	private class TimeAcceleratedEventNotifier extends RemoteListenerAdapter  {
		/**
		 * Constructs a time accelerated event notifier.
		 * @param scheduler - local event scheduler receiving the event.
		 * @throws RemoteException in the event of a remote communication error.
		 */
		public TimeAcceleratedEventNotifier(EventScheduler scheduler) throws RemoteException {
			super(scheduler, name + "/TimeAcceleratedEventNotifier");
		}

		/* inherits doc */
		@Override
		public void internalNotify(EventObject e)  {
			TimeAcceleratedMessage TAM = (TimeAcceleratedMessage)e;
			// Time and rate are taken from the message unchanged.
			TimeAcceleratedEvent TAE = new TimeAcceleratedEvent(TAM.getTime(), TAM.getRate());
			scheduler.scheduleNow(TAE);
		}
	}

	/**
	 * Creates a new time service instance using the default time tick interval of one game-time second.
	 * @param name - time service instance name.
	 * @param hostDatabase - host database for the component implementation.
	 */
	public TimeServiceImpl(String name, Scenario hostDatabase) {
		// tickInterval is used only when subscribing in start() and unsubscribing in shutdown().
		this(name, hostDatabase, 1.0);
	}
	
	/**
	 * Creates a new time service instance.
	 * @param name - time service instance name.
	 * @param hostDatabase - host database for the component implementation.
	 * @param tickInterval - the time tick interval to assign to the time service updates.
	 */
	public TimeServiceImpl(String name, Scenario hostDatabase, double tickInterval) {
		// The second argument names the time service server that start() and shutdown() look up.
		super(name, TSDefaults.getServerName(hostDatabase.getApplicationContext()), hostDatabase);
		this.localClock = hostDatabase.getTimeManager();
		// Set at construction, before start(), so the host clock is flagged as updated by the time
		// service from the outset.
		this.localClock.setTimeServiceUpdating(true);
		this.tickInterval = tickInterval;
	}

	/**
	 * Starts the game time clock.
	 */
	public void startClock() {
		// timer is set only in start(); before that this throws NullPointerException, which the
		// broad catch logs like any other failure.
		try {
			timer.startClock();
		} catch (Exception e) {
			Reporter.Error("Exception detected trying to start time service");
			e.printStackTrace();
		}
	}
	
	/**
	 * A convenience method that combines the functions of setting
	 * the time service starting time and starting the time service.
	 * This method will have the time service clock set to the supplied
	 * time.
	 * @param startTime the initial time that the time service
	 * will set its clock to.
	 */
	public void startClock(Date startTime) {
		
		// The start time is set before the clock starts. If setStartTime fails, startClock is
		// skipped, and no stack trace is printed.
		try {
			this.timer.setStartTime(startTime);		
			this.timer.startClock();
		} catch (Exception e) {
			Reporter.Error("Exception detected trying to start time service");
		}
	}

	/**
	 * Indicates whether the time service has been started.
	 * @return true if the time service has been started,
	 * false otherwise.
	 */
	public boolean isStarted() {
		// Any failure, including no controller yet, reads as not started.
		try {
			return this.timer.isStarted();
		} catch (Exception e) {
			Reporter.Error("Exception detected while checking if time started");
			return false;
		}
	}

	/**
	 * Sets the start time of the game time clock.
	 * @param startTime the initial time that the time service will set its clock to.
	 */
	public void setStartTime(Date startTime) {
		// Every setter returns with a warning when start() found no controller; remote failures
		// are logged, not rethrown.
		if (timer == null) {
			Reporter.Warning("No time service available");
			return;
		}
		try {
			timer.setStartTime(startTime);
		} catch (RemoteException re) {
			Reporter.Error("TimeService: Remote exception on SetStartTime call.");
		}
	}

	/**
	 * Sets the rate of accelerated time.
	 * @param timeRate new game time rate
	 */
	public void setTimeRate(double timeRate) {
		if (timer == null) {
			Reporter.Warning("No time service available");
			return;
		}
		try {
			timer.setTimeRate(timeRate);
		} catch (RemoteException re) {
			Reporter.Error("TimeService: Remote exception on SetTimeRate call.");
		}
	}
	
	/**
	 * Resets the tick frequency of the local clock in the time service simulator.
	 * @param baseTimeRate new time rate of the local clock in the time service.
	 */
	public void setBaseTimeRate(double baseTimeRate) {
		if (timer == null) {
			Reporter.Warning("No time service available");
			return;
		}
		try {
			timer.setBaseTimeRate(baseTimeRate);
		} catch (RemoteException re) {
			Reporter.Error("TimeService: Remote exception on setBaseTimeRate call.");
		}
	}

	/**
	 * Sets the time rate to 1:1 with local time. Equivalent to {@link #setTimeRate(double) setTimeRate(getBaseTimeRate())}.
	 */
	public void setRealTime() {
		if (timer == null) {
			Reporter.Warning("No time service available");
			return;
		}
		// Goes through setTimeRate, so the rate becomes whatever getBaseTimeRate returns, which is
		// 1.0 if that call fails.
		setTimeRate(getBaseTimeRate());
	}

	/**
	 * Sets the step size for each discrete time tick in game time THIS IS THE "TimeBlock".
	 * @param timeStep step size in game time seconds
	 */
	public void setTimeStep(double timeStep){
		if (timer == null) {
			Reporter.Warning("No time service available");
			return;
		}
		try {
			timer.setTimeStep(timeStep);
		} catch (RemoteException re) {
			Reporter.Error("TimeService: Remote exception on SetTimeStep call.");
		}
	}

	/**
	 * Sets the game time.
	 * @param time time to set the time service simulator's clock to.
	 */
	public void setTime(Date time) {
		if (timer == null) {
			Reporter.Warning("No time service available");
			return;
		}
		try {
			timer.setTime(time);
		} catch (RemoteException re) {
			Reporter.Error("TimeService: Remote exception on setTime call.");
		}
	}

	/**
	 * Sets the time service to halt game time. 
	 * @param paused true to halt time updates, false to allow time updates.
	 */
	public void setPaused(boolean paused) {
		if (timer == null) {
			Reporter.Warning("No time service available");
			return;
		}
		try {
			timer.setPaused(paused);
		} catch (RemoteException re) {
			Reporter.Error("TimeService: Remote exception on SetPaused call.");
		}
	}

	/**
	 * Returns the time the time service was started.
	 * @return the time that the time service was started or null if the
	 * time service has not been started.
	 */
	public Date getStartTime() {
		if (timer == null) {
			Reporter.Warning("No time service available");
			return null;
		}
		try {
			return timer.getStartTime();
		} catch (RemoteException re) {
			Reporter.Error("TimeService: Remote exception on GetStartTime call.");
			return null;
		}
	}

	/**
	 * Gets the game time rate.
	 * @return the current time rate at which game time ticks.
	 */
	public double getTimeRate() {
		// The fallbacks differ: 1.0 with no controller, 0.0 after a remote failure, so a caller
		// can see a rate of 0.0.
		if (timer == null) {
			Reporter.Warning("No time service available");
			return 1.0;
		}
		try {
			return timer.getTimeRate();
		} catch (RemoteException re) {
			Reporter.Error("TimeService: Remote exception on GetTimeRate call.");
			return 0.0;
		}
	}
	
	/**
	 * Returns the rate of the local real time service clock.
	 * @return the rate of the local real time service clock.
	 */
	public double getBaseTimeRate() {
		// Returns 1.0 both with no controller and after a remote failure.
		if (timer == null) {
			Reporter.Warning("No time service availale.");
			return 1.0;
		}
		try {
			return timer.getBaseTimeRate();
		} catch (RemoteException re) {
			Reporter.Error("TimeService: Remote exception on getBaseTimeRate call.");
			return 1.0;
		}
	}

	/**
	 * Returns the smallest granular update of time that is known to the time service.
	 * @return the smallest time increment known to the time service.
	 */
	public double getTimeStep() {
		// Same fallbacks as getTimeRate: 1.0 with no controller, 0.0 after a remote failure.
		if (timer == null) {
			Reporter.Warning("No time service available");
			return 1.0;
		}
		try {
			return timer.getTimeStep();
		} catch (RemoteException re) {
			Reporter.Error("TimeService: Remote exception on GetTimeStep call.");
			return 0.0;
		}
	}

	/**
	 * Returns the current pause state of game time.
	 * @return the current value of the game clock's pause state. A true result indicates that
	 * game time is paused, a false indicates that the game time is not paused.
	 */
	public boolean isPaused() {
		// Reported as paused when no controller is known, but as running after a remote failure.
		if (timer == null) {
			Reporter.Warning("No time service available");
			return true;
		}
		try {
			return timer.isPaused();
		} catch (RemoteException re) {
			Reporter.Error("TimeService: Remote exception on IsPaused call.");
			return (false);
		}
	}
	
	/**
	 * Indicates whether time is running in real-time or time accelerated mode.
	 * @return true if time is running in real-time mode, false otherwise.
	 */
	public boolean isRealTime() {
		if (timer == null) {
			Reporter.Warning("No time service available");
			return true;
		}
		try {
			// Real time here means a rate of exactly 1.0, independent of the base rate; 1.0f
			// widens to the same double.
			return (timer.getTimeRate() == 1.0f);
		} catch (RemoteException re) {
			Reporter.Error("TimeService: Remote exception on IsRealTime call.");
			return (false);
		}		
	}

	/**
	 * Registers a time update listener.
	 * @param action the method to be executed when the time update is
	 * received.
	 * @return a SubscriptionID which can be used to unregister the listener.
	 * @see EventScheduler#unregisterForEvent(SubscriptionID)
	 */
	public SubscriptionID registerForTimeUpdateEvent(EventListener action) {
		// Registers locally only; ticks reach these listeners through the TimeNotifier subscribed
		// in start().
		return scheduler.registerForEvent(TimeUpdateEvent.class.getName(), action);
	}

	/**
	 * Requests a wakeup event at a given (game) time. The listener will
	 * be notified by a call to {@link Listener#notify(WakeupEvent) notify(WakeupEvent)} 
	 * but the notification is not guaranteed to occur at exactly the
	 * supplied time but may occur sometime later. Notification will 
	 * occur when wakeupTime or the next time step to occur at or after wakeupTime. 
	 * @param action the method to call when a wakeup occurs.
	 * @param wakeupTime the game-time of the wakeup request
	 * @return a SubscriptionID which can be used to unregister the listener.
	 * @see #registerForWakeupEvent(EventListener, double, double)
	 * @see #registerForWakeupEvent(EventListener, double)
	 */
	public SubscriptionID registerForWakeupEvent(EventListener action, double wakeupTime) {
		// The local registration comes first, so the ID is returned even when there is no
		// controller or the remote subscription fails.
		SubscriptionID id = scheduler.registerForEvent(WakeupEvent.class.getName(), action);
		if (timer == null) {
			Reporter.Warning("No time service available");
			return id;
		}
		try {
			// Each request exports a new WakeupNotifier; unlike the control and acceleration
			// notifiers, it is not passed to registerSubscription.
			timer.subscribeWakeupMessage(new WakeupNotifier(scheduler, action), wakeupTime);
		} catch (RemoteException re) {
			Reporter.Error("TimeService: Remote exception on Wakeup subscription.");
		}
		return id;
	}	

	/**
	  * Requests periodic wakeup events starting at a set time and repeating
	* at the supplied fixed interval. The listener will be notified by a call to  
	* {@link Listener#notify(gsdk.events.EventObject) notify(WakeupEvent)} 
	 * but the notification is not guaranteed to occur at exactly each specified interval but 
	 * may be slightly later. Notifications will occur at the next time step 
	 * to occur at or after firstwakeupTime + (incrementalWakeup interval). 
	 * @param action an {@link EventListener} whose 
	 * {@link Listener#notify(gsdk.events.EventObject) notify(WakeupEvent)} method is to be 
	 * called for each wakeup event.
	 * @param firstWakeupTime the game time for the first wakeup to occur
	 * @param incrementalWakeupInterval time interval between each subsequent
	 * wakeup.
	 * @return a SubscriptionID which can be used to unregister the listener.
	 * @see #registerForWakeupEvent(EventListener, double, double)
	 * @see #registerForWakeupEvent(EventListener, double)
	 */
	public SubscriptionID registerForWakeupEvent(EventListener action, double firstWakeupTime, double incrementalWakeupInterval) {
		SubscriptionID id = scheduler.registerForEvent(WakeupEvent.class.getName(), action);
		if (timer == null) {
			Reporter.Warning("No time service available");
			return id;
		}
		try {
			// Same as the single wakeup, with the repeat interval forwarded to the server.
			timer.subscribeWakeupMessage(new WakeupNotifier(scheduler, action), firstWakeupTime, incrementalWakeupInterval);
		} catch (RemoteException re) {
			Reporter.Error("TimeService: Remote exception on Wakeup subscription.");
		}
		return id;
	}

	/**
	 * Registers for game-clock pause/unpause notifications. 
	 * @param action the method to be called when an event occurs. This
	 * method must perform a cast to the appropriate class of event.
	 * @return a SubscriptionID which can be used to unregister the listener.
	 * @see EventScheduler#unregisterForEvent(SubscriptionID)
	 */
	public SubscriptionID registerForTimeControlEvent(EventListener action) {
		SubscriptionID id = scheduler.registerForEvent(TimeControlEvent.class.getName(), action);
		if (timer == null) {
			Reporter.Warning("No time service available");
			return id;
		}
		try {
			// The first call creates and subscribes the notifier, and later calls share it; the
			// server's subscription ID and the notifier are handed to registerSubscription.
			if (!timeControlSubscribed) {
				TimeControlEventNotifier notifier = new TimeControlEventNotifier(scheduler);
				SubscriptionID sid = timer.subscribeTimeControlMessage(notifier);
				registerSubscription(sid, notifier);
				timeControlSubscribed = true;
			}
		} catch (RemoteException re) {
			Reporter.Error("TimeService: Remote exception on TimeControlEvent subscription.");
		}
		return id;
	}

	/**
	 * Registers a listener for an acceleration event.
	 * @param action the method to be called when an event occurs. This
	 * method must perform a cast to the appropriate class of event.
	 * @return a SubscriptionID which can be used to unregister the listener.
	 * @see gsdk.events.EventScheduler#unregisterForEvent(SubscriptionID)
	 */
	public SubscriptionID registerForTimeAcceleratedEvent(EventListener action) {
		SubscriptionID id = null;
		id = scheduler.registerForEvent(TimeAcceleratedEvent.class.getName(), action);
		if (timer == null) {
			Reporter.Warning("No time service available");
			return id;
		}
		try {
			if (!timeAcceleratedSubscribed) {
				TimeAcceleratedEventNotifier notifier = new TimeAcceleratedEventNotifier(scheduler);
				SubscriptionID sid = timer.subscribeTimeAcceleratedMessage(notifier);
				registerSubscription(sid, notifier);
				timeAcceleratedSubscribed = true;
			}
		} catch (RemoteException re) {
			Reporter.Error("TimeService: Remote exception on TimeAcceleratedEvent subscription.");
		}
		return id;
	}

	/* inherits javadoc */
	@Override
	public void start() {
		// If discovery finds no server within the default timeout, timer stays null and every
		// method takes its no-service path.
		ComponentDescription cd = DiscoveryService.lookup(serverName, DiscoveryService.DEFAULT_TIMEOUT);	
		if (cd != null) {
			try {
				timer = (TSController) cd.mComponentController;
				// Unless the TS resource USE_EXTERNAL_START_TIME is true, the local clock first
				// takes the server's current start time.
				if (!Resources.getBoolean("TS", "USE_EXTERNAL_START_TIME", false))
					localClock.setStartDate(timer.getStartTime());
				// Kept in a field so shutdown() can unsubscribe and unexport it with the same
				// tickInterval.
				notifier = new TimeNotifier(scheduler);
				timer.subscribeTimeTickMessage(notifier, tickInterval);
				StartTimeNotifier stn = new StartTimeNotifier(scheduler);
				// Only the start-time notifier is passed through enableRemoteListener here.
				enableRemoteListener(stn);
				SubscriptionID id = timer.subscribeStartTimeMessage(stn);
				registerSubscription(id, stn);

			} catch (RemoteException re) {
				// A failure partway through leaves the service without a controller.
				timer = null;
				Reporter.Error("Remote exception in TimeService constructor");
			}
		}
	}
	
	/* inherits javadoc */
	@Override
	public void shutdown() {

		// The controller is looked up again instead of reusing the timer field set by start().
		ComponentDescription cd = DiscoveryService.lookup(serverName,
				DiscoveryService.DEFAULT_TIMEOUT);
		if (cd != null) {
			try {

				timer = (TSController) cd.mComponentController;
				// Passes the same notifier and tickInterval that start() used to subscribe.
				timer.unSubscribeTimeTickMessage(notifier, tickInterval);
				try {
					// With force set to true, the object is unexported even if calls on it are
					// pending or in progress.
					UnicastRemoteObject.unexportObject(notifier, true);
				} catch (NoSuchObjectException nsoe) {
					Reporter.Warning("Could not unexport " + notifier);
				}
			} catch (Exception re) {
				re.printStackTrace();
			}
		}
		// Runs after the server cleanup, and also when no server was found.
		super.shutdown();
	}
	
	/**
	 * Returns the local clock for this time service. 
	 * @return the local clock for this time service.
	 */
	public TimeManager getLocalClock() {
		return localClock;
	}
}
