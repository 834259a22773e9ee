/*
 * Checks that the scenario factory builds a database from an application context. The test
 * registers a scenario class property under the context's name, then calls the factory. It then
 * verifies that the result carries the same context, an event manager, a time manager and exactly
 * two entity managers. The setup and teardown hooks do nothing, and main runs the test through the
 * shared harness.
 */
package test.gsdk.scenario;

import gsdk.application.Application;
import gsdk.application.ApplicationContext;
import gsdk.application.DefaultApplication;
import gsdk.resources.Resources;
import gsdk.scenario.Scenario;
import gsdk.scenario.ScenarioFactory;
import gsdk.utilities.TimeManager;

import test.gsdk.AbstractTest;

public class ScenarioFactoryTest extends AbstractTest
{
  public void setUpTest()
  {
  }

  public void testSet1()
  {
    header("Test the creation of a database object.");

    Application application = new DefaultApplication();
    String name = "APP";

    ApplicationContext context = new ApplicationContext(application, name, null);
    context.simClock = new TimeManager();

    // The APP prefix of the key matches the context name above, and the named scenario class
    // registers FLIGHT and TRACK, which the manager count of two below relies on.
    Resources.addProperty("APP.SCENARIO.CLASS","test.gsdk.scenario.APPDatabase");
      
    Scenario database = ScenarioFactory.createDatabase(context);

    verify(database != null, "Database created - is not null.");
    verify(database.getApplicationContext() == context, "Database has the correct application context.");
    verify(database.getEventManager() != null, "Database has an event manager.");
    verify(database.getTimeManager() != null, "Database has a time manager.");

    verify(database.getController().getManagerCount() == 2, "Database has two entity managers in it.");
    verify(database.getEntityManager("FLIGHT") != null, "Database has a FLIGHT entity manager.");
    verify(database.getEntityManager("TRACK") != null, "Database has a TRACK entity manager.");
  }

  public void tearDownTest()
{
  }
  public void tearDownTestHarness()
  {
  }

  public static void main(String[] args)
  {
    runTest(ScenarioFactoryTest.class);
  }

}
