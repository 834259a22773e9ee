package gsdk.entity;

import gsdk.application.ApplicationContext;
import gsdk.events.EventListener;
import gsdk.events.EventScheduler;
import gsdk.events.SubscriberFilter;
import gsdk.events.SubscriptionID;
import gsdk.observer.Association;
import gsdk.observer.WidgetObserver;

import java.util.ArrayList;

/**
 * Contract for every simulated object: naming, type, manager and controller, parent and
 * subordinate links, display associations, and subscriptions to change and destroy events.
 */
public interface Entity
{
    /**
     * Interface fields are implicitly public, static and final. Each value equals its own constant
     * name, so the text alone identifies which constant was used. Compare these with equals, not
     * by reference.
     */
    static final String CREATED = "CREATED";
    static final String MODIFIED = "MODIFIED";
    static final String NAME_CHANGED = "NAME_CHANGED";
    static final String PARENT = "PARENT";
    static final String MANAGED = "MANAGED";
    static final String DESTROY = "DESTROY";
    static final String ADD_SUBORDINATE = "ADD_SUBORDINATE";
    static final String REMOVE_SUBORDINATE = "REMOVE_SUBORDINATE";
    static final String ADD_ASSOCIATE = "ADD_ASSOCIATE";
    static final String REMOVE_ASSOCIATE = "REMOVE_ASSOCIATE";
    static final String SELECTION_CHANGED = "SELECTION_CHANGED";
    static final String LOCK = "LOCK";
    static final String RELEASE = "RELEASE";
    
    /******************************************************
     * getEntityContext
     * Get the external context in which the entity operates
     * 
     ******************************************************/
	public EntityContext getEntityContext();

    /******************************************************
     * setName
     * Sets the name of the entity.
     * 
     * @param name The desired name. 
     * 
     ******************************************************/
    public void setName(String name);


    /******************************************************
     * setType
     * Sets the Entity Type for this entity
     * 
     * @param type The desired Entity Type
     * 
     ******************************************************/
    public void setType(EntityType type);


    /******************************************************
     * setManager
     * Sets the Entity Manager for this entity.
     * 
     * @param manager The desired Entity Manager.
     * 
     ******************************************************/
    public void setManager(EntityManager manager);
    
    /******************************************************
     * setResolved
     * Marks the entity as resolved
     * 
     ******************************************************/
    public void setResolved();
    
    /******************************************************
     * setController
     * Sets the Entity Controller for this entity
     * 
     * @param controller The desired Entity Controller.
     * 
     ******************************************************/
    public void setController(EntityController controller);


    /******************************************************
     * getName
     * Passes the name of the entity.
     *             
     * @return The name.
     ******************************************************/
    public String getName();


    /******************************************************
     * getPreviousName
     * Passes the last name the entity had if changed.
     *             
     * @return The name.
     ******************************************************/
    public String getPreviousName();
	
    /******************************************************
     * addAlias
     * Add an alias for the entity
     *  
     * @param name
     * 
     ******************************************************/
    public void addAlias(String name);
 
    /******************************************************
     * getAliasList
     * Get the alias list of the entity
     * 
     * @return The alias list.
     ******************************************************/
    public ArrayList getAliasList();
    
    /******************************************************
     * start
     * Starts the attached objects running within the model.
     * 
     ******************************************************/
    public void start();

 
    /******************************************************
     * validate
     * Do a basic validation to ensure the entity is okay
     * to be used.
     * 
     ******************************************************/
    public boolean validate();
    

    /******************************************************
     * update
     * General purpose update method
     *             
     * @param Time the current adjusted time.
     ******************************************************/
    public void update(double Time);

    /******************************************************
     * destroy
     * Base destroy method to tidy up anything the entity
     * may be doing.
     *
     ******************************************************/
    public void destroy();

	
    /******************************************************
     * create
     * Base create method to set up the entity
     * This method performs any current configuration of the entity
     * some entities may choose to override this method
     *
     * @param entityDesc The description it is using.
     * 
     ******************************************************/
    public void create(EntityDescription entityDesc);
    

