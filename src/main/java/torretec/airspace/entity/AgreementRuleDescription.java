/*
 * Serializable copy of every AgreementRule field, filled by WriteDescription and read by Create;
 * logicalConnector carries the rule's logicalOperator.
 */
package torretec.airspace.entity;

import java.io.Serializable;

public class AgreementRuleDescription implements Serializable
{
	public int firstThreshold;
	public String firstOperator;
	public int secondThreshold;
	public String secondOperator;
	public boolean restrictToRfl;
	public int restrictionValue;
	public String logicalConnector;

	public AgreementRuleDescription()
	{
		super();
	}
}
