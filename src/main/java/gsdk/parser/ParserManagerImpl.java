/*
 * Keeps the parsers for a single entity manager and drives each one through creation, reading,
 * reference resolution and scheduling of its creation event. createEntityParser derives a parser
 * class name from the entity manager's generator class, then instantiates that parser. It sets the
 * parser's input source and manager, creates its entity, reads it, finishes the read, and adds it
 * to the list. resolveReferences is meant to be called again until it returns true; each pass
 * retries only the parsers that are still unresolved. destroy removes a parser from the list once
 * it needs no further work.
 */
package gsdk.parser;

import gsdk.entity.EntityManager;
import gsdk.events.EventScheduler;
import gsdk.utilities.Reporter;

import java.util.ArrayList;

/**
 *Default implementation of ParserManager.
 *
 *Class for managing parsers wrt to the SAME EntityManger.
 *Ex: one such object might manage all SPAs, while another might manage all UAVs, etc.
 *
 *Parser Managers maintain the Parser Objects in an array.  They are iterated over
 *to perform reference resolution and queue population
 */
public class ParserManagerImpl implements ParserManager
{
    protected String              name;
    protected EntityManager       entityManager;
    protected ParserController    controller;
    protected EventScheduler      eventManager;
    protected Class               generator;      
    protected Class               creationEvent;
    protected Class               destructionEvent;
    private ArrayList             parserList;    
    /**
     * Reset to true at the start of every resolveReferences pass, so it reflects only the most
     * recent pass.
     */
    protected boolean             allResolved;

    public ParserManagerImpl(EntityManager entityManager, ParserController controller)
    {
        this.entityManager      = entityManager;
        this.name               = entityManager.getName();
        this.allResolved        = false;
        this.controller         = controller;
        this.eventManager       = controller.getEventManager();
        this.parserList         = new ArrayList();
        this.generator          = entityManager.getGenerator();
        this.creationEvent      = entityManager.getCreationEventClass();
        this.destructionEvent   = entityManager.getDestructionEventClass();
    }  

    @Override
    public String getName()
    {
        return name;
    }  

    @Override
    public void addParser(EntityParser parser)
    {
       parserList.add(parser);
       // Every parser in the list points back to this manager, which it uses to reach the entity
       // manager, the controller and the creation event class.
       parser.setManager(this);
    }  

    @Override
    public Class getGenerator()
    {
        return generator;
    }

    @Override
    public Class getCreationEvent()
    {
        return creationEvent;
    }
   

    @Override
    public boolean resolveReferences()
    {        
        EntityParser parser;        
        allResolved = true;
        
        for(int ep = 0; ep < parserList.size(); ep++)             
        {            
            parser = (EntityParser) parserList.get(ep);    
            // Parsers that are already resolved are skipped, so a parser's creation event is not
            // scheduled a second time on a later pass.
            if(!parser.isResolved())
            {
                if(!parser.resolveReferences())
                {
                    allResolved = false;        //all MUST be resolved!
                }   
                else
                {
                    parser.setEntityResolved();
                    parser.scheduleCreationEvent();          
                }
            }            
        }
        return allResolved;
    }   
     
    @Override
    public void printUnresolvedReferences()
    {
        EntityParser parser;        
        
        for(int ep = 0; ep < parserList.size(); ep++)             
        {            
            parser = (EntityParser) parserList.get(ep);
            if(!parser.isResolved())
                parser.printUnresolvedReferences();            
        }        
    }

    @Override
    public void destroy(EntityParser parser)
    {
       //remove it from the collection
       parserList.remove(parser);
    }

    @Override
    public EntityManager getEntityManager()
    {
       String key = name;
       // The entity manager is looked up again by name through the scenario rather than taken from
       // the entityManager field.
       return(controller.getScenario().getEntityManager(key));
    }

    @Override
    public ParserController getController()
    {
       return(controller);
    }

    @Override
    public EntityParser getEntityParser(String name)
    {
       EntityParser parser;
       
       for(int ep = 0; ep < parserList.size(); ep++)
       {
          parser = (EntityParser) parserList.get(ep);
          if(name.equals(parser.getName()))
             return(parser);
       }

       return null;
    }

      
   /**
    *Create the parser for this manager
    * 
    *Problematic for those not using the "typical" Dir structure
    */
   @Override
   public EntityParser createEntityParser()
   {
      Class p = makeParserClass(generator.getName());
      if(p == null)
         return(null);
      try
      {
         EntityParser parser = (EntityParser) (p.newInstance());
         parser.setInputSource(controller.getInputSource());
         parser.setManager(this);
         // Entity creation must come before read, because read fills in the entity that
         // readFinished adds to the entity manager.
         parser.createEntity();//default parsers MUST invoke this!
         parser.read();
         // If readFinished resolves the parser, it calls destroy before addParser has run, so
         // nothing is removed; the parser is still added below, and resolveReferences later skips
         // it because it is already resolved.
         parser.readFinished();
         addParser(parser);
         return(parser);
      }
      catch(InstantiationException e)
      {
         Reporter.Error("Unable to instanciate parser class for " + p.getName());
      }
      catch(IllegalAccessException ie)
      {
         Reporter.Error("Initializer or class not accessible, unable to instanciate parser class for " + p.getName());
      }
      return(null);
   }

   /**
    *Return back a Class object representing a parser class in Scenario container
    */   
   protected Class makeParserClass(String className)
   {
      try
      {
         // When no class with the derived name exists, a warning is reported and null is returned,
         // so createEntityParser also returns null.
         String parserName = makeNewParserType(className);     
         return(Class.forName(parserName));
      }
      catch(ClassNotFoundException e)
      {
         Reporter.Warning("No parser for class " + className);
      }
      return null;
   }    

   /**
    *Using convenstion: xyz.standard.Entity -> xyz.parser.standard.EntityParser
    */
   protected String makeNewParserType(String entityClassName)
   {
      // Example: "a.b.c.Radar" gives the unqualified name "Radar" and the package "a.b.c".
      // Dropping the last package segment leaves "a.b", so the result is
      // "a.b.parser.standard.RadarParser". The name must contain at least two dots; with fewer,
      // one of the substring calls gets an index of -1 and throws.
      int lastDot = entityClassName.lastIndexOf('.');
      String unqualifiedName = entityClassName.substring(lastDot + 1, entityClassName.length());
      String packageName = entityClassName.substring(0, lastDot);
      lastDot = packageName.lastIndexOf('.');
      String parserPackageName = packageName.substring(0, lastDot);      
      String parserName = parserPackageName + ".parser.standard." + unqualifiedName + "Parser";
      return(parserName);
   }   
  
}
