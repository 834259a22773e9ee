package atc.coordination.common.agreements.values.desc;

import atc.coordination.common.agreements.values.AgreementValue;
import atc.coordination.common.agreements.values.CopValue;

import gsdk.entity.EntityController;
import gsdk.entity.Reference;

/**
 * Serializable description of CopValue.
 */
public class CopValueDescription implements AgreementValueDescription
{
	public final Reference copReference; // null if the value has no cop
	public final String copName;
	
	/**
	 * Constructs a description of a CopValue.
	 * 
	 * @param copValue to describe.
	 */
	public CopValueDescription(CopValue copValue)
	{
		// The cop is held as a Reference so the description can be serialized; a value without a
		// cop keeps a null reference rather than a Reference to nothing.
		copReference = (copValue.cop != null) ? new Reference(copValue.cop) : null;
		copName = copValue.copName;
	}
	
	/**
	 * @see AgreementValueDescription#getAgreementKind()
	 */
	public String getAgreementKind()
	{
		return "COP";
	}
	
	/**
	 * @see AgreementValueDescription#toAgreementValue(EntityController)
	 */
	public AgreementValue toAgreementValue(EntityController entityController)
	{
		// CopValue is handed this whole description together with the controller its reference has
		// to resolve to.
		return new CopValue(entityController, this);
	}
}
