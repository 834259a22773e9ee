package gsdk.parser;

import gsdk.entity.EntityManager;

/**
 *Interface for ParserManagers.
 *A ParserManager serves (among other tasks) to pack the queue with creation events 
 *for each declared entity.
 *
 *By convention, a given  EntityManager (i.e. wrt to entity type) will have an assoicated ParserManager
 *
 */
public interface ParserManager
{
    public abstract String  getName();
    /**
     * The returned class is instantiated reflectively and cast to EntityCreationEvent.
     * getGenerator's class name is what the parser class name is derived from.
     */
    public abstract Class   getCreationEvent();
    public abstract Class   getGenerator();
    public abstract void    addParser(EntityParser parser);
    public abstract boolean resolveReferences();
    public abstract void    printUnresolvedReferences();
    public abstract void    destroy(EntityParser parser);
    public abstract EntityManager getEntityManager();
    public abstract ParserController getController();
    public abstract EntityParser getEntityParser(String name);
    public abstract EntityParser createEntityParser();
}
