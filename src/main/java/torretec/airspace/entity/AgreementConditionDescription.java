/*
 * Serializable snapshot of an AgreementCondition, with entities held as References rather than
 * live objects; writeDescription fills it and create rebuilds from it, reading the negation arrays
 * in step with the reference arrays.
 */
package torretec.airspace.entity;

import gsdk.entity.Reference;

import java.io.Serializable;

public class AgreementConditionDescription implements Serializable
{
	public Reference origin;
	public boolean originNegation;
	public Reference destination;
	public boolean destinationNegation;
	public Reference sid;
	public boolean sidNegation;
	public Reference star;
	public boolean starNegation;
	public Reference fixReferences[];
	public boolean fixNegationList[];
	public Reference routeReferences[];
	public boolean routeNegationList[];
	public String conditionName;

    public AgreementConditionDescription()
	{
        super();
	}
}
