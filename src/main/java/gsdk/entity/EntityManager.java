package gsdk.entity;

import gsdk.events.EventListener;
import gsdk.events.EventScheduler;
import gsdk.events.SubscriberFilter;
import gsdk.events.SubscriptionID;
import gsdk.events.SubscriptionManager;
import gsdk.geometry.Projector;
import gsdk.scenario.Scenario;
import gsdk.utilities.Reporter;
import gsdk.utilities.TimeManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * EntityManager controls the entities of a certain kind as defined by the
 * factory (i.e. the entity objects are instanceOf() the factory object)
 */
public class EntityManager {
	/**
	 * Selection modes for setSelectionMode; any other value is reported and the current mode is
	 * kept.
	 */
	public static final int SINGLETON_SELECTION=0;
	public static final int MULTIPLE_SELECTION=1;
	//EntityID/name counter
	private static long nextId = 0;
	/**
	 * Scales the measured interval in update() so that rounding drift does not skip a step. With
	 * timeStep 0.3, a delta of 0.2999999 becomes 0.3000002 and still triggers.
	 */
	private static final double ONE_PLUS_EPSILON = 1.000001;
	private static final String CREATION_EVENT_SUFFIX = "CreationEvent";
	private static final String DESTRUCTION_EVENT_SUFFIX = "DestructionEvent";
	private static final String IMPLEMENTATION_SUFFIX = "Impl";
	private static final String DESCRIPTION_SUFFIX = "Description";
	
	//Entity Manager's name.
	private String name;
	//Manager's controller.
	private EntityController controller; 
	//Optional manager validator.
	private EntityValidator validator;
	//Event manager.
	private EventScheduler eventManager;
	//The entity's class factory.
	private Class generator;
	/**
	 * Event and description classes are found by naming convention in setType. The description
	 * class may stay null.
	 */
	private Class creationEvent;
	private Class destructionEvent;
	private Class description;
	//Entity objects are kept in this list.
	private List entityList;
	//Alternate names (aliases) with respect to entity reference.
	private Hashtable entityIndex;
	//Entity types.
	private List typeList;
	/**
	 * Zero means this manager never updates its entities; see setTimestep.
	 */
	private double timeStep;
	private double lastUpdateTime;	
	//Simulation clock;
	private TimeManager simClock;
	/**
	 * Turned on only by setTimestep with a positive step, and copied to each entity in addEntity.
	 */
	private boolean localUpdateOnly;
	//Facade for client contained by the entities it manages.
	private EntityContext context;
	//Entity change subscribers.
	private SubscriptionManager changeSubscribers;
	//Change listeners associated with entities of this manager.
	private EntityActionList actions;
	//Selection control.
	private int selectionMode;
	/**
	 * In singleton mode, manageSelection keeps at most one entry. Index 0 is the one kept when
	 * switching to singleton.
	 */
	private List selectedEntities;


	/**
	 * List of actions supported by the manager
	 */
	private class EntityActionList {
		private List actions=new ArrayList();
		
		public EntityActionList(){
			
		}
		
		public int getSize(){
			return(actions.size());
		}
		
		public void add(EntityAction action){
			actions.add(action);
		}
		
		public EntityAction get(int ea){
			return((EntityAction) actions.get(ea));
		}
		
		/**
		 * Matches by identity, so an equal but distinct listener is not found. With duplicates,
		 * the first one registered wins.
		 */
		public EntityAction find(EventListener action){
			for(int ea=0; ea < actions.size(); ea++) {
				EntityAction entityAction=(EntityAction) actions.get(ea);
				if(entityAction.action == action) return entityAction;
			}
			return(null);
		}
		
		//Entity destroyed. Remove corresponding subscription.
		public void unregister(Entity entity){
			for(int ea=0; ea<actions.size(); ea++) {
				EntityAction entityAction=(EntityAction) actions.get(ea);
				// Only the bookkeeping entry is dropped; the entity's own subscription is not
				// cancelled here.
				SubscriptionID id = (SubscriptionID) entityAction.subscriptions.get(entity.getName());
				if(id != null) {
					entityAction.subscriptions.remove(entity.getName());
				}
			}
		}
		
