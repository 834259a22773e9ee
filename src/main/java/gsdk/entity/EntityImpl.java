package gsdk.entity;

import gsdk.application.ApplicationContext;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.EventScheduler;
import gsdk.events.SubscriberFilter;
import gsdk.events.SubscriptionID;
import gsdk.events.SubscriptionManager;
import gsdk.observer.Association;
import gsdk.observer.WidgetObserver;
import gsdk.utilities.Reporter;

import java.util.ArrayList;

/**
 * EntityImpl is the abstract base class implementing the Entity interface.
 * This class implements the lower level features of the Entity such as Manager,
 * State, ID, and Name.
 *
 */
public abstract class EntityImpl implements Entity {

  //< Default entity name
  public static final String NULL_NAME = "null_name";

  //< Default null entity ID
  public static final int NULL_ID = -1;
  /** State value before the entity resolves it self */
  public static final int UNKNOWN = -2;
  /** Status value where this entity has been initialised without being resolved  */
  public static final int INITIALISED = 0;
  /** State when an entity of this entity type has been resolved */
  public static final int RESOLVED = 1;
  /** State when the entity is running */
  public static final int STARTED = 2;
  /** State when the entity has been destroyed */
  public static final int DESTROYED = 3;

  //< Text identifier for entity change events
  static final String ENTITY_CHANGE_EVENT = "gsdk.entity.EntityChangeEvent";

  //< Name of this entity
  private String name;
  //< Previous name of this entity, if entity has been renamed
  private String previousName;
  //< True if this entity has been created or removed via a local update
  private boolean localUpdate;
  //< Valid defines the validity of an entity to be resolved or to perform a state change
  private boolean valid;
  //< Flag to denote if this component is selected for editing
  private boolean selected;
  //< Last time the entity was updated
  protected double updateTime;
  /** The unique ID for an instance of an entity */
  private long ID;
  //< Current state of the entity
  private int state = UNKNOWN;
  //< Association with any symbols
  protected Association association;
  //< The parent of this Entity
  protected Entity parent;
  //< Manager of this entity
  protected EntityManager manager;
  //< Entity tree controller for this entity
  protected EntityController controller;
  //< Event manager of this entity, taken from its manager
  protected EventScheduler eventManager;
  //< EntityList of subordinates
  private EntityList SubordinateList;
  //< Type of this entity
  private EntityType Type;
  //< Context of this entity, taken from its manager
  private EntityContext context;
  //< Change event subscriber list
  private SubscriptionManager changeSubscribers;
  //< List of entity aliases
  private ArrayList aliases;
  //< Assigned version of this entity
  private Version version;
  //< True while change events are queued instead of being sent
  private boolean lockAndQueueChangeEvents;
  //< Change events held back while locked
  private ArrayList queuedChangeEvents = new ArrayList();

  /** Construct a default entity */
  public EntityImpl() {
    // Every constructor chains here first, so these values are the defaults that the other
    // constructors then overwrite.
    ID = NULL_ID;
    // The manager is still null at this point, so the base getTime gives 0.
    updateTime = this.getTime();
    state = INITIALISED;
    selected = false;
    name = NULL_NAME;
    version = new Version();
  }

  /** Constructor that copies the name and time of an existing entity */
  public EntityImpl(Entity Original) {
    // Only the name and time are taken from the original. The ID is reset so the copy does not
    // share the original's ID.
    this();
    this.name = new String(Original.getName());
    this.ID = NULL_ID;
    this.updateTime = Original.getTime();
    this.state = INITIALISED;
    this.selected = false;
  }

  /** Construct an EntityImpl of specified name within the given manager */
  public EntityImpl(String name, EntityManager manager) {
    this();
    this.name = name;
    // The manager must be set before the time is read, so that updateTime comes from the manager's
    // clock and not 0.
    this.manager = manager;
    this.updateTime = this.getTime();
    if (manager == null) {
      ID = NULL_ID;
      eventManager = null;
      controller = null;
    }else {
      // An ID is only allocated when a manager is given. Without one the entity keeps NULL_ID. The
      // context is not taken here; only setManager assigns it.
      ID = EntityManager.getNextID();
      eventManager = manager.getEventManager();
      controller = manager.getController();
    }
    state = INITIALISED;
    this.selected = false;
  }

