package test.mivitor.unit.helper;

import torretec.airspace.server.ASPController;
import torretec.performance.server.ACRController;

import gsdk.GSDK;
import gsdk.launch.ClassPathResource;
import gsdk.launch.CommandLineParseException;
import gsdk.launch.LaunchConfiguration;
import gsdk.launch.LaunchManager;
import gsdk.launch.LaunchResource;
import gsdk.middleware.discovery.ComponentDescription;
import gsdk.middleware.discovery.client.DiscoveryService;

import junit.framework.TestCase;

import test.gsdk.scriptedtest.helper.ComponentNameDescriptionMap;
import test.gsdk.scriptedtest.helper.ControllerResolver;

/**
 * Base for tests that launch one GSDK configuration, registered as "TestLaunch", built from the
 * default resources plus a scenario file.
 */
public class TestLauncher extends TestCase {

   // create the test GSDK launcher and controller
   protected LaunchManager manager;

   protected LaunchConfiguration configuration;

   /**
    * Every TestConfiguration adds this resource in its constructor, so it is always added before
    * any scenario resource.
    */
   private static String DEFAULT_RESOURCES = "ralmeno/resources/defaults.gsdk";

   /**
    * The launch name here must match the name prepareLaunch registers, or launch would not find
    * the configuration.
    */
   private String[] launchArgs = new String[]{"-launch", "TestLaunch"};

   protected ASPController asp;

   private ControllerResolver resolver = new ControllerResolver();

   /**
    * Keeps one LaunchManager across calls but builds a fresh configuration each time. Must run
    * before launchSimulation, useScenario and tearDown, which need a non-null manager or
    * configuration.
    */
   public void prepareLaunch(String secnarioFile) {

      if(manager == null) {
         manager = new LaunchManager();
      }

      // Create the configuration from an empty basic configuration.
      configuration = new TestConfiguration();

      // register the scenario resource file
      LaunchResource scenarioResource = new ClassPathResource(secnarioFile);
      configuration.addResource(scenarioResource);

      // register the configuration with the launch manager
      manager.registerConfiguration("TestLaunch", configuration);
   }

   /**
    * This is an inner class so its constructor can read DEFAULT_RESOURCES. Each instance starts
    * with the defaults resource already added.
    */
   private class TestConfiguration extends LaunchConfiguration {
      private TestConfiguration() {
         addResource(new ClassPathResource(DEFAULT_RESOURCES));
      }
   }

   /**
    * Parse and GSDK state errors fail the test here instead of reaching the caller.
    */
   protected void launchSimulation() {

      // Launch the configuration
      try {
         manager.launch(launchArgs);

      } catch(CommandLineParseException e) {
         fail("Command Line Arguments parse failure" + e.getMessage());

      } catch(GSDK.GSDKstateErrorException e) {
         fail("GSDK could not be launched - " + e.getMessage());
      }
   }

   protected ControllerResolver getResolver() {
      return resolver;
   }

   protected void initialiseSimulationComponentNames() {

      // map all the simulation component names in the test parameters
      ComponentNameDescriptionMap parameters = new ComponentNameDescriptionMap();
      parameters.setComponentName("TimeServerComponent", "TS");
   }


   /**
    * Adds to the configuration built by the last prepareLaunch. Before that call, configuration is
    * null.
    */
   public final void useScenario(String scenario) {

      // register the scenario resource file
      LaunchResource scenarioResource = new ClassPathResource(scenario);
      configuration.addResource(scenarioResource);
   }

   /**
    * Waits up to DEFAULT_TIMEOUT for "ASP". The cast throws ClassCastException if that component's
    * controller is not an ASPController.
    */
   public ASPController getAirspaceService() {
      // get lookup the controller proxy by relationship name
      ComponentDescription cd = DiscoveryService.lookup("ASP",
                                                        DiscoveryService.DEFAULT_TIMEOUT);

      // resolve the controller interface by type
      ASPController aspController = (ASPController) cd.mComponentController;
      return aspController;
   }

   /**
    * Same pattern as getAirspaceService, for the "ACR" component and ACRController.
    */
   public ACRController getAircraftService() {
      // get lookup the controller proxy by relationship name
      ComponentDescription cd = DiscoveryService.lookup("ACR",
                                                        DiscoveryService.DEFAULT_TIMEOUT);

      // resolve the controller interface by type
      ACRController acrController = (ACRController) cd.mComponentController;
      return acrController;
   }

   /**
    * Assumes setUp called prepareLaunch; otherwise manager is null here.
    */
   protected void tearDown() throws Exception {
      super.tearDown();

      // shutdown the launch and clear the configuation
      manager.shutdownLaunchedConfiguration();
      manager.clearConfigurations();

      // wait for some time before continuing
      Thread.sleep(1000);
   }

}
