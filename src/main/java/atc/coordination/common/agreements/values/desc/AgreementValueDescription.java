package atc.coordination.common.agreements.values.desc;

import atc.coordination.common.agreements.values.AgreementValue;

import gsdk.entity.EntityController;

import java.io.Serializable;

/**
 * Serializable description of an agreement value.
 */
public interface AgreementValueDescription extends Serializable
{
	/**
	 * @return a string that describes the kind of agreement explained by this value.
	 */
	public String getAgreementKind();
	
	/**
	 * @param entityController that the value's entity references resolve to.
	 * @return the agreement value held in this description.
	 */
	public AgreementValue toAgreementValue(EntityController entityController);
}