    /******************************************************
     * duplicate
     * Method to create a copy of the entity. Returns a new
     * instance of the entity.
     * 
     * @param managerName The Manager under which to create the new object.
     * 
     ******************************************************/
    public Entity duplicate(String managerName);

    
    /******************************************************
     * updateState
     * Update the details of the entity
     *
     * @param details Info to update the entity.
     * 
     ******************************************************/
    public void updateState(EntityDescription details);

    
    /******************************************************
     * getID
     * Get the entity identifier.
     *             
     * @return the identifier
     ******************************************************/
    public long getID();


	/******************************************************
	 * getParent
	 * Passes back a reference to the parent of the entity.
	 *             
	 * @return A reference to the parent.
	 ******************************************************/
	public Entity getParent();


	/******************************************************
	 * setParent
	 * Set the parent of the entity.
	 *
	 * @param parent The parent entity.
	 ******************************************************/
	public void setParent(Entity parent);


	/******************************************************
	 * addSubordinate
	 * Nominate a subordinate for this entity.
	 *
	 * @param newSubordinate The subordinate.
	 ******************************************************/
	public void addSubordinate(Entity newSubordinate);


	/******************************************************
	 * removeSubordinate
	 * Remove a nominated subordinate for this entity.
	 *
	 * @param oldSubordinate The subordinate to remove.
	 ******************************************************/
	public void removeSubordinate(Entity oldSubordinate);


	/******************************************************
	 * getSubordinates
	 * Pass back the entities the parent is managing.
	 *
	 * @return The list of subordinates.
	 ******************************************************/
	public EntityList getSubordinates();

	
    /******************************************************
     * getEventManager
     * Pass back the manager for this scenario's events.
     *
     * @return The Event Manager.
     ******************************************************/
    public EventScheduler getEventManager();


    /*******************************************************
     * getManager
     * Pass back the manager for this entity
     *
     * @return The Manager.
     *******************************************************/
    public EntityManager getManager(); 

    
    /*******************************************************
     * getController
     * Pass back the controller for this entity
     *
     * @return The Controller.
     *******************************************************/
    public EntityController getController(); 


    /******************************************************
     * setLocalUpdate
     * Set the logical flag to indicate a local update state.
     * 
     * @param flag
     *
     ******************************************************/
    public void setLocalUpdate(boolean flag);

    /******************************************************
     * isLocalUpdate
     * Return the local update flag
     * 
     * @return the flag.
     *
     ******************************************************/
    public boolean isLocalUpdate();
    
    /******************************************************
     * getType
     * Return the type of the entity.
     *
     * @return type the type of the object.
     *
     ******************************************************/
    public EntityType getType();

    
    /******************************************************
     * addAssociation
     * Add an association between a visual element and 
     * the entity. Allows the updates to be transmitted.
     *
     * @param Symbol as the symbol to be the entity.
	 *
	 ******************************************************/
    public void addAssociation(WidgetObserver Symbol);
    
    /******************************************************
     * addAssociation
     * Add an association between a visual element and 
     * the entity. Allows the updates to be transmitted.
     *
     * @param Symbol as the symbol to be the entity
     * @param sub a flag for the association
     * 
     ******************************************************/
    public void addAssociation(WidgetObserver Symbol, boolean sub);

    
    /******************************************************
     * removeAssociation
     * Disassociate a visual element from the entity.
     *
     * @param Symbol as the element to disassociate.
     *
	 ******************************************************/
    public void removeAssociation(WidgetObserver Symbol);

    
	/******************************************************
	 * getAssociation
	 * Get the Association object held by the entity
	 *  
	 * @return a reference to the Association object.
	 ******************************************************/
	public Association getAssociation();

	/******************************************************
	 * getAssociationLength
	 * Get the Association length.
	 *  
	 * @return the length.
	 ******************************************************/
	public int getAssociationLength();
	

	/******************************************************
	 * getSymbol
	 * Get one of the visual symbols held by the entity
	 *  
	 *  @param iteration determines which symbol (0-size of
	 *  associated symbols)
	 * 
	 ******************************************************/
	public WidgetObserver getSymbol(int iteration);
    
    /******************************************************
     * exists
     * Decide whether the Entity exists in the scenario.
     *
     * @return TRUE the entity is real.
     ******************************************************/
    public boolean exists();

 	/******************************************************
	 * isValid
	 * Return a validity flag (dead/alive)
	 *  
	 ******************************************************/
	public boolean isValid();
	
	/******************************************************
	 * setValid
	 * Sets a flag if the entity has been created or destroyed
	 *  
	 ******************************************************/
	public void setValid(boolean flag);

