/*
 * Keeps local HeavenlyBody entities in step with a remote GRAVITY server. The constructor captures
 * the scenario's entity controller, which both inner receivers and updatePlanet rely on. Start
 * then builds and enables the two receivers, looks the server up through discovery and subscribes
 * them to planet and planet-track messages. Each incoming message resolves the referenced bodies
 * locally, creating any that are not yet known through their entity manager. A planet message then
 * applies a full state update, while a track message only sets positions.
 */
package solar.gravity.client;

import gsdk.entity.EntityController;
import gsdk.entity.EntityManager;
import gsdk.entity.Reference;
import gsdk.events.EventObject;
import gsdk.geometry.Position;
import gsdk.middleware.client.ComponentServiceImpl;
import gsdk.middleware.discovery.ComponentDescription;
import gsdk.middleware.discovery.client.DiscoveryService;
import gsdk.middleware.events.RemoteListenerAdapter;
import gsdk.scenario.Scenario;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;

import solar.gravity.entity.HeavenlyBody;
import solar.gravity.server.GRAVITYController;
import solar.gravity.server.PlanetMessage;
import solar.gravity.server.PlanetTrackMessage;

/**
 * GravitySimService Implementation - locates to an associated GRAVITY server
 */
public class GravitySimServiceImpl extends ComponentServiceImpl implements GravitySimService
{
    private GRAVITYController   server;
	private EntityController    controller;

	public class PlanetReceiver extends RemoteListenerAdapter {
		
		public PlanetReceiver ( ) throws RemoteException
		{
			// Events are scheduled on the controller's event manager, so controller must already
			// be set by the outer constructor before any receiver is built.
			setEventScheduler(controller.getEventManager());			
		}
		
        @Override
		public  void    internalNotify(EventObject e)
		{
			PlanetMessage           message = (PlanetMessage) e;
			
			Reference               reference = message.getPlanet();
			
			HeavenlyBody            body = (HeavenlyBody) reference.resolve(controller);
			
            // A reference that does not resolve is a body this client has not seen yet, so it is
            // created under the manager and entity names the reference carries.
            if (body == null)
            {
                EntityManager   manager = controller.getEntityManager(reference.getManagerName());

                body = (HeavenlyBody) manager.createEntity(reference.getEntityName());
            }
                        
	        body.updateState(message.getPlanetDescription());
		}
	}

	
	public class PlanetTrackReceiver extends RemoteListenerAdapter {
		
		public PlanetTrackReceiver ( ) throws RemoteException
		{
			setEventScheduler(controller.getEventManager());			
		}
		
        @Override
		public  void    internalNotify(EventObject e)
		{
			PlanetTrackMessage      message = (PlanetTrackMessage) e;
			
			int                     tracks = message.getNoTracks();
			
			// Index t pairs the t-th planet reference with the t-th track position; a message with
			// zero tracks changes nothing.
			for (int t=0; t<tracks; t++)
			{
			    updatePlanet(message.getPlanet(t), message.getTrack(t));
			}
		}	
	}
	
    private void updatePlanet(Reference reference, Position position)
	{  
        HeavenlyBody            planet = (HeavenlyBody) reference.resolve(controller);
        
       	if (planet == null)
       	{
       	    EntityManager   manager = controller.getEntityManager(reference.getManagerName());
       	    
       	    planet = (HeavenlyBody) manager.createEntity(reference.getEntityName());
       	}

       	planet.setPosition(position);
	}

   	/**
	 * Create the GRAVITY simulator service
	 * 
	 * @param    name   the name of the simulator.
	 * @param    database the local simulator scenario
	 */
    public GravitySimServiceImpl(String name, Scenario database)
    {
    	super(name, "GRAVITY", database);
    	
       	controller = database.getController();
    }
        
	/**
	 * Start the GRAVITY simulator service
	 */
    @Override
    public	void	start()
	{
	    // Create the local message processors
		try
		{
            PlanetReceiver      planetProcessor = new PlanetReceiver();
            
    		enableRemoteListener(planetProcessor);

            PlanetTrackReceiver      trackProcessor = new PlanetTrackReceiver();
            
    		enableRemoteListener(trackProcessor);

    		ComponentDescription    cd = DiscoveryService.lookup(serverName, DiscoveryService.DEFAULT_TIMEOUT);
            // If discovery returns no description, the receivers stay enabled but are never
            // subscribed, and server stays unset.
            if (cd != null)
            {
                server = (GRAVITYController) cd.mComponentController;
    
                server.subscribePlanetMessage(planetProcessor);
                server.subscribePlanetTrackMessage(trackProcessor);
            }
        }
        catch (RemoteException re)
        {
            Reporter.Error("Remote exception in GravitySimService constructor");
        }
	}
}
