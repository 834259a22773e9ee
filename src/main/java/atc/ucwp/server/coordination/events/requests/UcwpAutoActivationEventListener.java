package atc.ucwp.server.coordination.events.requests;

import atc.coordination.common.authority.AtcAuthority;
import atc.coordination.common.authority.Role;
import atc.coordination.server.AtcCoordinationController;

import torretec.airspace.entity.Unit;

import gsdk.entity.Reference;
import gsdk.events.EventListener;
import gsdk.events.EventObject;

import java.rmi.RemoteException;

/**
 * This event listener generates an request for an automated handover activation of a flight.
 * It listens for UcwpAutoActivationEvents and sends the activation to the remote server
 */
public class UcwpAutoActivationEventListener implements EventListener
{
	private AtcCoordinationController coordinationServer;

	public UcwpAutoActivationEventListener(AtcCoordinationController coordinationServer)
	{
		this.coordinationServer = coordinationServer;
	}

	/**
	 * Flights without a manager are skipped silently. Otherwise the exiting unit, with role 2,
	 * sends the activation naming the entry unit, and RemoteException propagates to the caller.
	 */
	public void notify(EventObject e) throws RemoteException
	{
		// The cast assumes this listener is registered only for UcwpAutoActivationEvent.
		UcwpAutoActivationEvent uaae = (UcwpAutoActivationEvent) e;
		// must have a manager for remote server
		if (uaae.flight.getManager() != null)
		{
			// authority for unit to transfer control 
			AtcAuthority authority = new AtcAuthority(
				new Role(2),
				new Unit[] { uaae.exitingUnit });
			
			// make the handover activation call to remote server
			coordinationServer.sendAct(new Reference(uaae.flight),
				authority.toDescription(),new Reference(uaae.entryUnit));
		}
	}
}
