package gsdk.observer;

import gsdk.aws.panel.AwsPanelManager;
import gsdk.entity.EntityController;
import gsdk.geometry.Projector;
import gsdk.scenario.Scenario;

/** This object is a data source that gets its information from a remote source. Sub classes process the 
 *  messages and hold the formatted and binary message forms. If a reply is required this should be handled 
 *  by sub class specific code.
 */
public abstract class RemoteDataSource extends Thread
{
   /**
    * Both message forms start null and stay null until a subclass assigns them, so the two getters
    * below can return null before the first message is processed.
    */
   protected FormattedMessage       FormattedMsg;          // This is the formatted message
   protected BinaryMessage          UnformattedMsg;        // This is the binary message
   EntityObserverController         ObserverController;    // Used for controling observers
   EntityController                    Controller;            // Used for entity access
   Scenario                         Database;              // The scenario
   AwsPanelManager                  panelManager;          // Used when creating graphic display objects

   
   // Constructor sets up the observer controller and stores the scenario, its entity controller and the 
   // panel manager. The message objects are not created because they depend on the application.

   public RemoteDataSource(Scenario Database, AwsPanelManager panelManager)  
   {
      // Each data source owns its own observer controller; managers must be registered through
      // AddObserverManager before AddObserver or GetObserver by manager name can find them.
      ObserverController = new EntityObserverController();
      // The controller is read from the scenario once here; GetProjector, by contrast, asks the
      // scenario on every call.
      this.Controller = Database.getController();
      this.Database = Database;
      this.panelManager = panelManager;
      FormattedMsg = null;    
      UnformattedMsg = null;    
   }

   // This method, shich needs to be implimented for all sub classes, effectively 
   // becomes this data source. All external messages are send and recived though this method.
   //
   public abstract void ProcessMessage(BinaryMessage Message);

   /**
    * Synchronized together with AddObserver so registrations from different threads do not
    * interleave; the lookup methods are not synchronized.
    */
   public synchronized void AddObserverManager(EntityObserverManager Manager) 
   {
      ObserverController.AddObserverManager(Manager);
   }
    
        

   public synchronized void AddObserver(String ManagerName, EntityObserver Obs)
   {
      // The lookup result is used without a null check, so ManagerName must name a manager that is
      // already registered.
      EntityObserverManager Manager = ObserverController.GetObserverManager(ManagerName);
      Manager.AddObserver(Obs);
   }
            
        
   public EntityObserverManager GetObserverManager (String Name) 
   {
      return ObserverController.GetObserverManager(Name);
   }
    
        
   public EntityObserver GetObserver(EntityObserverManager Manager, String Name)
   {
      return Manager.GetObserver(Name);
   }
    
        

   public EntityObserver GetObserver(String ManagerName, String Name) 
   {
      // Same precondition as AddObserver: ManagerName must name a registered manager.
      EntityObserverManager Manager = ObserverController.GetObserverManager(ManagerName);
      return Manager.GetObserver(Name);
   }
    
   /** A method to return the entity controler*/
   public EntityController GetEntityController()  
   {
      return Controller;
   }

   /** A method to return the scenario*/
   public Scenario GetScenario() 
   {
      return Database;
   }


   /** A method to return the scenario's projector*/
   public Projector GetProjector() 
   {
      return Database.getProjector();
   }

   /** provides access to the panel manager so that the data source can access the distpay 
    * for object initiation*/
   public AwsPanelManager GetPanelManager()
   {
      return(panelManager); 
   }
        
   /** Returns the formated message form*/
   public FormattedMessage GetFormattedMessage()
   {
      return FormattedMsg;
   }
   
   /** Returns the binary unformated message form*/
   public BinaryMessage GetBinaryMessage()
   {
      return UnformattedMsg;
   }

}