  /** Returns the context of this instance of the entity */
  public EntityContext getEntityContext() {
    return (context);
  }

  /** Set new name this entity, the new name should be validated to be unique prior to insertion; a null name is ignored */
  public void setName(String name) {
    boolean nameChanged;

    if (name == null) {  //check name is set
      return;
    }

    // Renaming to the current name does nothing and sends no event, so previousName keeps the name
    // from before the last real rename.
    if (this.name == null || !name.equals(this.name)) {
      nameChanged = true;
    }else {
      nameChanged = false;
    }
    if (nameChanged) {
      previousName = this.name;  //Set temporary previous name
      this.name = name;  //Set the name of this entity
      notifyChangeEvent("NAME_CHANGED");  //inform all subscribers of a name change to this entity
    }
  }

  /** If the name of this entity has changed, returns the previous name of this entity, otherwise returns null */
  public String getPreviousName() {
    return (previousName);
  }

  /** Sets the entity Manager of this instance and notifies subscribers of the change */
  public void setManager(EntityManager manager) {

    // A null manager detaches the entity but leaves controller, eventManager and context as they
    // were.
    if (manager == null) {
      this.manager = null;
    }else if (this.manager != null && manager != this.manager) {
      // Moving to a different manager is reported and ignored. Passing the same manager again
      // refreshes controller, event manager and context.
      Reporter.Error("Cannot assign entity " + name + " of " + manager.getName() + " to a different manager.");
    }else {
      this.manager = manager;  //Sets this entity's entity manager
      controller = manager.getController();
      eventManager = manager.getEventManager();  //Sets this entity's event manager
      context = manager.getContext();  //Sets this entity's local context variables to be the managers context
    }

    // MANAGED is sent in every branch, including the rejected reassignment.
    notifyChangeEvent("MANAGED");  //inform all subscribers of change in attributes
  }

  /**Set the controller responsible for the versions of this entity*/
  public void setController(EntityController controller) {
    this.controller = controller;  //Set the entity's controller
  }

  /**Add a reference that maps to this entity*/
  public void addAlias(String alias) {
    // The list is created lazily, so getAliasList returns null until the first alias is added or
    // create supplies a list.
    if (aliases == null) {
      aliases = new ArrayList();
    }
    // Duplicates and the entity's own current name are skipped. The alias must be non-null.
    if (!aliases.contains(alias) && !alias.equals(this.getName())) {
      aliases.add(alias);  //Add new alias to the alias list
    }
  }

  /**Returns all register aliases that reference this entity*/
  public ArrayList getAliasList() {
    // Returns the live list, so changes made by the caller affect this entity.
    return (aliases);
  }

  /**Returns the validator where the validity of entity creation is defined */
  public EntityValidator getValidator() {
    // Requires a manager; with none this dereferences null.
    return (getManager().getValidator());
  }

  /** Flag denoting the validity of this entity */
  public void setValid(boolean valid) {
    this.valid = valid;
  }

  /** Returns true if the entity is valid and false if it is invalid. An invalid entity may not be resolved */
  public boolean isValid() {
    return (valid);
  }

  /**Should be called by entities after creation is complete and any outstanding threads/updates have been initialied, to signal a new entity to any subscribers */
  public void setResolved() {

    // Only INITIALISED moves to RESOLVED and applies the manager's change registrations, so they
    // are applied once. A manager is required on that path.
    switch (state) {  //Switch on the current state of this entity
      case INITIALISED:  //State where entity has been initialised
        state = RESOLVED;  //Change resolved state to true
        manager.applyChangeRegistrations(this);  //Register for change events listed within the event manager
        break;

      case RESOLVED:
        break;

      default:
        Reporter.Error("Unexpected resolve state " + state + " in entity " + name);
    }

    // CREATED is sent on every call, even when already RESOLVED or in an unexpected state.
    notifyChangeEvent("CREATED");  //inform all subscribers of this entity has been created
  }

