package atc.ucwp.server.coordination.events.requests;

import atc.coordination.server.AtcCoordinationController;

import gsdk.events.EventListener;
import gsdk.events.EventObject;

import java.rmi.RemoteException;

/**
 * This event listener sends an automated agreement acceptance to the server.
 * It listens for UcwpAutoAgreementAcceptEvents and forwards the agreement dialogue
 */
public class UcwpAutoAgreementAcceptEventListener implements EventListener
{
	private AtcCoordinationController coordinationServer;

	public UcwpAutoAgreementAcceptEventListener(AtcCoordinationController coordinationServer)
	{
		this.coordinationServer = coordinationServer;
	}

	/**
	 * Dialogues whose flight has no manager are skipped. Otherwise the dialogue is sent as set by
	 * the event constructor, and RemoteException propagates.
	 */
	public void notify(EventObject e) throws RemoteException
	{
		UcwpAutoAgreementAcceptEvent uaaae = (UcwpAutoAgreementAcceptEvent) e;
		// must have a manager for remote server
		if (uaaae.agreementDialogue.flightIdentity.getManager() != null)
		{
			// make the agreement dialogue call to remote server
			coordinationServer.makeAgreementDialogue(uaaae.agreementDialogue.toDescription());
		}
	}
}
