package test.mivitor.unit.ts.helper;

import torretec.console.server.ConsoleController;
import torretec.console.server.ConsoleDatabase;
import torretec.ts.server.TSController;

import gsdk.GSDK;
import gsdk.application.ApplicationContext;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.launch.ClassPathResource;
import gsdk.launch.CommandLineParseException;
import gsdk.launch.LaunchConfiguration;
import gsdk.launch.LaunchManager;
import gsdk.launch.LaunchResource;
import gsdk.middleware.discovery.ComponentDescription;
import gsdk.middleware.discovery.client.DiscoveryService;
import gsdk.utilities.TimeManager;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import junit.framework.TestCase;

import test.gsdk.scriptedtest.TimeHelper;
import test.gsdk.scriptedtest.helper.ComponentNameDescriptionMap;
import test.gsdk.scriptedtest.helper.ControllerResolver;

/**
 * Base for time server tests. The listeners below write the counters and flags, and the polling
 * helpers read them while waiting.
 */
public class TimeServerTestHelper extends TestCase {

	/**
	 * Turns a period in seconds into milliseconds for comparison with System.currentTimeMillis().
	 * For example, 3 s gives 3000 ms.
	 */
	private static final int MILLI_SECONDS_PERS_SECOND = 1000;
	// GSDK launch manager
	protected LaunchManager manager;
	protected LaunchConfiguration configuration;
	private static String DEFAULT_RESOURCES = "ralmeno/resources/defaults.gsdk";
	/**
	 * "TestLaunch" must match the name used by registerConfiguration in prepareLaunch.
	 */
	private String [] launchArgs = {"-launch","TestLaunch"}; 
	protected TSController ts;
	protected TimeManager timeManager;
	
	// component resolver
	private ControllerResolver resolver = new ControllerResolver();
	private ConsoleDatabase consoleData;
	
	// time event flags
	private volatile int numberTimeTicks;
	protected boolean timeControlEventGenerated = false;
	protected boolean timeAcceleratedEventGenerated = false;
	protected boolean wakeupEventGenerated = false;
	protected List wakeupEvents = Collections.synchronizedList(new ArrayList());
	protected double systemTimeAtStartSim;
	double elapsedTime;
	
	
	/***********************************************************************************************
	 * Helper Methods
	 **********************************************************************************************/

	/**
	 * count number of time ticks received during specified system time
	 */
	protected int getNumberOfTimeTicksForTimePeriod(int timePeriod) {

		double startSystemTime = System.currentTimeMillis();
		// Reset before timing so only ticks delivered during this period are counted.
		synchronized (this) { numberTimeTicks = 0; }
			
		// Polls every 200 ms, so the measured period can run up to about 200 ms past timePeriod.
		while ((System.currentTimeMillis() - startSystemTime)  < (timePeriod * MILLI_SECONDS_PERS_SECOND)) {
			try {    
				Thread.sleep(200);
			}    
			catch (InterruptedException e) {
				fail("Failed to sleep when counting time ticks");
			}
		}
		return numberTimeTicks;
	}
	
	/**
	 * Get system time taken for number of time ticks to occur
	 */
	protected double getSystemTimeTakenForNumberTimeTicks(int numberOfTicksToCount) {

		double startSystemTime = System.currentTimeMillis();
		synchronized (this) { numberTimeTicks = 0; }
			
		// Blocks until the tick listener has counted the requested number of ticks.
		while (numberTimeTicks < numberOfTicksToCount) {
			try {    
				Thread.sleep(200);
			}    
			catch (InterruptedException e) {
				fail("Failed to sleep when counting time ticks");
			}
		}
		// Result is in seconds. For example, 2500 ms gives 2.5.
		return (System.currentTimeMillis() - startSystemTime) / MILLI_SECONDS_PERS_SECOND;
	}
	
	
	/**
	 * Get Console time elapsed during time period as measured by system clock
	 */
	protected double getConsoleTimeChange(TimeManager consoleClock, int testSystemTime) {

		double initialConsoleTime = consoleClock.getElapsedTime();
		double initialSystemTime = System.currentTimeMillis();
		
		// wait to test for required system time period
		while ((System.currentTimeMillis() - initialSystemTime) < (testSystemTime * MILLI_SECONDS_PERS_SECOND)) {
			try {    
				Thread.sleep(200);
			}    
			catch (InterruptedException e) {
				fail("Failed to sleep when checking console time");
			}
		}
		// Reported in the units of getElapsedTime.
		return consoleClock.getElapsedTime() - initialConsoleTime;
	}
	