	/******************************************************
	 * getValidator
	 * Returns the validator for the entity.
	 *  
	 ******************************************************/
	public EntityValidator getValidator();

    /******************************************************
     * getTime
     * Get the time
     *
     * @return The time as a double
     ******************************************************/
    public double getTime();
    
    /******************************************************
     * getUpdateTime
     * Get the time the entity was last updated.
     *
     * @return The time as a double
    ******************************************************/
    public double getUpdateTime();
    
	/******************************************************
	 * getCanvasSymbol
	 * Pass back an object to be used directly in the 
	 * canvas.
	 *  
	 ******************************************************/
	public WidgetObserver getCanvasSymbol(WidgetObserver AwsScenario);
	
	/******************************************************
	 * getComponentName
	 * Pass back an object's name (most likely the type
	 * of AWS item to be used).
	 *  
	 ******************************************************/
	public String getComponentName();

	/******************************************************
	 * getComponentContext
	 * Pass back the context of an object
	 *  
	 ******************************************************/
	public ApplicationContext getComponentContext();
	
	/******************************************************
	 * writeDescription
	 * Writes out the details of the database driven part 
	 * of the entity into an EntityDescription object
	 *  
	 ******************************************************/
	public void writeDescription(EntityDescription descript);
	
	/******************************************************
	 * setSelected
	 * Set the selected flag.
	 *  
	 ******************************************************/
	public void setSelected(boolean flag);
	
	/******************************************************
	 * isSelected
	 * Returns the selected flag.
	 *  
	 ******************************************************/
	public boolean isSelected();
	
	/******************************************************
	 * registerForDestroyEvent
	 *  
	 * @return a ticket that you can resubmit to change your
	 * request
	 ******************************************************/
	public SubscriptionID registerForDestroyEvent(EventListener listener);

	/******************************************************
	 * registerForDestroyEvent
	 *  
	 * @return a ticket that you can resubmit to change your
	 * request.
	 ******************************************************/
	public SubscriptionID registerForDestroyEvent(EventListener subscriber, SubscriberFilter filter);

	/******************************************************
	 * registerForChangeEvent
	 * Arguments: subject, subscriber
	 * Return: a ticket reference to the subscription
	 * Description: Requests a subscription to a change event. The subscriber is added to the list of subscribers for
	 * the named change events.
	 ******************************************************/
	public SubscriptionID registerForChangeEvent(String subject, EventListener subscriber);

	/******************************************************
	 * registerForChangeEvent
	 * Arguments: subject, subscriber, filter
	 * Return: a ticket reference to the subscription
	 * Description: Requests a subscription to a change event,
	 * with a filter that can be null.
	 ******************************************************/
	public SubscriptionID registerForChangeEvent(String subject, EventListener subscriber, SubscriberFilter filter);

	/******************************************************
	 * registerForAllChangeEvents
	 * Description: Requests all the types of change subscriptions supported by the Entity.
	 ******************************************************/
	public void registerForAllChangeEvents(String publisher, EventListener subscriber, SubscriberFilter filter);

    /******************************************************
     * unregisterForEvent
     * Unsubscribe to an event
     *  
     * @param ID The subscription ID to unregister.
     ******************************************************/ 
	public void unregisterForEvent(SubscriptionID ID);

    /******************************************************
     * notifyChangeEvent
     * Cause a change event to be thrown by the object
     * when a state changes.
     *              
     ******************************************************/
	public void notifyChangeEvent(String ChangeField);
	
	/******************************************************
	 * getState
	 * Get the entity's state
	 *             
	 * @return the state
	 ******************************************************/
	public int getState();

	/******************************************************
	 * setVersion
	 * Set the version of the entity
	 *  
	 ******************************************************/
	public void setVersion(Version version);
	
	/******************************************************
	 * getVersion
	 * Get the version of the entity
	 *  
	 ******************************************************/
	public Version getVersion();
	
    /******************************************************
     * lockChangeEvents
     * Cause a change event to be prevented from causing a
     * screen update.
     *              
     ******************************************************/
	public void lockChangeEvents();
    /******************************************************
     * releaseChangeEvents
     * Cause a change event to be released so it can cause a
     * screen update.
     *              
     ******************************************************/
	public void releaseChangeEvents();
}
