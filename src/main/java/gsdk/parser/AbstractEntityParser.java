package gsdk.parser;

import gsdk.entity.Entity;
import gsdk.entity.EntityContext;
import gsdk.entity.EntityCreationEvent;
import gsdk.entity.EntityManager;
import gsdk.entity.EntityValidator;
import gsdk.entity.Reference;
import gsdk.events.EventScheduler;
import gsdk.scenario.Scenario;
import gsdk.utilities.Reporter;

import java.io.Writer;

/**
 *A starting place for implementations of user defined parsers.  AbstractEntityParser
 *is an abstract class implementing methods which are common to all parsers and data
 *members which two or more parsers may have in common.  Opted to make this Abstract
 *class rather than a stand-alone non-Abstract class to force the user to providing their
 *own implementation of the most crucial methods (such as read) and to prevent 
 *unnecessary instantiation of this class.
 *
 */
public abstract class AbstractEntityParser implements EntityParser
{
    //members which any EntityParser will have        
    protected Entity        entity       = null;
    /**
     * getName reads the name from this reference and returns null while it is unset.
     */
    protected Reference     thisEntity   = null;//self reference for this entity
    /**
     * A null or undefined parent reference means the entity has no parent, and resolveReferences
     * then counts it as resolved.
     */
    protected Reference     parentEntity = null;//reference for this parent
    protected double        entryTime    = 0.0;
    /**
     * When true, the creation event is queued with schedule at entryTime; otherwise entryTime is
     * overwritten with the entity's own time and the event is queued with scheduleNow.
     */
    protected boolean       entryTimeSet = false;
    protected ParserManager manager      = null;
    protected boolean resolved           = false;
    protected EntityContext context      = null;
    protected EntityValidator validator  = null;

    /**
    *
    *Assign this specific parser a ParserManager. Necessary for accessing the controller of 
    *the scenario to get other needed information in other 'helper' methods here.
    */
    @Override
    public void setManager(ParserManager manager)
    {
        this.manager = manager;
    }

    /**
    *
    *Create the gsdk.entity.Entity.  Need to include here since cannot know for certain
    *the specific class of the Entity until here!!
    */
    @Override
    public Entity createEntity()
    {
        // setManager must have been called first. createEntity must run before resolveReferences,
        // scheduleCreationEvent and readFinished, which all dereference entity.
        EntityManager em = manager.getEntityManager();
        entity = em.createEntity();        
        entity.setManager(em);
        return entity;
    }

    @Override
    public EntityValidator getValidator()
    {
        return validator;
    }

    @Override
    public void setValidator(EntityValidator validator)
    {
        this.validator = validator;
    }

    /**
    *
    *Simply returns the name (String) for this entity.  Useful in the context of
    *searching for specific entity whose name is known
    */
    @Override
    public String getName()
    {
        if(thisEntity != null)
             return(thisEntity.getEntityName());
        return(null);
    }    

    /**
    *Returns the Entity member created by the specific user-defined parser.    
    */
    @Override
    public Entity getEntity(){  return entity;  };    

    /**
    *Indicates whether entity references have been resolved.  Useful in context of (un)packing
    *event queue.
    */
    @Override
    public boolean isResolved(){   return resolved;  };

    /**
    *
    *Try to resolve the parent reference of the entity.
    *If this cannot be done, return false == not resolved, else true
    */         
    @Override
    public boolean resolveReferences() 
    {
        // A parent already set on the entity skips the lookup, so repeating this call after
        // success still returns true.
        if(entity.getParent() != null)//already took care of it!
        {
            resolved = true;
            return resolved;
        }

        if((parentEntity != null) && parentEntity.isDefined())
        {
            Scenario scenario          = manager.getController().getScenario();
            // A defined reference that does not resolve yet leaves resolved unchanged, so the
            // parser stays pending until a later pass finds the parent.
            Entity parent = parentEntity.resolve(scenario.getController());
            if(parent != null)
            {
                resolved = true;
                entity.setParent(parent);
            }
        }
        else
        {
            resolved = true;
        }

        return resolved;
    }

    /**
     * Hook that runs after references resolve and before the creation event is scheduled; empty by
     * default.
     */
    public void configure()
    {
    }

    /**
    * Sets the entity resolved.
    */
    @Override
    public void setEntityResolved()
    {
        if(entity != null)
            entity.setResolved();
    }

    /**
    *
    *Add an entity-create event to the queue; uses the entity's time unless an entry time was set.
    */
    @Override
    public final void scheduleCreationEvent()
    {
        try
        {
            Class creationEvent = manager.getCreationEvent();
            // The event class comes from the manager and needs an accessible no-argument
            // constructor. Any exception here or below is reported and no event is queued.
            EntityCreationEvent ECE = (EntityCreationEvent) creationEvent.newInstance();
            EntityManager entityManager = entity.getManager();

            if(!entryTimeSet)
            {
                entryTime = entity.getTime(); //default
            }
            
            ECE.setSubject(entity);    
            ECE.setTime(entryTime);
            ECE.setEntityManager(entityManager);
            EventScheduler eventManager = manager.getController().getEventManager();

            if(entryTimeSet)
            {
                eventManager.schedule(ECE);
            }
            else
            {
                eventManager.scheduleNow(ECE);
            }

        }
        catch (Exception e)
        {
            Reporter.Error("Failed to create event object for " +
                ((entity == null) ? "null" : entity.getName()));
            e.printStackTrace();
        }
    }    

    /**
    *Using the OutputDestination established for a given parser, write information specific to this
    *entity; does nothing by default.
    */
    @Override
    public void write(Writer writer){};
    
    @Override
    public void setEntity(Entity entity)
    {
        this.entity = entity;
    }    

    /**
    *Adds the read-in entity to its manager; if its references resolve, the entity
    *is marked resolved, configured and its creation event is scheduled
    */
    @Override
    public void readFinished()
    {
        EntityManager em = manager.getEntityManager();        
        // The entity joins its manager even while unresolved; its creation event then waits for a
        // later resolveReferences pass that succeeds.
        em.addEntity(entity);

        resolveReferences();
        if(isResolved())
        {
            setEntityResolved();        
            configure();
            scheduleCreationEvent();
            // Once scheduled, the parser is removed from its manager's list.
            manager.destroy(this);
        }
    }    
}