	/**
	 * Check wakeup events were received during test period at correct times.
	 */
	protected boolean checkWakeupEventsGenerated(int timeInterval, double timeRate, double startTime, double endTime) {

		boolean eventsGenerated = false;
		
		// set up test parms
		int rate = new Double(timeRate).intValue();
		int expectedTimeEvent = 0;
		
		// get start and end of test period from start of sim to convert to elapsed time
		int testStart = new Double((startTime - systemTimeAtStartSim) / 1000).intValue();
		int testEnd = new Double((endTime - systemTimeAtStartSim) / 1000).intValue();
		
		// for each wakup event thats within range, check event at expected time
		for (int i = 0; i < wakeupEvents.size(); i++) {
			
			// simulation elapsed time of event in seconds
			int eventTime = new Integer(wakeupEvents.get(i).toString()).intValue() / 1000;
			
			// check event time is in range
			if ((testStart <= eventTime) && (testEnd >= eventTime)) {
				
				// early events out of range so no initial expected time
				if (expectedTimeEvent == 0) {
					expectedTimeEvent = eventTime;
				}
				
				// check event is at expected time
				if (eventTime == expectedTimeEvent) {
					eventsGenerated = true;
				}
				else {
					// Stops at the first event off schedule. Returns false when no event falls in
					// the range.
					eventsGenerated = false;
					return eventsGenerated;
				}
				// The expected gap is an integer division. For example, interval 10 and rate 2
				// give 5 s between events.
				expectedTimeEvent += (timeInterval / rate);
			}
		}
	    return eventsGenerated;
	}


	/**
	 * Test simulation time of initial wakeup event.
	 */
	protected boolean checkInitialWakeupEventsGenerated(int initialEvent, double timeRate) {

		boolean eventsGenerated = false;
		int rate = new Double(timeRate).intValue(); 
		// get(0) throws IndexOutOfBoundsException if no wakeup event has been recorded.
		int eventTime = new Integer(wakeupEvents.get(0).toString()).intValue() / 1000;

		// Integer division. For example, initialEvent 10 and rate 4 expect second 2.
		if (eventTime == (initialEvent / rate)) {
			eventsGenerated = true;
		}
		return eventsGenerated;
	}

	
	/**
	 * Register for time service announcements
	 */
	protected void registerForTimeServerEvents(TSController ts, double timeTickRate, int wakeupEventTime, int wakeupEventInterval) {
		try {
			ts.subscribeTimeTickMessage(timeTickEventListener, timeTickRate);
			ts.subscribeTimeControlMessage(timeControlEventListener);
			ts.subscribeTimeAcceleratedMessage(timeAccelerationEventListener);
			ts.subscribeWakeupMessage(wakeupEventListener, wakeupEventTime, wakeupEventInterval);
			// Reference point for every recorded wakeup time and for the test range in
			// checkWakeupEventsGenerated.
			systemTimeAtStartSim = System.currentTimeMillis();
		} catch (RemoteException e) {
			fail("Can't register time server events");
		}
	}
	
	/***********************************************************************************************
	 * Event Notification Listeners
	 **********************************************************************************************/
	private EventListener timeControlEventListener = new EventListener() {

		@Override
		public void notify(EventObject e) {
			timeControlEventGenerated = true;
		}
	};
	
	private EventListener timeAccelerationEventListener = new EventListener() {

		@Override
		public void notify(EventObject e) {
			timeAcceleratedEventGenerated = true;
		}
	};
	
	private EventListener timeTickEventListener = new EventListener() {

		@Override
		public void notify(EventObject e) {
			// Read by the tick-counting loops, which reset it before each measurement.
			synchronized (TimeServerTestHelper.this) { numberTimeTicks++; }
		}
	};
	