		//Action unused.
		public void unregister(EntityAction action){
			// Cancels every recorded entity subscription before the action is forgotten.
			action.unregisterAll();
			actions.remove(action);
		}
	
	}
	
	/**
	 *Action and its associated attribute
	 *And all entities with active action
	 */
	private class EntityAction{
			/**
			 * One registration of a listener for an attribute. subscriptions maps each entity name
			 * to the ID that entity returned.
			 */
			String attribute;
			EventListener action;
			SubscriberFilter filter;
			HashMap subscriptions;
			
			public EntityAction(String attribute, EventListener action, SubscriberFilter filter){
				this.attribute=attribute;
				this.action=action;
				this.filter = filter;
				subscriptions=new HashMap();
			}
			
			public void register(Entity entity, SubscriptionID id){
				// Keyed by name; rename moves the entry to the new name.
				subscriptions.put(entity.getName(), id);
			}
			
			public void unregisterEntity(Entity entity){
				SubscriptionID id = (SubscriptionID)subscriptions.get(entity.getName());
				entity.unregisterForEvent(id);
			}
			
			//Unregister all entities with the active action's attribute
			public void unregisterAll(){
				Set keys = subscriptions.keySet();
				for(Iterator iterator=keys.iterator(); iterator.hasNext();) {
					String entityName = (String) iterator.next();
					// Resolves the name through the index, so the entity must still be indexed
					// under that name when this runs.
					Entity entity=getEntity(entityName);
					entity.unregisterForEvent((SubscriptionID) subscriptions.get(entityName));
				}
			}
		}
		
	/**
	 * Controller, clock and classes are set later through setType and setController.
	 */
	public EntityManager() {
		entityList = new ArrayList();
		entityIndex = new Hashtable();
		typeList = new ArrayList();
		timeStep = 1.0;
		lastUpdateTime = -1.0;
		selectionMode=SINGLETON_SELECTION;
		selectedEntities=new ArrayList();
	}

	public EntityValidator getValidator() {
		return validator;
	}

	public void setValidator(EntityValidator validator) {
		this.validator = validator;
	}

	/**
	 * @param name - name of the manager
	 * @param generatorName - fully qualified name of the entity class
	 */
	public void setType(String name, String generatorName) {
		try {
			// The class must be loadable and follow the suffix naming convention. Failures,
			// including IllegalCreationException, are only reported.
			generator = Class.forName(generatorName);
			setType(name, generator);
		}
		catch (Exception e) {
			Reporter.Error("Failed to create class " + generatorName, e);
		}
	}
	
	public void setType(String name, Class generator) throws IllegalCreationException{
		this.name = name;
		this.generator = generator;
		// For generator a.TruckImpl this looks for a.TruckCreationEvent, a.TruckDestructionEvent
		// and a.TruckDescription.
		creationEvent = getGeneratorClass(generator, CREATION_EVENT_SUFFIX);
		destructionEvent = getGeneratorClass(generator, DESTRUCTION_EVENT_SUFFIX);
		description = getGeneratorClass(generator, DESCRIPTION_SUFFIX);
		
		// Only the two event classes are required; a missing description shows up later in
		// createEntityDescription.
		if((creationEvent == null)||(destructionEvent == null)){
			throw new IllegalCreationException(name, "null");
		}
	}
	
	/**
	 * Instantiate manager controlling execution of this object
	 * @param controller
	 */
	public void setController(EntityController controller) {
		this.controller = controller;
		// Takes the clock and event scheduler from the controller and rebuilds the context. The
		// time step is left unchanged.
		eventManager = controller.getEventManager();
		simClock = controller.getTimeManager();
		context = new EntityContextImpl(this);
	}

	/**
	 * @param name - name of the manager
	 */
	public EntityManager(String name) {
		// An empty or null name is reported but still stored.
		if (name == null || name.equals("")) Reporter.Error("entity manager cannot have an empty or null name.");
		this.name = name;
		entityList = new ArrayList();
		entityIndex = new Hashtable();
		typeList = new ArrayList();
		timeStep = 1.0;
		lastUpdateTime = -1.0;
		context = new EntityContextImpl(this);
		selectedEntities=new ArrayList();
	}

