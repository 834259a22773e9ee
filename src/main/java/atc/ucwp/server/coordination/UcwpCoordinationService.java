/*
 * Adds two operations to the common coordination service: moving a flight from one unit to
 * another, and forwarding an agreement dialogue.
 */
package atc.ucwp.server.coordination;

import atc.coordination.client.CoordinationServiceCommon;
import atc.coordination.common.dialogues.AgreementDialogue;
import atc.fm.entity.Flight;

import torretec.airspace.entity.Unit;

public interface UcwpCoordinationService extends CoordinationServiceCommon
{
	public void transfer(Flight f,Unit currentUnit,Unit toUnit);
	/** blind acceptance of correct agreement */
	public void makeAgreementDialogue(AgreementDialogue ag);
}
