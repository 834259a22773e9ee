package test.atc.scriptedtest;

import torretec.ts.server.TSController;

import gsdk.GSDK;
import gsdk.launch.ClassPathResource;
import gsdk.launch.CommandLineParseException;
import gsdk.launch.LaunchConfiguration;
import gsdk.launch.LaunchManager;
import gsdk.launch.LaunchResource;
import gsdk.utilities.TimeManager;

import java.rmi.RemoteException;

import test.gsdk.scriptedtest.AbstractScriptedTest;
import test.gsdk.scriptedtest.RobotResource;
import test.gsdk.scriptedtest.Time;
import test.gsdk.scriptedtest.TimeHelper;
import test.gsdk.scriptedtest.command.Command;
import test.gsdk.scriptedtest.command.NullCommand;
import test.gsdk.scriptedtest.helper.ComponentNameDescriptionMap;

/**
 * This class specialises the scripted test to launch and initialise the Air
 * Traffic Control Simulation application.
 *
 */
public abstract class ATCScriptedTest extends AbstractScriptedTest
{
	/** The time service controller. */
	protected TSController ts;
	/** The time manager. */
   	protected TimeManager timeManager;
   
   	/**
   	 * Added to every TestConfiguration on construction, ahead of any scenario or robot resource.
   	 */
   	private static String DEFAULT_RESOURCES = "ralmeno/resources/defaults.gsdk";
   	/**
   	 * "TestLaunch" must match the name passed to registerConfiguration in prepareLaunch.
   	 */
   	private String[] launchArgs = {"-launch", "TestLaunch"};
   	
   	protected LaunchConfiguration configuration;
   	protected LaunchManager manager;
   	
   	private class TestConfiguration extends LaunchConfiguration
	{
		private TestConfiguration() 
		{
			super();
			addResource(new ClassPathResource(DEFAULT_RESOURCES));
		}
	}
   
	/** {@inheritDoc} */
	public void prepareLaunch()
	{
		// The manager is kept across calls. The configuration is replaced on every call, so
		// prepareLaunch must run before useScenario or useRobot, which dereference it.
		if (manager == null)
		{
			manager = new LaunchManager();
		}
		configuration = new TestConfiguration();
		manager.registerConfiguration("TestLaunch", configuration);
	}

	
	/** 
	 * Launch the simulation for the scenario file set up in useScenario
	 *  
	 */
	protected void launchSimulation()
	{			
		try 
		{
			manager.launch(launchArgs);
		} 
		catch (CommandLineParseException e) 
		{
			fail("Command Line Arguments parse failure" + e.getMessage());
		} 
		catch (GSDK.GSDKstateErrorException e) 
		{
			fail("GSDK could not be launched - " + e.getMessage());
		}

	}	

	/** {@inheritDoc} */
	public final void useScenario(String scenario) 
	{
		LaunchResource scenarioResource = new ClassPathResource(scenario);
		configuration.addResource(scenarioResource);		
	}
	
	public final void useRobot()
	{
		configuration.addResource(new RobotResource());
	}
	
	/**
	 * Initialise the simulation components that the test needs to reference for
	 * its tests. Sets up the Time Server Component name.
	 */
	protected void initialiseSimulationComponentNames()
	{
		ComponentNameDescriptionMap parameters = new ComponentNameDescriptionMap();
		// The key must match the one read in initialiseSimulationComponents; "TS" is the component
		// name that gets resolved.
		parameters.setComponentName("TimeServerComponent", "TS");
		setConfigurableParameters(parameters);
	}
	
	protected void initialiseSimulationComponents()
	{
		super.initialiseSimulationComponents();
		// Time services are resolved only after the base initialisation has run.
		initialiseTimeServices(getConfigurableParameters().getComponentName("TimeServerComponent"));
	}
	
	/** 
	 * Gets the time service controller, obtains the simulation clock and
	 * starts it.
	 * 
	 * @param timeServerComponentName the name of the time server.
	 */
	protected void initialiseTimeServices(String timeServerComponentName)
	{			
		try
		{			
			// A null resolve result surfaces as a NullPointerException on getContext and is
			// reported as a missing time server.
			ts = (TSController) getResolver().resolveComponentByName(timeServerComponentName);
			timeManager = ts.getContext().simClock;			
		}
		catch (NullPointerException npe)
		{
			fail("Time server could not be located");
		}
		catch (RemoteException e1) 
		{
			fail("Sim Clock could not be obtained");
		}
		
		// The clock is handed to TimeHelper before it starts, and getCurrentSimulationTime reads
		// it from there.
		TimeHelper.setTimeManager(timeManager);
		
		try
		{
			ts.startClock();
		}
		catch (RemoteException e)
		{
			fail("Sim clock could not be started");
		}
	}
	
	/**
	 * Updates the simulation rate to the given rate.
	 */
	protected void updateSimulationRate(int rate)
	{
		try 
		{
			ts.setTimeRate(rate);
		} 
		catch (RemoteException e) 
		{
			fail("Simulation rate could not be updated" + e.getMessage());
		}
	}
	
	/**
	 * Restart the simulation.
	 */
	protected void restartSimulation()
	{
		try
		{
			ts.setPaused(false);
		} 
		catch (RemoteException e) 
		{
			fail("Could not restart the simulation");
		}
	}
	
	/**
	 * Pause the simulation.
	 */
	protected void pauseSimulation()
	{
		try 
		{
			ts.setPaused(true);
		} 
		catch (RemoteException e) 
		{
			fail("Could not pause the simulation");
		}
	}
	
	/**
	 * Is the simulation running.
	 * 
	 * @return boolean indicating if the simulation is running.
	 */
	protected boolean isSimulationRunning()
	{
		try 
		{
			return ts.getContext().running;
		} 
		catch (RemoteException e) 
		{
			fail("Could not detect whether simulation is running");
		}
		// Should never get here.
		return false;
	}
	
	/** 
	 * Gets the current simulation time.
	 *  
	 * @return the current simulation time.
	 */	
	protected long getCurrentSimulationTime()
	{
		return TimeHelper.getCurrentSimTime();
	}
	
	/**
	 * Stop, shutdown and terminate the launched simulation application.
	 */
	protected void tearDown() throws Exception
	{			
		super.tearDown();
		
		// The launched configuration is shut down before the registered configurations are
		// cleared.
		manager.shutdownLaunchedConfiguration();
		manager.clearConfigurations();
	
	    System.gc();
		// Waits 3000 ms after shutdown, so every test adds at least three seconds to the run.
		Thread.sleep(3000);
	}
			
	/**
	 * Schedule an arbitrary simulation rate change at a specified simulation
	 * time.
	 * 
	 * @param time when to do it
	 * @param clockRateMultiplier the new rate
	 */
	protected void scheduleSimulationRateChange(final Time time, int clockRateMultiplier)
	{
		// The command itself is a NullCommand; the rate change is carried by the multiplier passed
		// to scheduleCommand.
		Command c = new NullCommand();		
		scheduleCommand(c, time, clockRateMultiplier);
	}
}
