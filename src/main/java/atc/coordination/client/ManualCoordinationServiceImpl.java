/*
 * Coordination service that works without any server: it listens for ManualHandoverStateEvent on
 * the database event manager and writes the event's state straight into the flight's handover.
 * isServerConnected is always false and start does nothing, so every handover change arrives
 * through setHandoverState, called directly or from that event.
 */
package atc.coordination.client;

import atc.coordination.client.events.manual.ManualHandoverStateEvent;
import atc.coordination.client.flight.handover.ManualHandoverUpdater;
import atc.coordination.common.authority.AtcAuthority;
import atc.coordination.common.authority.AtcAuthorityFactory;
import atc.fm.entity.Flight;

import gsdk.application.ApplicationContext;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.EventScheduler;
import gsdk.middleware.client.ComponentServiceImpl;

import java.rmi.RemoteException;

public class ManualCoordinationServiceImpl extends ComponentServiceImpl implements ManualCoordinationService
{	
	protected AtcAuthority atcAuthority;
	
	public ManualCoordinationServiceImpl(ApplicationContext context)
	{	super();
		
		EventScheduler scheduler = context.database.getEventManager();
		// The listener field is set before this body runs, because field initializers run right
		// after super(), so a non-null listener is registered here.
		scheduler.registerForEvent(ManualHandoverStateEvent.class.getName(), manualHandoverStateEventListener);
		
		setAtcAuthority();
	}
	
	

	protected void setAtcAuthority()
	{	atcAuthority = AtcAuthorityFactory.createAtcAuthority(getContext());
	}


	
	public AtcAuthority getAtcAuthority()
	{	return atcAuthority;
	}
	
	
	
	public boolean isServerConnected()
	{	return false;
	}
	
	
	
	public void start()
	{	// No remote connections
	}


	
	/** Sets the handover state directly on the flight's handover */
	public void setHandoverState(Flight flight, int handoverState)
	{	ManualHandoverUpdater mhu = (ManualHandoverUpdater)flight.getHandover();
		
		mhu.setHandoverState(handoverState);
	}
	
	
	
    private EventListener manualHandoverStateEventListener = new EventListener()
    {	public void notify(EventObject e) throws RemoteException
    	{	ManualHandoverStateEvent mhe = (ManualHandoverStateEvent)e;
    		setHandoverState(mhe.flight, mhe.handoverState);
    	}
    };
}