	/**
	 * Copies the name, event scheduler, clock, classes and update mode, but no entities.
	 */
	public EntityManager(EntityManager manager, EntityController controller) {
		name = manager.name;
		this.controller = controller;
		eventManager = manager.eventManager;
		simClock = manager.simClock;
		generator = manager.generator;
		description = manager.description;
		creationEvent = manager.creationEvent;
		destructionEvent = manager.destructionEvent;
		entityList = new ArrayList();
		entityIndex = new Hashtable();
		typeList = new ArrayList();
		timeStep = 1.0;
		lastUpdateTime = 0.0;
		localUpdateOnly = manager.localUpdateOnly;
		selectedEntities=new ArrayList();
		context = new EntityContextImpl(this);
	}

	public EntityManager(String name, EntityController controller, Class generator, Class description, Class creationEvent, Class destructionEvent,
			double timeStep) {
		if (name == null || name.equals("")) Reporter.Message("Warning - entity manager has no name");
		this.name = name;
		selectedEntities=new ArrayList();
		// Does nothing if a controller was already set; see setManagerAttributes.
		setManagerAttributes(controller, generator, description, creationEvent, destructionEvent, timeStep);
	}

	//Looks up the class named after the generator (without "Impl") plus the suffix,
	//walking up the generator's superclasses until one is found.
	private Class getGeneratorClass(Class generator, String typeSuffix) {
		Class generatorClass = null;
		// Tries the generator, then each superclass in turn. Reaching Object ends the search with
		// null.
		while (generatorClass == null) {
			
			String className = generator.getName();
			
			// Strips the four-character "Impl" suffix, so a.TruckImpl becomes a.Truck before the
			// type suffix is appended.
			if (className.endsWith(IMPLEMENTATION_SUFFIX)) className = className.substring(0, className.length() - 4);
			
			className += typeSuffix;
			
			try {
				
				generatorClass = Class.forName(className);
				
				
			} catch (Exception e) {
				generator = generator.getSuperclass();
				
				if (generator.getName().equals(Object.class.getName())) break;
			}			
		}
		
		return generatorClass;
		
	} 
	
	public void setManagerAttributes(EntityController controller, Class generator, Class description, Class creationEvent, Class destructionEvent,
			double timeStep) {
		// Applies only once: if a controller is already present, the call is ignored. It also
		// replaces the entity lists, dropping anything added earlier.
		if (this.controller == null) {
			this.controller = controller;
			simClock = controller.getTimeManager();
			eventManager = controller.getEventManager();
			this.generator = generator;
			this.description = description;
			this.creationEvent = creationEvent;
			this.destructionEvent = destructionEvent;
			context = new EntityContextImpl(this);
			entityList = new ArrayList();
			entityIndex = new Hashtable();
			typeList = new ArrayList();
			// Must follow the clock and controller assignments above, because setTimestep reads
			// both.
			setTimestep(timeStep);
		}
	}

	/*
	 * @param timeStep
	 * entities with a timestep count to update themselves from the Manager
	 */

	public void setTimestep(double timeStep) {
		// A zero or negative step leaves local updates off.
		setLocalUpdate(false);
		if (timeStep < 0) {
			timeStep = 0;
			Reporter.Warning("Time step multiple set to zero");
		} else if (timeStep > 0) {
			double basicTimeStep = controller.getScenario().getBasicTimeStep();
			// Rounds to the nearest multiple of the scenario's basic step: basic 0.1 and step 0.26
			// give (int)(2.6+0.5)*0.1 = 0.3. A step under half the basic step rounds to 0, and
			// update() then never runs.
			timeStep = (int) (timeStep / basicTimeStep + 0.5) * basicTimeStep;
			setLocalUpdate(true);
		}
		if (simClock == null) 
			Reporter.Error("EntityManager set attributes: Sim clock is not available");
		else {
			this.timeStep = timeStep;
			// Backdated by one step so the first update() call after this fires at once.
			lastUpdateTime = simClock.getElapsedTime() - this.timeStep;
		}
	}

	private void setLocalUpdate(boolean localUpdate) {
		localUpdateOnly = localUpdate;
	}

	public String getName() {
		return name;
	}

