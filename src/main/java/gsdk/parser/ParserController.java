/*
 * Builds one ParserManager per entity manager of the scenario's entity controller and keeps them
 * in a list searched by name. It also caches the scenario's controller, event scheduler, projector
 * and time manager so that managers and parsers can reach them through it. createParserManagers
 * must run before getParserManager or resolveReferences can find anything. The input source stored
 * here is handed to every parser that ParserManagerImpl creates, so it has to be set before
 * parsers are created.
 */
package gsdk.parser;

import gsdk.entity.EntityController;
import gsdk.entity.EntityManager;
import gsdk.events.EventScheduler;
import gsdk.geometry.Projector;
import gsdk.scenario.Scenario;
import gsdk.utilities.TimeManager;

import java.util.ArrayList;
import java.util.Iterator;

/**
 *Class to manage parsers for a scenario.
 *
 */
public class ParserController
{
   /**
    * Raw list of ParserManager objects, filled only through addParserManager.
    */
   protected ArrayList managers;
   protected Scenario scenario;
   protected EventScheduler eventManager;
   protected Projector projector;
   protected TimeManager simClock;
   protected EntityController controller;
   /**
    * Read by ParserManagerImpl.createEntityParser and passed to each new parser.
    */
   protected Object inputSource;




   public ParserController(Scenario scenario)
   {
      this.scenario = scenario;
      controller    = scenario.getController();
      eventManager  = scenario.getEventManager();
      projector     = scenario.getProjector();
      managers      = new ArrayList();
      simClock      = scenario.getTimeManager();
   }     

   protected void addParserManager(ParserManager manager)
   {
      managers.add(manager);
   }

   public ParserManager getParserManager(String parserManagerName)
   {
      // Linear search that returns the first manager whose name matches, or null when none does.
      for(int m = 0; m < managers.size(); m++)
      {
         ParserManager manager = (ParserManager) managers.get(m);
         if(parserManagerName.equals(manager.getName()))
            return(manager);
      }

      return null;
   }

   public Iterator getParserManagers() 
   {
      return managers.iterator();
   }

   public Scenario getScenario()
   {
      return(scenario);
   }

   public EventScheduler getEventManager()
   {
      return(eventManager);
   }

   public Projector getProjector()
   {
      return(projector);
   } 

   public TimeManager getTimeManager()
   {
      return(simClock);
   }    

   /**
   *
   *Creates a parser manager for each entity manager of the controller
   */
   public void createParserManagers()
   {    

      // Each call appends a new set of managers, so a second call leaves duplicates and
      // getParserManager keeps returning the earlier ones.
      for(int m = 0; m < controller.getManagerCount(); m++)
      {
         EntityManager manager = controller.getEntityManager(m);
         ParserManager newManager = new ParserManagerImpl(manager, this);
         addParserManager(newManager);
      }  
   } 

   /**
   *
   *Need to pack queue with events, specifically, before a simulation 
   *can proceed
   */
   public boolean resolveReferences()
   {
      ParserManager manager = null;
      boolean result = true;
      Iterator itManagers = managers.iterator();
      // The loop does not stop at the first failure, so every manager still gets to resolve its
      // parsers and schedule their creation events.
      while(itManagers.hasNext())
      {        
         manager = (ParserManager) itManagers.next();
         if(!manager.resolveReferences())
         {
            result = false;
         }
      }

      return(result);
   }

   public Object getInputSource()
   {
         return (inputSource);
   }
   
   public void setInputSource(Object object)
   {
         inputSource = object;
   }

}