  /** Returns true if the entity has been resolved to a concrete object, entities that have not been resolved cannot be started. */
  public boolean isResolved() {
    // A STARTED or DESTROYED entity returns false here.
    if (state == RESOLVED) {
      return (true);
    }else {
      return (false);
    }
  }

  /** Returns the declared name of the entity  */
  public String getName() {
    return (name);
  }

  /** Entities are equal when they share the same manager and the same name. */
  public boolean equals(Object obj) {
    // Equality uses manager identity plus name, so two distinct instances with the same manager
    // and name are equal.
    if (obj instanceof Entity) { //Compare argument is an entity
      Entity entity = (Entity) obj; //Cast the object as a entity and compare
      if (this.manager == entity.getManager()) { //Managers are equal
        return (this.name.equals(entity.getName())); //Compare names and return result
      }else {
        return (false); //different managers so names cannot be equal
      }

    }else { //Argument is not an entity
      return (false);
    }
  }
  /**
   * Handle a scheduled event to this entity
   *
   * @param e Handled process event of the object
   */
  public void handleEvent(EventObject e) {
  }

  /** Sets the state of the entity to running */
  public void start() {
    // Only a RESOLVED entity can start. Repeat calls are ignored, and other states are reported
    // with the state left unchanged.
    switch (state) {
      case RESOLVED:
        state = STARTED;
        break;
      case STARTED:
        break;
      default:
        Reporter.Error("Cannot start entity " + name + " in state " + state);
    }
  }

  /**Tests if the defined entity attribute options are valid
   * A validator must be pre-assigned to the entity
   */
  public boolean validate() {
    EntityValidator validator;

    // Requires a manager, because getValidator goes through it.
    validator = this.getValidator();  //Get the assigned validator of the entity

    if (validator != null) {
      validator.validate(this);
    }else {
      valid = true;  //Does not prevent the creation of the entity
    }
    // Returns the valid field. Any value validate returns is not used, so the outcome only shows
    // if the field was set.
    return (valid);

  }

  /** Update all association's last update time */
  public void update(double timeNow) {
    updateTime = timeNow;
    if (association != null) {
      association.updateTime(timeNow);
    }
  }

  /**
   * Destroy the Entity.
   * <p/>
   * Inheriting Entities should auto-delete their associated symbols in this routine.
   */
  public void destroy() {
    // DESTROY must go out first, while the manager and subscriber list are still set. After the
    // clearing below, no one would receive it.
    notifyChangeEvent("DESTROY");  //inform all subscribers of this entity has been deleted

    if (manager != null) {
      manager.destroy(this);  //Remove the entity from the entity list
    }

    /*Remove any existing symbols from the screen*/
    if (association != null) {
      association.destroy();
    }

    // With the manager cleared, exists() returns false and getTime returns 0.
    manager = null;
    association = null;
    changeSubscribers = null;
    state = DESTROYED;
  }

  /** Create the constructed entity from an entity description */
  public void create(EntityDescription description) {
    // Creation needs a manager, because aliases are registered through it.
    if (manager == null) {
      Reporter.Error("Entity " + name + " has no manager, cannot create.");
      return;
    }
    this.ID = description.identifier;
    localUpdate = false;
    this.name = description.getName();
    this.setVersion(description.name.getVersion().copy());
    // The description's alias list object itself is held, not a new list.
    aliases = description.aliases;
    if (aliases != null) {  //check for any existing aliases
      for (int i = 0; i < aliases.size(); i++) {
        manager.createAlias(this, (String) aliases.get(i));
      }
    }
    return;
  }