	/**
	 * Adds the entity unless an entity with the same name is already present.
	 */
	public Entity addEntity(Entity entity) {
		String name = entity.getName();
		// If the name is already used as a name or alias, the entity is not added, but the
		// argument is still returned. A null name is always added and never indexed.
		if (getEntity(name) == null) {
			// Entities must be EntityImpl; any other implementation throws ClassCastException
			// here.
			EntityImpl entityObj=(EntityImpl) entity;
			entityList.add(entityObj);
			if (name != null) entityIndex.put(name, entity);
			entityObj.setManager(this);
			// Entities join local update mode when it is on, but are not switched off when it is
			// off.
			if (localUpdateOnly) entityObj.setLocalUpdate(true);
		}
		return entity;
	}

	public void createAlias(Entity entity, String alias) {
		// The alias is always recorded on the entity, but the index keeps the first entity that
		// claimed it.
		entity.addAlias(alias);
		if (getEntity(alias) == null) entityIndex.put(alias, entity);
		
	}

	/**
	 * Creates an entity of the manager's generator class from a description.
	 * 
	 * @param description
	 * @return newly created entity object
	 */
	public Entity createEntity(EntityDescription description) {
		
		try {
			
			// The generator needs an accessible no-argument constructor. setManager comes before
			// create so the entity can reach the manager while it is built.
			EntityImpl entityObj=(EntityImpl) generator.newInstance();
			entityObj.setManager(this);
			entityObj.create(description);
			Reporter.Debug("CREATED entity <" + entityObj.getName() + "> in manager " + getName());
			// Indexed before it is marked resolved and before the creation event goes out, so
			// listeners can find it by name.
			addEntity(entityObj);
			entityObj.setResolved();
			scheduleCreationEvent(entityObj, simClock.getElapsedTime());
			return (entityObj);
			
		}
		catch (Exception e) {
			// Any failure is reported and null is returned. An entity already added stays in the
			// list.
			Reporter.Error("Failed to create class for " + generator.getName(), e);
		}
		return (null);
	}

		public Entity createEntity() {
		// "null_name" is a sentinel: the entity is built but not added, indexed or announced.
		return (createEntity("null_name"));
	}

	public Entity createEntity(String name){
		try {
			if(name!=null){
				//Create entity instance
				EntityImpl entityObj=(EntityImpl) generator.newInstance();
				entityObj.setManager(this);
				//Set name of entity.
				if(name!="null_name"){
					entityObj.setName(name);
					addEntity(entityObj);
					entityObj.setResolved();
					scheduleCreationEvent(entityObj, simClock.getElapsedTime());
				}
				return(entityObj);
			}
		}
		
		catch (Exception e) {
			Reporter.Error("Failed to create class for " + generator.getName());
			e.printStackTrace();
		}
		// A null name is reported and returns null.
		if(name==null){
			Reporter.Error("Failed to create entity - null name supplied ");
		}
		return(null);
	}
	

	/**
	 * Create description.
	 * @param Entity entity - Entity to use for desctiption. 
	 * @return EntityDescription - Resulting description.
	 */
	public EntityDescription createEntityDescription(Entity entity) {
		try {
			// Null when the generator has no Description class (see getGeneratorClass).
			if(description==null){
				Reporter.Error("Cannot find description class for entity "+entity.getName());
				return(null);
			}else{
				EntityDescription entityDescription=(EntityDescription) description.newInstance();

				entity.writeDescription(entityDescription);
				return (entityDescription);
			}
		}
		catch (Exception e) {
			Reporter.Error("Failed to create class for " + description.getName());
			e.printStackTrace();
		}
		return (null);
	}

	protected static long getNextID() {
		// One counter shared by every manager; the first ID is 0.
		long NewId = nextId;
		nextId++;
		return NewId;
	}

	public EntityType addType(EntityType Type) {
		typeList.add(Type);
		return (Type);
	}

	public synchronized EntityList getAll() {
	    //Returns a new EntityList object with all entities of this manager.
		return (new EntityList(entityList));
	}

	//Returns a new EntityList object with entities of this manager conforming to object supplied.
	public EntityList getSubset(EntityMatcher entityComparator) {
		EntityList listToBeFiltered = new EntityList(entityList);
		return listToBeFiltered.getSubset(entityComparator);
	}

