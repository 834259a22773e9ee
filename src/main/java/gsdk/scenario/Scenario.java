/*
 * Declares what a scenario offers: setup with a context, reader and projector, loading entities
 * from a URL, advancing time and events, and keeping entity managers and component services by
 * name. In ScenarioImpl, read passes the URL to the reader, then start resolves references,
 * validates the controller and sets up directory monitoring.
 */
package gsdk.scenario;

import gsdk.application.ApplicationContext;
import gsdk.entity.Entity;
import gsdk.entity.EntityController;
import gsdk.entity.EntityList;
import gsdk.entity.EntityManager;
import gsdk.entity.EntityMatcher;
import gsdk.events.EventScheduler;
import gsdk.geometry.Projector;
import gsdk.middleware.client.ComponentService;
import gsdk.utilities.TimeManager;

import java.io.Writer;
import java.net.URL;
import java.util.List;

/**
 * Generic scenario routines for creating and maintaining a scenario
 * Initialization requires an application context, a projector, and a scenario reader
 */
public interface Scenario {
   public void setApplicationContext(ApplicationContext context);
   public void setScenarioReader(ScenarioReader reader);
   public void setProjector(Projector projector);
   /**
    * A null URL is ignored; otherwise readCompleted becomes true even when no reader is set.
    */
   public void read(URL scenarioURL);
   public void start();
   public boolean resolveReferences();
   public void printUnresolvedReferences();
   public void predict(double timeNow);
   public void processInitialEvents();
   public void processEvents();
   public void processEvents(EventScheduler events);
   public boolean readCompleted();
   public void update(double timeNow);
   /**
    * ScenarioImpl sets the clock, then updates each entity manager with the time.
    */
   public void setTime(double timestep, long date);
   public double getTime();
   public TimeManager getTimeManager();
   public void setBasicTimeStep(double timestep);
   public double getBasicTimeStep();
   public EventScheduler getEventManager();
   public ApplicationContext getApplicationContext();

   public EntityManager addEntityManager(EntityManager entityManager);
   public EntityManager addEntityManager(String managerName, String generatorName);
   public EntityManager addEntityManager(String managerName, String generatorName, double timeStep);
   public EntityManager getEntityManager(String managerName);
   public Entity getEntity(String entityId, String entityManagerId);
   public EntityList getSubset(String id, EntityMatcher comparator);
   /**
    * Only an empty manager is removed; the found manager is returned either way.
    */
   public EntityManager removeEntityManager(String toRemove);

   public EntityController getController();
   public Projector getProjector();
   public void write(EntityFilter filter, Writer writer);
   public ScenarioReader getReader();

   public void registerService(ComponentService service);
   /**
    * Matches the exact name or the name with the scenario-name prefix; getMatchingService uses
    * prefix matching instead.
    */
   public ComponentService getService(String identifier);
   public ComponentService getMatchingService(String identifier);
   public ComponentService[] getServices();
   public List getServices(Class serviceClass);
   public ComponentService getService(Class serviceClass);
   public void removeService(ComponentService service);

   public void destroyEntities();
   public void cleanEntities();
   public void closeServices();
   /**
    * Shuts down and drops the service only when registered, returning whether it was removed.
    */
   public boolean closeService(ComponentService service);
}