  /**Duplicate an existing entity with an alternate name*/
  public Entity duplicate(String newName) {
    // Requires a manager. The new entity is built from this entity's description with only the
    // name replaced.
    EntityDescription description = manager.createEntityDescription(this);
    description.name = new Reference(newName, manager.getName());
    return manager.createEntity(description);
  }

  /** Update the version of this entity from an entity description */
  public void updateState(EntityDescription Description) {
    this.setVersion(Description.name.getVersion().copy());
    return;
  }

  /** Return the ID number allocated to this entity at creation */
  public final long getID() {
    return (ID);
  }

  /** Return the parent of this entity */
  public final Entity getParent() {
    return (parent);
  }

  /** Set the parent pointer of this entity  */
  public final void setParent(Entity Parent) {
    // The entity is not removed from any previous parent, and setting the same parent twice adds
    // it to that parent's list twice.
    this.parent = Parent;
    if (parent != null) {  //Test for null parent
      parent.addSubordinate(this); //execute add subordinate
    }
  }

  /** Add subordinate to this entity subordinate list  */
  public final void addSubordinate(Entity Subordinate) {
    // Created lazily, so getSubordinates returns null until the first subordinate is added.
    if (SubordinateList == null) {  //Check Subordinate list exists
      SubordinateList = new EntityList();
    }
    SubordinateList.addEntity(Subordinate);  //Add new subordinate to list
  }

  /** Remove an entity from this entity's subordinate list without deleting the entity */
  public final void removeSubordinate(Entity Subordinate) {
    if (SubordinateList != null) {  //Entity has Subordinates
      SubordinateList.removeEntity(Subordinate);
    }
  }

  /** Return the list of entities subordinate to the current entity  */
  public final EntityList getSubordinates() {
    return (SubordinateList);
  }

  /** get Event Manager - returns the event manager of this entity */
  public final EventScheduler getEventManager() {
    return (eventManager);
  }

  /** get Manager - returns the entity manager of this entity */
  public final EntityManager getManager() {
    return (manager);
  }

  /** get Controller - returns the entity controller of this entity */
  public final EntityController getController() {
    return (controller);
  }

  /** Flag local update where the entity has been created or deleted by a local program */
  public final void setLocalUpdate(boolean localUpdate) {
    this.localUpdate = localUpdate;
  }

  /** Returns true if the local update flag is set, otherwise false */
  public final boolean isLocalUpdate() {
    return (this.localUpdate);
  }

  /** If the entity is of defined type, link with this the Entity Type Instance */
  public void setType(EntityType Type) {
    this.Type = Type;
  }

  /** Return the entity type associated with this entity */
  public EntityType getType() {
    return (Type);
  }

  /***  associate this entity as the driving entity for the associated Widget
   * @param Obs - Canvas symbol to be associated with this object */
  public void addAssociation(WidgetObserver Obs) {
    addAssociation(Obs, true);
  }

  /***  associate this entity as the driving entity for the associated Widget.
   * @param Obs - Canvas symbol to be associated with this object
   * @param doUpdate - Force the Widget Observer to be updated
   */
  public void addAssociation(WidgetObserver Obs, boolean doUpdate) {
    if (association == null) {  //Check for any pre-existing symbols linked to this entity, create a symbol list if not
      association = new Association();  //Initialise the list
    }
    association.addObserver(Obs, doUpdate); //Add object to list
  }

  /*** remove the associated observer from the list of Symbols linked to this entity.
   * @param Obs - widget to be removed
   */
  public void removeAssociation(WidgetObserver Obs) {
    if (association != null) {  //Check for any symbols
      association.removeObserver(Obs);  //Remove the reference of this symbol from Symbols
    }
  }

  /**
   * return the list of Widget associations.
   * @return the association of this entity, or null if none exists
   */
  public Association getAssociation() {
    return (association);
  }

  /** Return the number of observers associated with this entity  */
  public int getAssociationLength() {
    // Returns 0 when no observer has ever been associated.
    return (association == null) ? 0 : association.getSize();
  }