	public Entity getEntity(String EntityName) {
		if(EntityName == null) {
			return null;
		}
		
		// The index holds both names and aliases.
		return ((Entity) entityIndex.get(EntityName));
	}

	public EntityType getType(String TypeName) {
		for (int e = 0; e < typeList.size(); e++) {
			EntityType EntType = (EntityType) typeList.get(e);
			// The first type with that name wins; names in typeList are not kept unique.
			if (TypeName.equals(EntType.GetName())) return (EntType);
		}
		return (null);
	}

	/**
	 * Indexes follow insertion order, and a removal shifts later entities down.
	 */
	public Entity getEntity(int n) {
		return (Entity) entityList.get(n);
	}

	public EntityContext getContext() {
		//Facade for client contained by the entities managed by this instance.
		return context;
	}

	public Entity getEntityByID(int EntityId) {
		for (int e = 0; e < entityList.size(); e++) {
			Entity EntityObj = (Entity) entityList.get(e);
			if (EntityId == EntityObj.getID()) return (EntityObj);
		}
		return (null);
	}

	public int getEntityCount() {
		return (entityList.size());
	}

	public int getTypeCount() {
		return (typeList.size());
	}

	/*
	 * @param timeNow
	 * update time delta can accumulate with relative error
	 *  by epsilon (max number of time steps taken during simulation) UPDATE
	 *  respects time multiple n*timestep updates occur in the same
	 *  iteration of the world loop i.e. update every n world loops
	 */

	public void update(double timeNow) {
		// Runs only when a positive step turned local updates on.
		if (localUpdateOnly && (timeStep > 0.0)) {
			// Because of abs, a clock that moved backwards is measured by the size of the gap.
			double delta = Math.abs(timeNow - lastUpdateTime) * ONE_PLUS_EPSILON;
			if (delta >= timeStep) {
				for (int e = 0; e < entityList.size(); e++) {
					Entity entity = (Entity) entityList.get(e);
					entity.update(timeNow);
				}
				// Stores the call time rather than lastUpdateTime + timeStep, so late calls shift
				// later updates.
				lastUpdateTime = timeNow;
			}
		}
	}

	/**
	 * 
	 * @param entity destroying will schedule a destruction event, remove the
	 * entity from manager's list, drop its change subscriptions and remove its
	 * name and aliases from the index.
	 */
	public void destroy(Entity entity) {
		
		// The destruction event is scheduled before removal. If its class cannot be instantiated,
		// nothing after it runs and the entity stays.
		try {
			
			//Create and schedule destruction event for entity.
			EntityDestructionEvent EDE=(EntityDestructionEvent) destructionEvent.newInstance();
			EDE.setAttributes(entity,simClock.getElapsedTime());
			eventManager.schedule(EDE);
			
			//Remove entity from list of this entity manager.
			entityList.remove(entity);
			
			//If it exists then unregister entity from change event subscription.
			if(actions!=null) {
				// Drops only the manager's records; the entity's subscriptions are not cancelled
				// here.
				actions.unregister(entity);
			}
			
			//Block alias references to entity being destroyed.
			ArrayList aliases=entity.getAliasList();
			if(aliases!=null) {
				for(int index=0; index<aliases.size(); index++) {
					String currentAlias=(String)aliases.get(index);
					// Each alias key is removed, whatever entity it currently maps to.
					entityIndex.remove(currentAlias);
				}
			}
			if(entity.getName()!=null) {
				entityIndex.remove(entity.getName());
			}
			
		}
		catch(Exception e) {
			Reporter.Error("Failed to create event object for " + destructionEvent.getName());
			e.printStackTrace();
		}
	}

	/**
	 * Destroy all entities of the manager.
	 */
	public void destroyAllEntities() {
		selectedEntities.clear();
		// Always takes the head of the list, so e.destroy() must remove the entity from entityList
		// or this never ends.
		while(entityList.listIterator().hasNext()) {
			Entity e=(Entity)entityList.listIterator().next();
			e.destroy();
		}
	}
	