	private EventListener wakeupEventListener = new EventListener() {

		@Override
		public void notify(EventObject e) {
			// Milliseconds since registration, truncated to int when stored.
			elapsedTime = (System.currentTimeMillis() - systemTimeAtStartSim);
			Double elapsedSimTime = new Double(elapsedTime);
			int time = elapsedSimTime.intValue();
			wakeupEvents.add(new Integer(time));
		}
	};
	/***********************************************************************************************
	 * 
	 * GSDK Setup
	 */
	/**
	 * Perform launch configuration based on specified scenario 
	 * @param secnarioFile
	 */
	public void prepareLaunch(String secnarioFile) {
		
		// The manager is kept across calls, so one launch manager can hold several configurations.
		if (manager == null) {
			
			// create GSDK launch manager for test
			manager = new LaunchManager();
		}
		
		// A new configuration each call, holding the defaults first and then the scenario.
		configuration = new TestConfiguration();

		LaunchResource scenarioResource = new ClassPathResource(secnarioFile);
        configuration.addResource(scenarioResource);
		manager.registerConfiguration("TestLaunch", configuration);
	}

	
	/**
	 * Custom GSDK launch configuration 
	 *
	 */
	private class TestConfiguration extends LaunchConfiguration {

		private TestConfiguration() {
			// Defaults come before any scenario resource added later.
			this.addResource(new ClassPathResource(DEFAULT_RESOURCES));
		}
	}

	
	protected void launchSimulation() {
		// launch gsdk for test
		try {
			// Needs prepareLaunch first, or manager and the "TestLaunch" configuration are not
			// set.
			manager.launch(launchArgs);
		} catch (CommandLineParseException e) {
			fail("Command Line Arguments parse failure" + e.getMessage());
		} catch (GSDK.GSDKstateErrorException e) {
			fail("GSDK could not be launched - " + e.getMessage());
		}
	}
	
	/**
	 * Initialises time server stubs and perform setup of simulation context.
	 */
	protected void initialiseTimeServices(String timeServerComponentName) {

		// get time server controller
		try {
			// A null lookup result shows up as a NullPointerException. fail() throws,
			// so the clock is not started after a failed lookup.
			ts = (TSController) getResolver().resolveComponentByName(timeServerComponentName);
			timeManager = ts.getContext().simClock;
		} catch (NullPointerException npe) {
			fail("Time server could not be located");
		} catch (RemoteException e) {
			fail("Sim Clock could not be obtained");
		}
		
		// initalise test time to controller's sim clock 
		TimeHelper.setTimeManager(timeManager);
		
		// start time service
		try {
			ts.startClock();
		} catch (RemoteException e) {
			fail("Sim clock could not be started");
		}
	}
	
	protected ControllerResolver getResolver() {
		return resolver;
	}

	/**
	 *Build up component ids using the test case.  
	 */
	protected void initialiseSimulationComponentNames() {
		
		// register model wide simulation component identifiers to the current test case
		ComponentNameDescriptionMap parameters = new ComponentNameDescriptionMap();
		parameters.setComponentName("TimeServerComponent", "TS");
		
	}
	
	
	

	
	/**
	 * Allows tests to make use of different scenarios specific to the test.
	 * 
	 * @param scenario
	 */
	public final void useScenario(String scenario) {
		
		// change the config to use the new scenario
		LaunchResource scenarioResource = new ClassPathResource(scenario);
		// Adds to the configuration built by prepareLaunch, which must be called first.
		configuration.addResource(scenarioResource);
			}
	
	/**
	 * get time service stub
	 */
	public TSController getTimeService() {

		// "TS" is the name mapped to TimeServerComponent in initialiseSimulationComponentNames.
		ComponentDescription cd = DiscoveryService.lookup("TS", DiscoveryService.DEFAULT_TIMEOUT);		
		TSController tsController = (TSController) cd.mComponentController;
		return tsController;
	}
	
	public TimeManager getConsoleClock() {
		
		ComponentDescription cd = DiscoveryService.lookup("Console", DiscoveryService.DEFAULT_TIMEOUT);		
		ConsoleController consoleController = (ConsoleController) cd.mComponentController;
		
		ApplicationContext context;
		try {
			context = consoleController.getContext();
			consoleData = (ConsoleDatabase) context.database;
			
		} catch (RemoteException e) {
			fail("Console context could not be obtained - " + e.getMessage());
		}
		
		return consoleData.getTimeManager();
	}
	
}
