package test.gsdk.scriptedtest;

import gsdk.middleware.discovery.client.DiscoveryService;
import gsdk.resources.Resources;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import junit.framework.TestCase;

import test.gsdk.scriptedtest.assertion.Assertion;
import test.gsdk.scriptedtest.command.Command;
import test.gsdk.scriptedtest.command.NullCommand;
import test.gsdk.scriptedtest.helper.ComponentNameDescriptionMap;
import test.gsdk.scriptedtest.helper.ControllerResolver;
import test.gsdk.scriptedtest.helper.ControllerUnresolvedException;
import test.gsdk.scriptedtest.helper.DatabaseNotFoundException;

/**
 * Scripted test class. This class brings together all elements of how a scripted test
 * should be executed. Thus it supplies all the necessary infrastructure for scheduling,
 * setting up and executing assertions.
 *
 */

/** 
 * Utility class that provides mechanisms to process and execute assertions.
 * Most operations are resolved with reference to the ControllerResolver objects, although
 * the main mechanisms are driven from this class.
 */
public abstract class AbstractScriptedTest
    extends TestCase
{
  //list of commands, assertions and list of command that have already been executed.
  List commands; //List of TimedCommands
  /**
   * Each processed list grows by one entry per finished item. The run ends when its size reaches
   * the size of the matching schedule list.
   */
  List assertions; //List of TimedAssertions
  List processedCommands;
  List processedAssertions;

  /** Utility comparator classes that are used to ensure that the commands and assertions
   * are processed in the correct order */
  private static final CommandComparator commandComparator = new CommandComparator();
  /**
   * Both comparators order by absolute time in milliseconds. Equal times compare as 0, so the
   * stable Collections.sort keeps scheduling order for them.
   */
  private static final TimedAssertionComparator assertionComparator = new TimedAssertionComparator();

  /** The resolver that is passed to the commands and assertions so that they can lookup the
   * controllers and entity managers in the database */
  private ControllerResolver resolver = new ControllerResolver();
  
  /** A command scheduled at a given time and simulation rate. */
  public class TimedCommand
  {
    private Time time;
    private Command c;
    private int rate;
    private long timeInMillisSince1970;

    private TimedCommand(Time atTime,Command c, int rate)
    {
      this.time = atTime;
      this.c = c;
      this.rate = rate;
      // Stays 0 if parsing fails. Time.IMMEDIATELY also converts to 0, so such entries sort first
      // and fire once the simulation time is positive.
      this.timeInMillisSince1970 = 0;
      try
      {
        timeInMillisSince1970 = TimeHelper.convertToAbsoluteTime(atTime);
      }
      catch (ParseException e)
      {
        // A badly formatted time fails the test as soon as the command is scheduled, not when it
        // would run.
        fail("Incorrectly formatted time supplied");
      }
    }

    /**
     * @return Returns the command.
     */
    private Command getCommand()
    {
      return c;
    }
  }

  /** Class that encapsulates an assertion in object form with a fixed date. */
  private class TimedAssertion
  {
    private Time time;
    private Assertion a;
    private long timeInMillisSince1970;
    private TimedAssertion(Time time, Assertion a)
    {
      this.time = time;
      this.a = a;
      this.timeInMillisSince1970 = 0;
      try
      {
        timeInMillisSince1970 = TimeHelper.convertToAbsoluteTime(time);
      }
      catch (ParseException e)
      {
        fail("Incorrectly formatted time supplied");
      }
    }

    /**
     * @return Returns the assertion.
     */
    private Assertion getAssertion()
    {
      return a;
    }
  }
  
  private ComponentNameDescriptionMap configurableParameters;
  
  /* (non-Javadoc)
   * @see junit.framework.TestCase#setUp()
   */
  protected void setUp()
    throws Exception
  {
    super.setUp();

    // Default component names are set first, so the launch steps below can override them.
    initialiseSimulationComponentNames();

    // The lists are created before launch, so subclasses may schedule items from the prepare
    // steps.
    commands = new ArrayList();
    assertions = new ArrayList();
    processedCommands = new ArrayList();
    processedAssertions = new ArrayList();

    // Set before the launch steps so it is already in place when the simulation starts.
    Resources.addProperty("GSDK.SHUTDOWN_VM_ON_EXIT", false);

    // The order is fixed: prepare, add resources, launch, then initialise components. Components
    // can only be set up after launch.
    prepareLaunch();
    prepareSimulationResources();
    launchSimulation();
    initialiseSimulationComponents();
  }

  /**
   * Allows the resources that are about to go into the simluation to be prepared.
   * This method allows environment settings to be set up, before the simulation is
   * started. 
   */
  abstract public void prepareLaunch();

  /**
   * This method sets default component names. These can be update later if required.
   */
  protected void initialiseSimulationComponentNames()
  {
    //set-up default names for overridable parameters
    configurableParameters = new ComponentNameDescriptionMap();
    configurableParameters.setComponentName("TimeServerComponent","TS");
  }

  /**
   * This method initialises all of the component to be subject to tests
   */
  protected void initialiseSimulationComponents()
  {
    DiscoveryService.initialise();
  }

  /**
   * Creates the architecture for the simulation and starts processing. It is
   * necessary to launch before calling setup components. On completion of this
   * method the simulation should have been launched and arrange entity data
   * should already have been published.
   */
  abstract protected void launchSimulation();

  /**
   * Prepares any resource definitions that may be required to be added of
   * modified on top of the simulation resources
   */
  abstract public void prepareSimulationResources();

  /**
   * Add a command to the command list of the test. The command is tested based
   * on a time command and the rate at which the simulation should run when the
   * command is executed.
   *
   * @param c
   * @param atTime
   * @param rate
   */
  public void scheduleCommand(Command c, Time atTime, int rate)
  {
    // The resolver is given to each command so it can look up controllers and entity managers in
    // the database.
    c.setResolver(resolver);
    this.commands.add(new TimedCommand(atTime, c, rate));
    // Re-sorting after every add keeps the list in time order, which the next-command search
    // relies on.
    Collections.sort(commands, commandComparator);
  }

  public void scheduleCommand(Command c, Time atTime)
  {
    // The default rate is 1, i.e. SimulationClockRate.REALTIME.
    scheduleCommand(c, atTime, 1);
  }
  
  /**
   * Add a single assertion to the test
   *
   * @param assertion
   * @param atTime
   */
  public void addAssertion(Assertion assertion, Time atTime)
  {
    assertion.setResolver(resolver);
    assertions.add(new TimedAssertion(atTime, assertion));
    Collections.sort(assertions, assertionComparator);
  }

  /** Loops through all of the assertions and commands and processes/schedules them
   * at the correct time in the simulation
   */
  public final void execute()
  {
    // Fetching the next command also applies its rate, so the simulation runs at that rate until
    // the command fires.
    TimedCommand command = beginNextUnprocessedCommand();
    TimedAssertion assertion = getNextUntestedAssertion();

    // This polls the simulation clock. An item fires only once the simulation time is strictly
    // past its time. Each pass runs at most one command, then at most one assertion.
    while (this.commandsUnprocessed() || this.assertionsUnprocessed())
    {
      long simTime = getCurrentSimulationTime();
      //process commands
      if ( (command != null) && (simTime > command.timeInMillisSince1970))
      {
        //Process the command
        try
        {
          processCommand(command);
        }
        catch (ControllerUnresolvedException cue)
        {
          // Unresolved controllers are tolerated only for NullCommand; any other command fails the
          // test.
          if (! (command.c instanceof NullCommand))
          {
            fail("Command was not executed - controller was unresolved  " +
                 cue.getUnresolvedController());
          }
          else
          {
            // processCommand's finally block has already recorded the command. This check stops it
            // being counted twice, which would end the loop early.
            if (!processedCommands.contains(command))
            {
              processedCommands.add(command);
            }
          }
        }
        catch (DatabaseNotFoundException de)
        {
          if (! (command.c instanceof NullCommand))
          {
            fail("Database could not be found for controller " +
                 de.getHostController()  + de.getMessage() +
                 Arrays.toString(de.getStackTrace()));
          }
          else
          {
            if (!processedCommands.contains(command))
            {
              processedCommands.add(command);
            }
          }

        }
        //Try to schedule the next command
        command = beginNextUnprocessedCommand();
      }

      //process assertions
      if ( (assertion != null) &&
          (simTime > assertion.timeInMillisSince1970))
      {
        //Test next assertion for processing
        testAssertion(assertion);
        assertion = getNextUntestedAssertion();
      }
    }
  }

  /**
   * Invoke any assertions that need to be processed. Assertions will only be
   * processed once.
   * @param a
   */
  private boolean testAssertion(TimedAssertion a)
  {
    boolean passed = false;
    // The simulation is paused so its state stays fixed while the assertion inspects it. A failing
    // assertion throws, so the restart below is skipped.
    pauseSimulation();

    Reporter.Message("Processing assertion " + a.getAssertion().getClass().getName() +
                     " " + a.time.toString());
    Assertion assertion = a.getAssertion();

    assertion.test();

    if (!a.getAssertion().isValid())
    {
      fail(a.getAssertion().getErrorMessage());
    }

    // Recording the assertion stops getNextUntestedAssertion from returning it again.
    processedAssertions.add(a);
    restartSimulation();
    return passed;
  }

  /**
   * Process the delegation of the command to the required components.
   *
   * @param timedCommand
   */
  
  protected void processCommand(TimedCommand timedCommand)
    throws ControllerUnresolvedException, DatabaseNotFoundException
  {
    // The simulation is paused so the command acts on a still simulation.
    pauseSimulation(); //Pause simulation
    boolean executed = false;
    try
    {
      Command command = timedCommand.getCommand();
      // Components are looked up first, so execute runs against resolved controllers.
      command.lookupComponents(); //Make sure that all the components have been looked up
      //before executing the command
      executed = command.execute();

      if (executed)
      {
        // Only commands whose execute returns true are logged. A false result is still recorded as
        // processed.
        Reporter.Message("Processing command " + command.getClass().getName() +
                         " " + timedCommand.time.toString());
      }
    }
    catch (RemoteException re)
    {
      fail("Command could not be executed " + re.getMessage() +
                 Arrays.toString(re.getStackTrace()));
    }
    
    finally
    {
      // Recorded even when execution throws, so a command is never retried.
      processedCommands.add(timedCommand);
      restartSimulation();
    }
  }

  /**
   * Updates the rate at which the simulation runs. Note that a simRate of 0
   * causes the simulation to stop running until a new simRate is supplied.
   *
   * @param simRate
   */
  protected abstract void updateSimulationRate(int simRate);

  /**
   * Restart the simulation
   */
  protected abstract void restartSimulation();

  /**
   * Pause the simulation
   */
  protected abstract void pauseSimulation();
  
  /**
   * @return the simClock time in milliseconds since 1970
   */
  protected abstract long getCurrentSimulationTime();

  /**
   * Returns the next assertion that has not been tested and so needs to
   * be tested.
   */
  private TimedAssertion getNextUntestedAssertion()
  {
    // Returns the earliest assertion not yet tested, since the list is kept sorted. Membership
    // uses equals, which TimedAssertion does not override.
    TimedAssertion assertion = null;

    Iterator assertIter = assertions.iterator();
    while (assertIter.hasNext())
    {
      assertion = (TimedAssertion) assertIter.next();
      //check if test has already been executed
      if (processedAssertions.contains(assertion))
      {
        continue;
      }
      return assertion;
    }

    return null;
  }

  private TimedCommand beginNextUnprocessedCommand()
  {
    TimedCommand command = null;
    Iterator commandIter = commands.iterator();
    while (commandIter.hasNext())
    {
      command = (TimedCommand)commandIter.next();
      if (processedCommands.contains(command))
      {
        continue; //already processed - so move to the next command
      }
      // Side effect: the rate of the next pending command takes effect now, before that command's
      // time is reached.
      updateSimulationRate(command.rate);
      return command;
    }
    return null;
  }

  /**
   * @return Returns true if there are more commands to process
   */
  private boolean commandsUnprocessed()
  {
    // Correct only while every processed entry is distinct and comes from commands.
    if (processedCommands.size() < commands.size())
    {
      return true;
    }
    return false;
  }

  /**
   * @return Returns true if processing assertions are still remaining
   */
  private boolean assertionsUnprocessed()
  {
    if (processedAssertions.size() < assertions.size())
    {
      return true;
    }
    return false;
  }

  public static class CommandComparator
      implements Comparator
  {
    public int compare(Object o1, Object o2)
    {
      if ( (o1 instanceof TimedCommand) && (o2 instanceof TimedCommand))
      {
        TimedCommand tc1 = (TimedCommand) o1;
        TimedCommand tc2 = (TimedCommand) o2;
        return compareDouble(tc1.timeInMillisSince1970, tc2.timeInMillisSince1970);
      }

      return -1;
    }
  }

  public static class TimedAssertionComparator
      implements Comparator
  {
    public int compare(Object o1, Object o2)
    {
      if ( (o1 instanceof TimedAssertion) && (o2 instanceof TimedAssertion))
      {
        TimedAssertion ta1 = (TimedAssertion) o1;
        TimedAssertion ta2 = (TimedAssertion) o2;
        return compareDouble(ta1.timeInMillisSince1970, ta2.timeInMillisSince1970);
      }
      return -1;
    }
  }

  /**
   * Compares two values numerically.
   * @param primitive_a
   * @param primitive_b
   */
  public static int compareDouble(double primitive_a, double primitive_b)
  {
    // Millisecond times below 2^53 (about 9.0e15) widen to double exactly, so their order is
    // preserved.
    Double a = new Double(primitive_a);
    Double b = new Double(primitive_b);

    if ( (a != null) && (b != null))
    {
      return a.compareTo(b);
    }
    return 0;
  }

  /**
   * @return Returns the configurableParameters.
   */
  public ComponentNameDescriptionMap getConfigurableParameters()
  {
    return configurableParameters;
  }

  /**
   * @param configurableParameters The configurableParameters to set.
   */
  public void setConfigurableParameters(ComponentNameDescriptionMap
                                        configurableParameters)
  {
    this.configurableParameters = configurableParameters;
  }

  /* (non-Javadoc)
   * @see junit.framework.TestCase#tearDown()
   */
  protected void tearDown()
    throws Exception
  {
    super.tearDown();

    // Clearing all four lists means the next test starts with an empty schedule.
    assertions.clear();
    commands.clear();

    processedAssertions.clear();
    processedCommands.clear();

    //Make sure that when a new test is run - the caches are cleared
    resolver.clearCache();
  }

  /**
   * @return a reference to the resolver. This allows tests and commands
   * to use this reference when lookup up managers and controllers to clear the caches
   * after each test pass.
   */
  protected ControllerResolver getResolver()
  {
    return this.resolver;
  }
}