  /** Return the Widget Observer associated with this entity
   * @param ObsNo index of the observer within the association
   */
  public WidgetObserver getSymbol(int ObsNo) {
    if (association == null) {  //No attached observers
      return (null);
    }else {
      return (association.getWidgetObserver(ObsNo));
    }
  }

  /** Returns true if this instance of the entity still has a manager, else object has been destroyed effectively */
  public boolean exists() {
    if (manager != null) { //Check manager still exists
      return (true);
    }else { //was deleted in a previous event handling event
      return (false);
    }
  }

  /** Returns the current time of the system clock, provided by the entity manager */
  public double getTime() {
    if (manager == null) {
      return (0);
    }else {
      return (manager.getTime());
    }
  }

  /** Return the time of the last state change to the object */
  public double getUpdateTime() {
    return (updateTime);
  }

  /** Given a query of a canvas symbol, return the symbol if found or null if the symbol is not found associated with the entity */
  public WidgetObserver getCanvasSymbol(WidgetObserver observer) {
    WidgetObserver WO;

    if (association == null) {
      return (null);
    }
    for (int i = 0; i < association.getSize(); i++) {
      WO = (WidgetObserver) association.getWidgetObserver(i);
      // Matches by identity, not equals, so only the same observer instance is found.
      if (WO == observer) {
        return (WO);
      }
    }
    return (null);
  }

  /** Returns the name of the entity's component context, or null if not available */
  public String getComponentName() {
    // Each link is checked, so a missing controller, scenario or context gives null instead of an
    // exception.
    if (controller == null || controller.getScenario() == null || controller.getScenario().getApplicationContext() == null) {
      return (null);
    }

    return (controller.getScenario().getApplicationContext().name);  //Return the name of this entity's component context
  }

  /** Returns the entities component context or null if one is not defined */
  public ApplicationContext getComponentContext() {
    if (controller == null || controller.getScenario() == null) {
      return (null);
    }

    return (controller.getScenario().getApplicationContext());  //Return the entity's context
  }

  /*  Write the state of this entity into the entity description */
  public void writeDescription(EntityDescription description) {
    // A detached or destroyed entity writes a null name reference.
    if (manager != null) { //Check manager still exists
      description.name = new Reference(this);
    }else { //was deleted in a previous event handling event
      description.name = null;
    }

    description.identifier = ID;

    if (parent != null) {
      description.parent = new Reference(parent);
    }else {
      description.parent = null;
    }
    // The live alias list is shared with the description.
    description.aliases = aliases;
  }

  /** Return a descriptive String of this entity - useful for Reporter calls, graphical descriptions should be done by the inherited Widget */
  public String toString() {

    if (manager == null) {
      return ("Manager is null! " + name);
    }else {
      return (manager.getName() + "  " + name);
    }
  }

  /** Select this entity for editing */
  public void setSelected(boolean selected) {
    boolean oldSelected = this.selected;  //Retrieve the old selected state
    this.selected = selected;  //Set the new selected updated state
    // The event and the manager call happen only on an actual change. A manager is required at
    // that point.
    if (oldSelected != selected) {  //Only report changes if a change actually occurred
      notifyChangeEvent("SELECTION_CHANGED");  //Send event change notification
      manager.manageSelection(this);  //Register with the managers selection list
    }
  }

  /** Returns true if the entity is currently selected for editing or other purposes */
  public boolean isSelected() {
    return (this.selected);  //Return the selected state
  }

  /** Allow external entities to register to be advised when this entity is destroyed */
  public SubscriptionID registerForDestroyEvent(EventListener action) {
    return (registerForChangeEvent("DESTROY", action, null));
  }

  /** Allow external entities to register to be advised when this entity is destroyed */
  public SubscriptionID registerForDestroyEvent(EventListener action, SubscriberFilter filter) {
    return (registerForChangeEvent("DESTROY", action, filter));
  }

