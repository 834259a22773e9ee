/*
 * Serializable snapshot of an ASAS clearance, filled once in the constructor by reading each
 * getter of the given AsasClearance. The source unit is kept as a Reference built from it, not as
 * the unit object itself. The source, target and instruction fields are final, while the
 * instruction given/confirmed flags and the cancelled flag can still be changed after
 * construction.
 */
package atc.common.asas.clearance.desc;

import atc.common.asas.clearance.AsasClearance;
import atc.common.asas.clearance.AsasInstruction;
import atc.coordination.common.authority.Role;

import gsdk.entity.Reference;

import java.io.Serializable;

public class AsasClearanceDescription implements Serializable
{
	public final Reference sourceUnitReference;
	public final Role sourceRole;
	public final String asasTargetCallsign;
	public final boolean isAsasTargetGiven;
	public final boolean isAsasTargetConfirmed;
	public final AsasInstruction asasInstruction;
	public boolean isAsasInstructionGiven;
	public boolean isAsasInstructionConfirmed;
	public boolean isAsasClearanceCancelled;

	public AsasClearanceDescription(AsasClearance asasClearance)
	{
		sourceUnitReference = new Reference(asasClearance.getSourceUnit());
		sourceRole = asasClearance.getSourceRole();
		asasTargetCallsign = asasClearance.getAsasTargetCallsign();
		isAsasTargetGiven = asasClearance.isAsasTargetGiven();
		isAsasTargetConfirmed = asasClearance.isAsasTargetConfirmed();
		asasInstruction = asasClearance.getAsasInstruction();
		isAsasInstructionGiven = asasClearance.isAsasInstructionGiven();
		isAsasInstructionConfirmed = asasClearance.isAsasInstructionConfirmed();
		isAsasClearanceCancelled = asasClearance.isAsasClearanceCancelled();
	}
}