	/**
	 * Change the entity's name in the hash key.
	 * @param subject - entity renamed 
	 * @param originalName - previous entity name
	 */
	public void rename(Entity subject, String originalName) {
		// Re-adding indexes the new name. If that name is taken, addEntity skips the entity and it
		// leaves the list. Aliases keep their old keys; action records move to the new name.
		entityIndex.remove(originalName);
		entityList.remove(subject);
		addEntity(subject);
		if(actions!=null) {
			for(int ea=0; ea<actions.getSize(); ea++) {
				HashMap subscriptions=actions.get(ea).subscriptions;
				if(subscriptions.containsKey(originalName)) {
					Object id=subscriptions.remove(originalName);
					// Only a rename that kept the entity indexed takes the record to the new name.
					if(getEntity(subject.getName())==subject) subscriptions.put(subject.getName(), id);
				}
			}
		}
	}

	public Class getGenerator() {
		return (generator);
	}

	public EntityController getController() {
		return controller;
	}

	public Scenario getScenario() {
		return controller.getScenario();
	}

	public EventScheduler getEventManager() {
		return controller.getEventManager();
	}

	public TimeManager getTimeManager() {
		return (simClock);
	}

	public double getTime() {
		if (simClock == null) 
			return (0.0);
		else 
			return (simClock.getElapsedTime());
	}

	public Projector getProjector() {
		return controller.getProjector();
	}

	public final void scheduleCreationEvent(Entity EntityObj, double EntryTime) {
		try {
			// Each call builds a new event from the class found in setType.
			EntityCreationEvent ECE = (EntityCreationEvent) creationEvent.newInstance();
			ECE.setSubject(EntityObj);
			ECE.setTime(EntryTime);
			ECE.setEntityManager(this);
			//Events for the future are scheduled, all others are delivered now.
			if (simClock.getElapsedTime() < ECE.getTime()) 
				eventManager.schedule(ECE);
			else 
				eventManager.scheduleNow(ECE);
		} catch (Exception e) {
			Reporter.Error("Failed to create event object for " + creationEvent.getName());
			e.printStackTrace();
		}
	}

	public final void scheduleDestructionEvent(Entity entityObj, double entryTime) {
		try {
			// Always queued, even for a time at or before now, unlike scheduleCreationEvent.
			EntityDestructionEvent EDE = (EntityDestructionEvent) destructionEvent.newInstance();
			EDE.setAttributes(entityObj, entryTime);
			eventManager.schedule(EDE);
		} catch (Exception e) {
			Reporter.Error("Failed to create event object for " + destructionEvent.getName());
			e.printStackTrace();
		}
	}
	
	public void registerForAllChangeEvents(String attribute, EventListener action, SubscriberFilter filter) {
		// Created lazily. These subscribers are separate from the per-entity actions and are the
		// only ones notifyChangeEvent reaches.
		if(changeSubscribers == null) changeSubscribers = new SubscriptionManager();
		changeSubscribers.registerFor(EntityChangeEvent.class.getName(), attribute, action, filter);
	}
	
	public void unregisterChangeListener(EventListener action) {
		unregisterChangeListener(null, action);
	}
	
	/**
	 * Find the action which corresponds to the listener
	 * Unregister all entity's subscribe to the active action
	 * @param topic
	 * @param action
	 */
	public void unregisterChangeListener(String topic, EventListener action) {
		// The topic is not used. The listener is matched by identity and must have been registered
		// through registerForChangeEvent first.
		EntityAction entityAction = (EntityAction) actions.find(action);
		
		for(int e = 0; e < entityList.size(); ++e) {
			Entity entity = (Entity) entityList.get(e);
			entityAction.unregisterEntity(entity);
		}
		
		// Also forgets the action, so entities created later are not registered with it.
		actions.unregister(entityAction);
	}

	public void registerForChangeEvent(String attribute, EventListener action) {
		registerForChangeEvent(attribute, action, null);
	}
	
