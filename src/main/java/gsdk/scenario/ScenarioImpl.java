package gsdk.scenario;

import gsdk.application.ApplicationContext;
import gsdk.entity.Entity;
import gsdk.entity.EntityController;
import gsdk.entity.EntityList;
import gsdk.entity.EntityManager;
import gsdk.entity.EntityMatcher;
import gsdk.events.EventScheduler;
import gsdk.events.EventSchedulerImpl;
import gsdk.geometry.Projector;
import gsdk.map.Map;
import gsdk.middleware.client.ComponentService;
import gsdk.resources.ResourceIterator;
import gsdk.resources.Resources;
import gsdk.utilities.ObjectFactory;
import gsdk.utilities.Reporter;
import gsdk.utilities.TimeManager;
import gsdk.utilities.io.DirectoryChangeAdaptor;
import gsdk.utilities.io.DirectoryChangeEvent;
import gsdk.utilities.io.DirectoryMonitor;

import java.io.File;
import java.io.Writer;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * DTD based generic scenario routines responsible for reading additional entity extensions
 */
public class ScenarioImpl
    implements Scenario {

  /**
   * Default basic time step used by the four-argument constructor.
   */
  private static double BASIC_TIME_STEP = 6.0;

  private String name;
  private EntityController controller;
  private EventScheduler eventManager;
  private Projector projector;
  private double basicTimeStep;
  // keeps track of whether or not readEntities in the scenario reader has been called.
  protected boolean readIsCompleted;
  private TimeManager simClock;
  protected ScenarioReader reader;
  private ApplicationContext context;
  private ArrayList componentServices;

  /**
   * Used when the SCENARIO_READER resource is not set for this scenario's name.
   */
  private static final String DEFAULT_SCENARIO_READER =
      ScenarioReaderImpl.class.getName();

  private static final String DEFAULT_EVENT_MANAGER = "DEFAULT_EVENTS";

  private static final String DYNAMIC_SCENARIO = "DYNAMIC_SCENARIO";

  private static final String DYNAMIC_SCENARIO_UPDATE = "DYNAMIC_SCENARIO_UPDATE";
  /**
   * Default for DYNAMIC_SCENARIO_UPDATE, passed to the directory monitor as its interval.
   */
  private static final int DYNAMIC_SCENARIO_UPDATE_DEFAULT = 1000;

  /**
   * Set to the name plus '.', so with name "SIM" getService("Clock") also finds "SIM.Clock".
   */
  private String serviceContextPrefix;

  /**
   * Leaves controller, reader, projector and service list null; setApplicationContext must run
   * before use, as ScenarioFactory does.
   */
  public ScenarioImpl() {
    simClock = new TimeManager();
    eventManager = new EventSchedulerImpl(DEFAULT_EVENT_MANAGER, simClock);
  }

  /**
   * Passes a null event manager and a basic time step of 0.
   */
  public ScenarioImpl(ApplicationContext context) {
    this(context.name, context.projector, null, context.simClock, 0.0);
  }

  public ScenarioImpl(String name, Projector projector,
                      EventScheduler eventManager, TimeManager simClock) {
    this(name, projector, eventManager, simClock, ScenarioImpl.BASIC_TIME_STEP);
  }

  public ScenarioImpl(String name, Projector projector,
                      EventScheduler eventManager, TimeManager simClock,
                      double basicTimeStep) {
    this.name = name;

    if (simClock == null)
      this.simClock = new TimeManager();
    else
      this.simClock = simClock;

    this.basicTimeStep = basicTimeStep;
    componentServices = new ArrayList();

    this.projector = projector;
    if (eventManager == null) {
      this.eventManager = new EventSchedulerImpl(name + "_EVENTS", this.simClock);
    }
    else {
      this.eventManager = eventManager;
    }
    // The controller must exist before addDefaultMapEntityManager runs below.
    this.controller = new EntityController(this);
    // The reader class can be configured through the SCENARIO_READER resource
    String readerClassName = Resources.getString(name, "SCENARIO_READER",
                                                 ScenarioImpl.DEFAULT_SCENARIO_READER);
    // When no class name results, reader stays null and read only warns.
    if (readerClassName != null) {
      ObjectFactory readerFactory = new ObjectFactory(readerClassName);
      reader = (ScenarioReader) readerFactory.createObject();
      reader.setName(name);
    }
    serviceContextPrefix = name + '.';
    // Runs last because it needs the controller.
    addDefaultMapEntityManager();
  }

  /**
   * Called by constructors.  Add map specific managers after creation.  All entity managers must be added at
   * the start so they are ready for processing of scenario entities.
   */
  protected void addDefaultMapEntityManager() {
    // The map manager gets a time step of 0, as with any two-argument add.
    addEntityManager(Map.TYPE_ID, Map.class.getName());
  }

  /**
   * Set the sim time for the database and update
   * @param simTime
   */
  public void setTime(double simTime, long date) {
    // The clock moves before the managers update, so they see the new time.
    simClock.setCurrentSimTime(simTime, date);
    update(simTime);
  }

  /**
   * Sets database name, clock, event manager, and projector
   */
  public void setApplicationContext(ApplicationContext context) {
    this.context = context;

    // Initializes only when no constructor built a controller; otherwise only the context is
    // stored. This path adds no default map manager.
    if (controller == null) {
      this.name = context.name;
      this.simClock = context.simClock;
      this.componentServices = new ArrayList();

      this.projector = context.projector;
      this.eventManager = new EventSchedulerImpl(name + "_EVENTS", simClock);
      this.controller = new EntityController(this);

      String readerClassName = Resources.getString(name, "SCENARIO_READER",
                                                   ScenarioImpl.
                                                   DEFAULT_SCENARIO_READER);
      if (readerClassName != null) {
        ObjectFactory readerFactory = new ObjectFactory(readerClassName);
        reader = (ScenarioReader) readerFactory.createObject();
        reader.setName(name);
      }
      this.serviceContextPrefix = context.name + '.';
    }
  }

  /**
   * Sets the scenario reader
   * @param reader
   */
  public void setScenarioReader(ScenarioReader reader) {
    this.reader = reader;
  }

  /**
   * Sets the projector used in the database
   * A null value defaults to the context projector
   * @param projector
   */
  public void setProjector(Projector projector) {
    // Without a context, a null projector is stored as given.
    if (context != null) {
      this.projector = (projector == null) ? context.projector : projector;
    }
    else {
      this.projector = projector;
    }
  }

  /**
   * Reads scenario from URL extensions using the scenario reader
   * @param scenarioURL
   */
  public void read(URL scenarioURL) {
    if (scenarioURL == null) { // reading nothing so this is ok.
      return;
    }
    // Order matters: bind the reader to this scenario, read entities, then resolve references.
    if (reader != null) {
      reader.createDatabase(this);
      reader.readEntities(scenarioURL);
      reader.resolveReferences();
    }
    else {
      Reporter.Warning("Null reader!");
    }
    // Set even when there is no reader, so readCompleted turns true after any non-null URL.
    this.readIsCompleted = true;
  }

  /**
   * Finalizes the scenario to guarantee the load is valid and initializes the controller
   */
  public final void start() {
    // The result is not checked; unresolved references are printed and start continues.
    resolveReferences();
    controller.validate();
    // Runs after validation; files already in the directories are read here.
    setupDynamicScenarios();
  }

  /**
   * Resolves references through the reader and prints any that remain unresolved.
   */
  public boolean resolveReferences() {
    if (reader != null) {
      boolean isResolved = reader.resolveReferences();
      if (!isResolved) {
        printUnresolvedReferences();
      }
      return isResolved;
    }
    else {
      // False without a reader, and nothing is printed.
      return false;
    }
  }

  public void printUnresolvedReferences() {
    reader.printUnresolvedReferences();
  }

  /**
   * Does nothing
   * @param timeNow
   */
  public void predict(double timeNow) {}

  /**
   * Calls update on all entity managers
   * @param timeNow
   */
  public void update(double timeNow) {
    // Managers are updated in controller index order.
    for (int m = 0; m < controller.getManagerCount(); m++) {
      EntityManager manager = controller.getEntityManager(m);
      manager.update(timeNow);
    }
  }

  /**
   * Processes the initial events in the default local EventScheduler
   */
  public void processInitialEvents() {
    if (eventManager == null) {
      Reporter.Error("No event manager to process events in scenario " + name);
    }
    else {
      eventManager.processInitialEvents();
    }
  }

  /**
   * Processes up-to-date events in the default local EventScheduler
   */
  public void processEvents() {
    if (eventManager == null) {
      Reporter.Error("No event manager to process events in scenario " + name);
    }
    else {
      eventManager.processEvents();
    }
  }

  /**
   * Processes up-to-date events in the specified event scheduler
   */
  public void processEvents(EventScheduler events) {
    // Unlike processEvents(), no null check is made on the given scheduler.
    events.processEvents();
  }

  /**
   * false always returned on reader not read
   * true always returned when reader has read all data
   */
  public boolean readCompleted() {
    return readIsCompleted;
  }

  /**
   * @return double
   */
  public double getTime() {
    return simClock.getElapsedTime();
  }

  public TimeManager getTimeManager() {
    return simClock;
  }

  public void setBasicTimeStep(double basicTimeStep) {
    this.basicTimeStep = basicTimeStep;
  }

  public double getBasicTimeStep() {
    return basicTimeStep;
  }

  /**
   * Retrieves handle to the generic event list for this database
   */
  public EventScheduler getEventManager() {
    return eventManager;
  }

  /**
   * Retrieves handle to the scenario reader for the scenario
   */
  public ScenarioReader getReader() {
    return reader;
  }

  /**
   * Retrieves handle to the current application context for the scenario
   */
  public ApplicationContext getApplicationContext() {
    return context;
  }

  /**
   * Hook for subclasses, called by ScenarioFactory once the controller exists; does nothing here.
   */
  protected void addEntityManagers() {
  }

  /**
   * Add entity manager, making sure that it has a link back to the
   * controller.
   * @param manager
   */
  public EntityManager addEntityManager(EntityManager manager) {
    if (manager != null) {
      manager.setController(controller);
      controller.addEntityManager(manager);
    }
    else {
      Reporter.Error("Failed to add null entity manager ");
    }
    return manager;
  }

  /**
   * Create an entity manager from the class, then add it to controller.
   * @param managerClass
   * @return EntityManager
   */
  public EntityManager addEntityManager(Class managerClass) {
    // Rejects classes that are not EntityManager types before creating any instance.
    if (!EntityManager.class.isAssignableFrom(managerClass)) {
      Reporter.Error("Failed to create entity manager from class " +
                     managerClass.getName());
      return null;
    }
    try {
      // Needs an accessible no-argument constructor; any failure is reported and null returned.
      EntityManager manager = (EntityManager) managerClass.newInstance();
      if (manager != null) {
        manager.setController(controller);
        controller.addEntityManager(manager);
      }
      else {
        Reporter.Error("Failed to add null entity manager ");
      }
      return manager;
    }
    catch (Exception e) {
      Reporter.Error("Failed to create entity manager", e);
    }

    return null;
  }

  /**
   * Add entity manager of the specified type using the generatorName.  The
   * time step is set to 0, so a real one must be set on the returned
   * manager using EntityManager.setTimestep.
   * @param name
   * @param generatorName
   * @return EntityManager
   */
  public EntityManager addEntityManager(String name, String generatorName) {
        return addEntityManager(name, generatorName, 0);
  }

  /**
   * Add entity manager of the specified type using the generatorName and time step.
   * @param managerName String - name of entity manager
   * @param generatorName String - name of generator to generate entities for this manager.
   * @param timeStep double - time step for this entity manager
   * @return EntityManager
   */
  public EntityManager addEntityManager(String managerName, String generatorName, double timeStep) {
      // Always builds a plain EntityManager; its kind comes from the names, not a subclass.
      EntityManager manager = new EntityManager();
      manager.setType(managerName, generatorName);
      manager.setController(controller);
      manager.setTimestep(timeStep);
      controller.addEntityManager(manager);
      return manager;
  }

  /**
   * Gets the entity manager associated with the name
   */
  public EntityManager getEntityManager(String name) {
    return controller.getEntityManager(name);
  }

  /**
   * Gets the entity associated with the IDs
   */
	public Entity getEntity(String entityId,String entityManagerId) {
    EntityManager manager = controller.getEntityManager(entityManagerId);
    // Null when no manager has that name.
    return (manager == null ? null : manager.getEntity(entityId));
  }

  /**
   * Gets the entities of the given type that match the comparator
   */
	public EntityList getSubset(String id, EntityMatcher comparator) {
    return controller.getSubset(id,comparator);
  }


  /**
   * Removes the entity manager associated with the name from this database
   * An empty entity manager must be explicitly removed using this call to removeEntityManager
   * Note: The typeId is not available unless the EntityManager is first found using getEntityManager(typeId)
   */
  public EntityManager removeEntityManager(String name) {
    // Returns the found manager even when it still holds entities and was not removed; null when
    // not found.
    EntityManager manager = getEntityManager(name);
    if (manager != null)
      if (manager.getEntityCount() > 0) {
        Reporter.Error("Can only remove empty entity manager: failed for " +
                       name);
      }
      else {
        controller.removeEntityManager(manager);
      }
    else {
      Reporter.Error("Cannot find entity manager named " + name);
    }
    return manager;
  }

  public void cleanEntities() {
    controller.cleanEntities();
  }

  public void destroyEntities() {
    controller.destroyEntities();
  }

  /**
   * Retrieves the entity controller
   */
  public EntityController getController() {
    return controller;
  }

  /**
   * Retrieves the projector
   */
  public Projector getProjector() {
    return projector;
  }

  /**
   * Writing is handed to the reader, with the filter choosing which entities are written.
   */
  public void write(EntityFilter filter, Writer writer) {
    reader.write(getController(), filter, writer);
  }

  public void registerService(ComponentService service) {
    componentServices.add(service);
  }

	public ComponentService getService(String identifier) {
    ComponentService service;
    // Returns the first match in registration order, so "SIM.Clock" registered before "Clock" wins
    // for "Clock".
    for (int s = 0; s < componentServices.size(); s++) {
      service = (ComponentService) componentServices.get(s);
      // Also match names carrying the context prefix
      if ((service.getName().equals(identifier)) ||
          (service.getName().equals(serviceContextPrefix + identifier))) {
				return service;
      }
    }
    return null;
  }

	/**
	 * With prefix "SIM.", "Cl" finds "Clock" or "SIM.Clock"; the first registered match is
	 * returned.
	 */
	public ComponentService getMatchingService(String identifier) {
    ComponentService service;
    for (int s = 0; s < componentServices.size(); s++) {
      service = (ComponentService) componentServices.get(s);
      // Also match names carrying the context prefix
      if ((service.getName().startsWith(identifier)) ||
          (service.getName().startsWith(serviceContextPrefix + identifier))) {
				return service;
      }
    }
    return null;
  }

	public ComponentService[] getServices() {
		return (ComponentService[])componentServices.toArray(
				new ComponentService[componentServices.size()]);
  }

	/**
	 * Returns an empty list when the class is not a ComponentService type; subclasses of the class
	 * match too.
	 */
	public List getServices(Class service) {
    ComponentService cs;
		ArrayList services = new ArrayList();
		if (ComponentService.class.isAssignableFrom(service)) {
      for (int s = 0; s < componentServices.size(); s++) {
        cs = (ComponentService) componentServices.get(s);
				if (service.isAssignableFrom(cs.getClass()))
					services.add(cs);
			}
			return services;
    }
		return services;
  }

	/**
	 * Returns the first registered service assignable to the class, or null.
	 */
	public ComponentService getService(Class service) {
    ComponentService cs;
		if (ComponentService.class.isAssignableFrom(service)) {
      for (int s = 0; s < componentServices.size(); s++) {
        cs = (ComponentService) componentServices.get(s);
				if (service.isAssignableFrom(cs.getClass()))
					return cs;
      }
      return null;
    }
		return null;
  }

  public void removeService(ComponentService service) {
    componentServices.remove(service);
  }

  /**
   * Setup any directory listeners as needed to support dynamic scenario entries.
   */
  private void setupDynamicScenarios() {
		// Nothing is monitored unless DYNAMIC_SCENARIO is set for this scenario's name.
		if (!Resources.exists(name, DYNAMIC_SCENARIO))
      return;

    List dynamicScenarioDirs = new ArrayList();

		if (Resources.isString(name, DYNAMIC_SCENARIO))
      dynamicScenarioDirs.add(Resources.getString(name, DYNAMIC_SCENARIO, ""));
		else if (Resources.isList(name, DYNAMIC_SCENARIO)) {
		  ResourceIterator ri = Resources.getIterator(name, DYNAMIC_SCENARIO);
      while(!ri.isEmpty()) {
        if(ri.isStringNext())
          dynamicScenarioDirs.add(ri.nextStringElement());
        else {
          Reporter.Error(
              "Invalid Dynamic Scenario resource in list - should be a directory string.");
          ri.nextDoubleElement();
        }
      }
    }
    else
      Reporter.Error(
        "Invalid Dynamic Scenario resource - should be a directory string or list of directories.");

    // No monitor is created when no directory string was found.
    if(dynamicScenarioDirs.isEmpty())
      return;

    DirectoryMonitor monitor = new DirectoryMonitor(eventManager);
    Iterator itDynamicScenarioDirs = dynamicScenarioDirs.iterator();
    while (itDynamicScenarioDirs.hasNext()) {
      File directory = new File((String)itDynamicScenarioDirs.next());
      if (directory.isDirectory()) {
        monitor.addMonitoredDirectory(directory);
        // read any existing files
        File[] existingFiles = directory.listFiles();
        for (int i = 0; i < existingFiles.length; i++) {
          File file = existingFiles[i];
          readDynamicScenario(file);
        }

        Reporter.Message("Adding dynamic scenario folder for " + name + ": " +
                         directory.toString());
      }
      else {
        Reporter.Message("Inavlid dynamic scenario directory specified for " +
                         name + ": " + directory.toString());
      }
    }
		// The interval comes from DYNAMIC_SCENARIO_UPDATE, defaulting to 1000.
		monitor.setMonitorInterval(Resources.getInteger(name,
			DYNAMIC_SCENARIO_UPDATE, DYNAMIC_SCENARIO_UPDATE_DEFAULT));
    // Only newly created files are read; other directory changes are not handled.
    monitor.addDirectoryChangeListener(new DirectoryChangeAdaptor() {
      public void fileCreated(DirectoryChangeEvent e) {
        readDynamicScenario(e.getSubjectFile());
      }
    });
  }

  private void readDynamicScenario(File file) {
    try {
      // A file may arrive before any read(URL), so the reader is bound to this scenario once, on
      // first use.
      if (!readIsCompleted) {
        reader.createDatabase(this);
        readIsCompleted = true;
      }
      // Skip a file that cannot be read
      if (!file.canRead()) {
        Reporter.Error("Cannot read dynamic scenario file " + file.toString());
        return;
      }
      // References are not resolved here; only read and start resolve them.
      getReader().readEntities(file.toURI().toURL()); 
    }
    catch (MalformedURLException mue) {
      Reporter.Error("Unexpected Malformed URL in scenario read.", mue);
    }
  }

	public boolean closeService(ComponentService service) {

		boolean removed = false;
		// Only a registered service is shut down; returns false otherwise.
		if (componentServices.contains(service)) {
			service.shutdown();
			removed = componentServices.remove(service);
	}
		return removed;
	}

	/**
	 * Shutdown services registered with this Scenario.
	 */
	public void closeServices() {

		// Services shut down in registration order, and the list is emptied once afterwards.
		for (int i = 0; i < componentServices.size(); i++) {
			ComponentService service = (ComponentService)componentServices.get(i);
			Reporter.Message(
					name + " Service: " + service.getName() + " has been shutdown.\n");

			service.shutdown();

		}
		componentServices.clear();
	}
}
