/*
 * Decides whether a requested flight level passes up to two comparisons with thresholds and, if it
 * does, which level to return. With no operators the rule always applies, with only the first
 * operator that test decides, and with both, logicalOperator joins the two tests. On success the
 * result is the requested level itself if restrictToRfl is set, else restrictionValue, and
 * otherwise -675. Create and WriteDescription copy every field to and from
 * AgreementRuleDescription.
 */
package torretec.airspace.entity;

public class AgreementRule 
{
	
	/**
	 * A fresh rule has both operators null, so it applies to every level until an operator is set.
	 */
	private int firstThreshold = -675;
	private String firstOperator = null;
	private int secondThreshold = -675;
	private String secondOperator = null;
	/**
	 * Read only when both operators are set, and it must then equal AND or OR for the rule to
	 * apply.
	 */
	private String logicalOperator;
	private boolean restrictToRfl;
	private int restrictionValue;
	/**
	 * Operators and connectors are compared with equals, so any string with the same text works.
	 */
	public static String AND = "AND";
	public static String OR = "OR";
	public static String GREATER = ">";
	public static String GREATER_OR_EQUAL = ">=";
	public static String SMALLER = "<";
	public static String SMALLER_OR_EQUAL = "<=";
	public static String EQUAL = "=";
	
	public AgreementRule()
	{
	}
	
	public String getFirstOperator()
	{
		return firstOperator;
	}
	
	public int getFirstThreshold()
	{
		return firstThreshold;
	}
	
	public int getRestrictionValue()
	{
		return restrictionValue;
	}

	/**
	 * Example: with restrictToRfl false and restrictionValue 290, any requested level yields 290,
	 * while with restrictToRfl true a level of 350 yields 350.
	 */
	private int getRFLValue(int RFL)
	{
		if(restrictToRfl)
			return RFL;
		else
			return restrictionValue;
	}

	public String getSecondOperator()
	{
		return secondOperator;
	}
	
	public int getSecondThreshold()
	{
		return secondThreshold;
	}
	
	public boolean isRestrictToRfl()
	{
		return restrictToRfl;
	}
	
	/**
	 * Tests value against threshold in that order: GREATER with value 350 and threshold 300 is
	 * true. An operator text other than the five constants gives false.
	 */
	private boolean ruleApplies(String operator, int value, int threshold)
	{		
		if(operator.equals(GREATER))
		{
			if(value > threshold)
				 return true;
		}
		else if(operator.equals(GREATER_OR_EQUAL))
		{
			if(value >= threshold)
				 return true;
		}
		else if(operator.equals(SMALLER))
		{
			if(value < threshold)
				 return true;
		}
		else if(operator.equals(SMALLER_OR_EQUAL))
		{
			if(value <= threshold)
				 return true;
		}
		else if(operator.equals(EQUAL))
		{
			if(value == threshold)
				 return true;
		}
		return false;	
	}
	
	/**
	 * Example: first ">=" 200 and second "<" 300 joined by AND, with restrictionValue 250: an RFL
	 * of 280 gives 250 and an RFL of 310 gives -675, while with OR an RFL of 310 gives 250. A rule
	 * with only secondOperator set matches no branch and returns -675.
	 */
	public int getApplicableRFLValue(int RFL)
	{
		if((firstOperator == null) && (secondOperator == null))
			return getRFLValue(RFL);
		else if((firstOperator != null) && (secondOperator == null))
		{
			if(ruleApplies(firstOperator, RFL, firstThreshold))
				return getRFLValue(RFL);
		}
		else if((firstOperator != null) && (secondOperator != null))
		{
			// A connector other than AND or OR matches neither branch, so the rule returns -675.
			if(logicalOperator.equals(AND))
			{
				if(ruleApplies(firstOperator, RFL, firstThreshold) && ruleApplies(secondOperator, RFL, secondThreshold))
					return getRFLValue(RFL);
			}
			else if(logicalOperator.equals(OR))
			{
				if(ruleApplies(firstOperator, RFL, firstThreshold) || ruleApplies(secondOperator, RFL, secondThreshold))
					return getRFLValue(RFL);
			}
		}
		return -675;
	}
	
	public void setFirstOperator(String firstOperator)
	{
		this.firstOperator = firstOperator;
	}
	
	public void setFirstThreshold(int firstThreshold)
	{
		this.firstThreshold = firstThreshold;
	}
	
	public void setRestrictionValue(int restrictionValue)
	{
		this.restrictionValue = restrictionValue;
	}
	
	public void setRestrictToRfl(boolean restrictToRfl)
	{
		this.restrictToRfl = restrictToRfl;
	}
	
	public void setSecondOperator(String secondOperator)
	{
		this.secondOperator = secondOperator;
	}
	
	public void setSecondThreshold(int secondThreshold)
	{
		this.secondThreshold = secondThreshold;
	}

	public void Create(AgreementRuleDescription description)
	{
		firstThreshold = description.firstThreshold;
		firstOperator = description.firstOperator;
		secondThreshold = description.secondThreshold;
		secondOperator = description.secondOperator;
		restrictionValue = description.restrictionValue;
		restrictToRfl = description.restrictToRfl;
		logicalOperator = description.logicalConnector;
	}

	public void WriteDescription(AgreementRuleDescription description)
	{
		description.firstThreshold = firstThreshold;
		description.firstOperator = firstOperator;
		description.secondThreshold = secondThreshold;
		description.secondOperator = secondOperator;
		description.logicalConnector = logicalOperator;
		description.restrictionValue = restrictionValue;
		description.restrictToRfl = restrictToRfl;
	}

	/**
	 * Example: the AND rule above prints "if ( RFL >= 200 AND RFL < 300 ) : 250", and a rule
	 * without operators that keeps the RFL prints " if ( true ) : RFL".
	 */
	public String toString()
	{
		StringBuffer temp = new StringBuffer();
		if(firstOperator != null)
		{
			temp.append((new StringBuilder()).append("if ( RFL ").append(firstOperator).toString());
			temp.append((new StringBuilder()).append(" ").append(firstThreshold).toString());
			if(secondOperator != null)
			{
				temp.append((new StringBuilder()).append(" ").append(logicalOperator).toString());
				temp.append((new StringBuilder()).append(" RFL ").append(secondOperator).toString());
				temp.append((new StringBuilder()).append(" ").append(secondThreshold).toString());				
			}
			
			temp.append(" ) ");
		}
		else
			temp.append(" if ( true ) ");
		if(restrictToRfl)
			temp.append(": RFL");
		else
			temp.append((new StringBuilder()).append(": ").append(restrictionValue).toString());
		return temp.toString();
	}

	/**
	 * The connector accessors read and write the logicalOperator field, matching the description's
	 * logicalConnector field.
	 */
	public String getLogicalConnector() {
		return logicalOperator;
	}

	public void setLogicalConnector(String logicalConnector) {
		this.logicalOperator = logicalConnector;
	}
	

}