	public void registerForChangeEvent(String attribute, EventListener action, SubscriberFilter filter) {
		//If there are no registered actions, create a new one.
		if(actions == null) actions = new EntityActionList();
		//Create new EntityAction object.
		EntityAction entityAction = new EntityAction(attribute, action, filter);
		//Save action.
		actions.add(entityAction);
	
		for(int e = 0; e < entityList.size(); ++e) {
			Entity entity = (Entity) entityList.get(e);
			// Existing entities subscribe now; entities added later get it through
			// applyChangeRegistrations. Registering the same listener twice creates two actions.
			SubscriptionID id = entity.registerForChangeEvent(attribute, action, filter);
			entityAction.register(entity, id);
		}
	}

	// Registers the entity for all change listeners of this manager
	void applyChangeRegistrations(Entity entity){
		// Does nothing until a change listener has been registered.
		if (actions != null) {
			for(int ra = 0; ra < actions.getSize(); ++ra) {
				EntityAction ea = (EntityAction) actions.get(ra);
				SubscriptionID id = entity.registerForChangeEvent(ea.attribute, ea.action,ea.filter);
				ea.register(entity,id);
			}
		}
	}
	
	public void notifyChangeEvent(Entity entity, String attribute) {
		if(changeSubscribers != null) {
			// Builds a new event per call, and nothing when there are no subscribers.
			EntityChangeEvent changeEvent = new EntityChangeEvent(entity, attribute);
			changeSubscribers.notify(changeEvent);
		}
	}
	
	public String toString() {
		StringBuffer temp = new StringBuffer(name + ":\n");
		for (int e = 0; e < entityList.size(); e++) {
			Entity entity = (Entity) entityList.get(e);
			temp.append(entity.toString() + '\n');
		}
		return temp.toString();
	}
	
	public Class getCreationEventClass(){
		return(creationEvent);
	}

	public Class getDestructionEventClass(){
		return(destructionEvent);
	}
	
	/**
	 * Validate all the manager's entities
	 * @return - whether or not all entities are valid.
	 */
	public boolean validate(){
		// Every entity is checked and its valid flag set, even after one fails. The validator
		// field is not consulted.
		boolean allValid=true;
		for(int e=0; e<entityList.size(); ++e) {
			Entity entity=(Entity)entityList.get(e);
			entity.setValid(entity.validate());
			if(!entity.isValid()) {
				allValid=false;
				Reporter.Message("Unvalid entity : "+entity.getName()+" - "+this.getName());
			}
		}
		return allValid;
	}

	public void setSelectionMode(int selectionMode){
		if(selectionMode==MULTIPLE_SELECTION){
			//Multiple selection does nothing.
			this.selectionMode=selectionMode;
		}else if(selectionMode==SINGLETON_SELECTION){
			//Change singleton selection.
			this.selectionMode=selectionMode;
			//Remove extra Selected entities.
			unselectEntityList();
		}else{
			// An unknown mode leaves the current mode unchanged.
			Reporter.Error("Unknown selection mode set in manager "+this.name+ " : "+selectionMode);
		}
	}	
	
	/**
	 * @return Returns the selectMode.
	 */
	public int getSelectionMode() {
		return selectionMode;
	}
	
	void manageSelection(Entity selectedEntity){
		//Added new selected entity to selected entity list,
		//manage selection modes.
		if(selectedEntity.isSelected()){
			// The previous selection is cleared before the new one is added, so singleton mode
			// keeps a single entry.
			if(selectionMode==SINGLETON_SELECTION){
				unselectSingletonEntity();
			}
			selectedEntities.add(selectedEntity);
		}else{
			selectedEntities.remove(selectedEntity);
		}
	}
	
	//Raise to false selected entity list leaving only the first selected entity.
	private void unselectEntityList(){
		// Starts at 1 to keep the first selected entity.
		for(int e=1; e<selectedEntities.size(); ++e){
			//If singleton selection, unselected selected entity.
			Entity entity=(Entity)selectedEntities.get(e);
			entity.setSelected(false);
		}
	}
	
	//Raise to false previously selected singleton entity.
	private void unselectSingletonEntity(){
		if(selectedEntities.size() > 0){
			Entity entity=(Entity)selectedEntities.get(0);
			entity.setSelected(false);
		}
	}
	
	public void clean() {
		// Clears only names and entities. Actions, selections and subscriptions remain, and no
		// destruction events are sent.
		entityIndex.clear();
		entityList.clear();
	}

}