  /**Allow external entities to register to be advised when the parent of this entity changes */
  public SubscriptionID registerForParentChangeEvent(EventListener action) {
    return (registerForChangeEvent("PARENT", action, null));
  }

  /**Allow external entities to register to be advised when the parent of this entity changes */
  public SubscriptionID registerForParentChangeEvent(EventListener action, SubscriberFilter filter) {
    return (registerForChangeEvent("PARENT", action, filter));
  }

  /** Allow external entities to register for state changes of this entity */
  public SubscriptionID registerForChangeEvent(String attribute, EventListener action) {
    return (registerForChangeEvent(attribute, action, null));
  }

  /** Allow external entities to register for state changes in the property associated with the entity*/
  public SubscriptionID registerForChangeEvent(String attribute, EventListener action, SubscriberFilter filter) {
    // Created on first registration. After destroy clears it, a new registration starts a fresh
    // list.
    if (changeSubscribers == null) { //Check if there are any entity change subscribers
      changeSubscribers = new SubscriptionManager();
    }

    return (changeSubscribers.registerFor(ENTITY_CHANGE_EVENT, attribute, action, filter));
  }

  public void registerForAllChangeEvents(String attribute, EventListener action, SubscriberFilter filter) {
    // Registers with the manager for all entities, so a manager is required.
    manager.registerForAllChangeEvents(attribute, action, filter);
  }

  /** Technically this should be protected, to notify any changes in the entity's state to any entity subscribers through this event mechanism*/
  public void notifyChangeEvent(String attribute) {
    // While locked, attributes are queued in order, duplicates included. When unlocked, each
    // change is followed by its own RELEASE.
    if (lockAndQueueChangeEvents) {  //Check if notify events are locked
      queuedChangeEvents.add(attribute);  //Add change event to list
    }else {
      changeEventNotification(attribute); //Change event notification
      changeEventNotification("RELEASE");
    }
  }

  private void changeEventNotification(String attribute) {
    // Subscribers to this entity are told before the manager's subscribers.
    if (changeSubscribers != null) { //Check if there are any entity change subscribers
      EntityChangeEvent changeEvent = new EntityChangeEvent(this, attribute);  //Create a new change event
      changeSubscribers.notify(changeEvent);  //notify all change event subscribers to the entity
    }

    /* Now notify any entity manager change subscribers of this entity's change event */
    if (manager != null) {
      manager.notifyChangeEvent(this, attribute);
    }
  }

  /** remove an existing change subscription for this entity based on the returned entity unique EventID */
  public void unregisterForEvent(SubscriptionID id) {
    if (changeSubscribers != null) { //Check if there are any entity change subscribers
      changeSubscribers.remove(id);  //remove subscription based on the event id
    }
  }

  /**Returns the current resolved state of the none abstract entity within the simulator. */
  public int getState() {
    return (state);
  }

  /** Assigns a version to the defined entity */
  public void setVersion(Version version) {
    this.version = version;  //Set the version of this entity
  }

  /**Returns the version assigned to the entity*/
  public Version getVersion() {
    return (version);
  }

  public void lockChangeEvents() {
    // This is a flag, not a counter, so one release ends any number of locks.
    lockAndQueueChangeEvents = true;
    // LOCK is sent directly, bypassing the queue, so listeners hear it at once.
    changeEventNotification("LOCK");  //Notify all change listeners that an update will occur once release has been called
  }

  public void releaseChangeEvents() {
    // Oldest first. The flag is still set while draining, so any change raised by a listener is
    // queued and drained in this same loop.
    while (queuedChangeEvents.size() > 0) {  //Iteratively release all queued change events
      String attribute = (String) queuedChangeEvents.remove(0);  //Remove the oldest change event value
      changeEventNotification(attribute); //Change event notification
    }
    lockAndQueueChangeEvents = false;
    // Only one RELEASE follows the whole batch, unlike the unlocked path.
    changeEventNotification("RELEASE");
  }

}
