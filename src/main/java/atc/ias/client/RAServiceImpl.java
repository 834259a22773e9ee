/*
 * Client-side service that, once started, finds the named server through discovery, casts its
 * controller to RAController and subscribes one receiver to its TCAS advisory, start and end
 * messages. The receiver runs through the service's event scheduler. It advances the TimeManager
 * when one is set, stores the advisory on the matching TCASFlight in the track EntityManager, and
 * reschedules the message as a local TCAS event. Local listeners attach through the three register
 * methods, keyed by event class name. In REPLAY record mode no server subscription is made.
 */
package atc.ias.client;

import atc.common.entity.TCASAdvisory;
import atc.common.entity.TCASFlight;
import atc.ias.events.TCASAdvisoryEvent;
import atc.ias.events.TCASEndEvent;
import atc.ias.events.TCASStartEvent;
import atc.ias.server.RAController;
import atc.ias.server.TCASAdvisoryMessage;
import atc.ias.server.TCASEndMessage;
import atc.ias.server.TCASStartMessage;

import gsdk.entity.EntityManager;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.EventScheduler;
import gsdk.events.SubscriptionID;
import gsdk.middleware.client.ComponentServiceImpl;
import gsdk.middleware.discovery.ComponentDescription;
import gsdk.middleware.discovery.client.DiscoveryService;
import gsdk.middleware.events.RemoteListenerAdapter;
import gsdk.tools.analysis.common.RecordMode;
import gsdk.utilities.Reporter;
import gsdk.utilities.TimeManager;

import java.rmi.RemoteException;

/**
 * Rudimentary RA service.
 */
public class RAServiceImpl extends ComponentServiceImpl implements RAService 
{
	private static final String IAS = "IAS";

	private RAController raController;
	
	/**
	 * Peer receiver of TCAS advisory, start and end messages.
	 */
	private class TCASAdvisoryReceiver extends RemoteListenerAdapter 
	{
		public TCASAdvisoryReceiver(EventScheduler scheduler) throws RemoteException 
		{
			// Names the listener after the enclosing service, e.g. a service named "RA1" gives
			// "RA1/TCASAdvisoryReceiver".
			super(scheduler, name + "/" + "TCASAdvisoryReceiver");
		}

		@Override
		public void internalNotify(EventObject e) 
		{
			// The three checks are independent ifs with the same steps, differing in message class
			// and event type; an event matching none of them is ignored.
			if (e instanceof TCASAdvisoryMessage)
			{
				double timeNow = e.getTime();
				TCASAdvisoryMessage TAM = (TCASAdvisoryMessage)e;
				TCASAdvisory advisory = TAM.getAdvisory();
				
				// timeManager is set only when the service was built with actAsTimeSource, so only
				// then does the message time drive elapsed time.
				if (timeManager != null)
				{
					timeManager.setElapsedTime(timeNow);
				}
				
				String callsign = TAM.getCallsign();
				
				// A callsign the track manager does not hold skips the entity update and debug
				// log, but the local event below is still scheduled.
				TCASFlight tcasEntity = (TCASFlight)trackManager.getEntity(callsign);
				if (tcasEntity!= null)
				{
					Reporter.Debug(getName()+" TCAS Advisory Message received "+e.getTime()+
							       " setting "+advisory.getCallsign()+
							       " altitidue to "+advisory.getAltitude());
				
					tcasEntity.setAdvisory(advisory);
				}
				// Delivers the advisory to listeners added through registerForTCASAdvisoryEvent,
				// stamped with the message time.
				scheduler.scheduleNow(new TCASAdvisoryEvent(advisory, timeNow));
			}
			
			if (e instanceof TCASStartMessage)
			{
				double timeNow = e.getTime();
				TCASStartMessage TSM = (TCASStartMessage)e;
				TCASAdvisory advisory = TSM.getAdvisory();
				
				if (timeManager != null)
				{
					timeManager.setElapsedTime(timeNow);
				}
				
				String callsign = TSM.getCallsign();
				
				TCASFlight tcasEntity = (TCASFlight)trackManager.getEntity(callsign);
				if (tcasEntity!= null)
				{
					Reporter.Debug(getName()+" TCAS Start Message received "+e.getTime()+
							       " setting "+advisory.getCallsign()+
							       " altitidue to "+advisory.getAltitude());
				
					tcasEntity.setAdvisory(advisory);
				}
				scheduler.scheduleNow(new TCASStartEvent(advisory, timeNow));
			}
			
			if (e instanceof TCASEndMessage)
			{
				double timeNow = e.getTime();
				TCASEndMessage TEM = (TCASEndMessage)e;
				TCASAdvisory advisory = TEM.getAdvisory();
				
				if (timeManager != null)
				{
					timeManager.setElapsedTime(timeNow);
				}
				
				String callsign = TEM.getCallsign();
				
				TCASFlight tcasEntity = (TCASFlight)trackManager.getEntity(callsign);
				if (tcasEntity!= null)
				{
					Reporter.Debug(getName()+" TCAS End Message received "+e.getTime()+
							       " setting "+advisory.getCallsign()+
							       " altitidue to "+advisory.getAltitude());
				
					// After an end message the flight is left holding a null advisory.
					tcasEntity.setAdvisory(advisory);
					tcasEntity.setAdvisory(null);
				}
				scheduler.scheduleNow(new TCASEndEvent(advisory, timeNow));
			}
		}
	}

