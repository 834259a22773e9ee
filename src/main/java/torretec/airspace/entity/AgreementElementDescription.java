/*
 * Serializable form of an AgreementElement: its name plus condition and rule descriptions in list
 * order.
 */
package torretec.airspace.entity;

import java.io.Serializable;

public class AgreementElementDescription implements Serializable
{
	public AgreementConditionDescription conditions[];
	public AgreementRuleDescription rules[];
	public String name;

    public AgreementElementDescription()
	{
        super();
	}
}
