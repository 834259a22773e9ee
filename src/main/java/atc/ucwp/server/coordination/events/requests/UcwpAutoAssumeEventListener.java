package atc.ucwp.server.coordination.events.requests;

import atc.coordination.common.authority.AtcAuthority;
import atc.coordination.common.authority.Role;
import atc.coordination.common.dialogues.HandoverDialogue;
import atc.coordination.server.AtcCoordinationController;

import torretec.airspace.entity.Unit;

import gsdk.events.EventListener;
import gsdk.events.EventObject;

import java.rmi.RemoteException;

/**
 * This event listener generates a handover request.
 * It listens for UcwpAutoAssumeEvents and sets up the appropriate handover dialogue
 */
public class UcwpAutoAssumeEventListener implements EventListener
{
	private AtcCoordinationController coordinationServer;

	public UcwpAutoAssumeEventListener(AtcCoordinationController coordinationServer)
	{
		this.coordinationServer = coordinationServer;
	}

	/**
	 * Unlike the activation listener, this one uses role 0, dialogue code 3 and
	 * makeHandoverDialogue rather than sendAct. Flights without a manager are skipped.
	 */
	public void notify(EventObject e) throws RemoteException
	{
		UcwpAutoAssumeEvent uaae = (UcwpAutoAssumeEvent) e;

		// must have a manager for remote server
		if (uaae.flight.getManager() != null)
		{
			// authority of the exiting unit
			AtcAuthority authority = new AtcAuthority(
				new Role(0),
				new Unit[] { uaae.exitingUnit });

			// dialogue for remote request to handover response
			HandoverDialogue handoverDialogue = new HandoverDialogue(uaae.flight,authority,
				uaae.exitingUnit,uaae.entryUnit,3);

			// make the handover dialogue call to remote server
			coordinationServer.makeHandoverDialogue(handoverDialogue.toDescription());
		}
	}
}