	/**
	 * Null unless the constructor was given actAsTimeSource.
	 */
	private TimeManager timeManager;
	/**
	 * Looks up TCASFlight entities by callsign; also supplies the scenario and time manager at
	 * construction.
	 */
	private EntityManager trackManager;
	
	/**
	 * Constructor for RA.
	 * 
	 * @param name	The name of the RA.
	 * 
	 * @param trackManager			The track entity manager
	 */
	public RAServiceImpl(String name, EntityManager trackManager) 
	{	
		// Defaults to not acting as the time source.
		this(name, trackManager, false, false);
	}
	
	/**
	 * Constructor for RA.
	 * 
	 * @param name	The name of the RA.
	 * 
	 * @param trackManager			The track entity manager
	 * @param actAsTimeSource		Whether to act as the scenario's time source
	 * @param canCoalesce			Not used by this service
	 */
	public RAServiceImpl(String name, EntityManager trackManager, boolean actAsTimeSource, boolean canCoalesce) 
	{	
		// Uses the track manager's scenario, so trackManager must be non-null here.
		super(name, IAS, trackManager.getScenario());
		this.trackManager = trackManager;
		
		if (actAsTimeSource) 
		{
			timeManager = trackManager.getTimeManager();
		}
	}
	
	/**
	 * @return  The subscription identifier.
	 */
	public SubscriptionID registerForTCASAdvisoryEvent(EventListener action) 
	{
		// Keyed by the event class name, matching the TCASAdvisoryEvent the receiver schedules.
		return scheduler.registerForEvent(TCASAdvisoryEvent.class.getName(), action);

	}

	public SubscriptionID registerForTCASStartEvent(EventListener action) 
	{
		return scheduler.registerForEvent(TCASStartEvent.class.getName(), action);

	}

	public SubscriptionID registerForTCASEndEvent(EventListener action) 
	{
		return scheduler.registerForEvent(TCASEndEvent.class.getName(), action);

	}
	/**
	 * @see gsdk.middleware.client.ComponentServiceImpl.start().
	 */
	@Override
	public void start() 
	{
		try 
		{	
			/*
			 * Create a peer receiver of TCAS messages, attach it to my scheduler.
			 */
			TCASAdvisoryReceiver tcasReceiver = new TCASAdvisoryReceiver(scheduler);
			// Enabled in every record mode, including REPLAY, where no server subscription
			// follows.
			enableRemoteListener(tcasReceiver);
			
			if (getRecordMode() != RecordMode.REPLAY) 
			{
				/*
				 * Locate the server and subscribe to its TCAS advisory, start and end messages.
				 */
				ComponentDescription cd = DiscoveryService.lookup(serverName, DiscoveryService.DEFAULT_TIMEOUT);
				// If discovery finds nothing within the timeout, raController stays null, no
				// messages arrive and nothing is logged.
				if (cd != null) 
				{				
					raController = (RAController)cd.mComponentController;
					raController.subscribeTCASAdvisoryMessage(tcasReceiver);
					raController.subscribeTCASStartMessage(tcasReceiver);
					raController.subscribeTCASEndMessage(tcasReceiver);
				}
			}
		
		
		} catch (RemoteException re) 
		{
			// A RemoteException from building the receiver or subscribing is logged, and start
			// returns without retrying.
			Reporter.Error("Remote exception in TrackService constructor", re);
		}
			
			
	}
}
