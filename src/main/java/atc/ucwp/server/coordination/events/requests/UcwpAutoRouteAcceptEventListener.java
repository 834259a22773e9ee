package atc.ucwp.server.coordination.events.requests;

import atc.coordination.server.AtcCoordinationController;

import gsdk.events.EventListener;
import gsdk.events.EventObject;

import java.rmi.RemoteException;

/**
 * This event listener automatically generates a route acceptance message to the server.
 * It listens for UcwpAutoRouteAcceptEvents 
 */
public class UcwpAutoRouteAcceptEventListener implements EventListener
{
	private AtcCoordinationController coordinationServer;

	public UcwpAutoRouteAcceptEventListener(AtcCoordinationController coordinationServer)
	{
		this.coordinationServer = coordinationServer;
	}

	/**
	 * Dialogues whose flight has no manager are skipped. Otherwise the dialogue is sent as set by
	 * the event constructor, and RemoteException propagates.
	 */
	public void notify(EventObject e) throws RemoteException
	{
		UcwpAutoRouteAcceptEvent uarae = (UcwpAutoRouteAcceptEvent) e;

		// must have a manager for remote server
		if (uarae.routeDialogue.flightIdentity.getManager() != null)
		{
			// make the route acceptance dialogue call to remote server
			coordinationServer.makeRouteDialogue(uarae.routeDialogue.toDescription());
		}
	}
}
