/*
 * Creates a scenario through ObjectFactory, with ScenarioImpl as the default class, and prepares
 * it.
 */
package gsdk.scenario;

import gsdk.application.ApplicationContext;
import gsdk.utilities.ObjectFactory;

/**
 * Sets up a scenario
 */
public class ScenarioFactory {

 static public Scenario createDatabase(ApplicationContext context) {

   ObjectFactory factory = new ObjectFactory( context.name + ".SCENARIO.CLASS","gsdk.scenario.ScenarioImpl");
   ScenarioImpl database = (ScenarioImpl)factory.createObject();
   // Must precede addEntityManagers: the no-argument constructor leaves the controller unset until
   // this call.
   database.setApplicationContext(context);
   database.addEntityManagers();
   return database;
  }
}
