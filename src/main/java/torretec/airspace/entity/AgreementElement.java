/*
 * Pairs a named set of AgreementConditions with an ordered list of AgreementRules and turns a
 * requested flight level into the level this element gives. The applicableFlightLevel method first
 * looks for any condition matching the flight plan, then asks the rules in order and returns the
 * first value other than -675. WriteDescription and Create convert to and from
 * AgreementElementDescription, passing each condition and rule to its own description methods.
 */
package torretec.airspace.entity;

import torretec.ifpl.entity.FlightPlan;

import gsdk.entity.EntityController;
import gsdk.utilities.Reporter;

import java.util.ArrayList;
import java.util.List;

public class AgreementElement
{

	/**
	 * Untyped lists holding AgreementCondition and AgreementRule objects, cast back at each use,
	 * and kept in insertion order, which decides rule priority.
	 */
	private List agreementConditions;
	private List agreementRules;
	private String name;

	public AgreementElement()
	{
		agreementRules = new ArrayList();
		agreementConditions = new ArrayList();
	}

	/**
	 * Keeps the given lists themselves, so later changes made through the caller's references also
	 * change this element.
	 */
	public AgreementElement(String name, List conditions, List agreementRules)
	{
		this.name = name;
		agreementConditions = conditions;
		this.agreementRules = agreementRules;
	}

	/**
	 * Writes conditions and rules in list order, each into a fresh description object.
	 */
	public void WriteDescription(AgreementElementDescription description)
	{
		description.name = name;
		description.conditions = new AgreementConditionDescription[agreementConditions.size()];
		for(int c = 0; c < description.conditions.length; c++)
		{
			AgreementConditionDescription conditionDescription = new AgreementConditionDescription();
			AgreementCondition condition = (AgreementCondition)agreementConditions.get(c);
			condition.writeDescription(conditionDescription);
			description.conditions[c] = conditionDescription;
		}

		description.rules = new AgreementRuleDescription[agreementRules.size()];
		for(int i = 0; i < description.rules.length; i++)
		{
			AgreementRuleDescription ruleDescription = new AgreementRuleDescription();
			AgreementRule rule = (AgreementRule)agreementRules.get(i);
			rule.WriteDescription(ruleDescription);
			description.rules[i] = ruleDescription;
		}

	}

	/**
	 * Appends to the current lists rather than replacing them, so calling it on a populated
	 * element adds duplicates. The description's conditions and rules arrays must be non-null.
	 */
	public void Create(AgreementElementDescription description, EntityController ec)
	{
		name = description.name;
		for(int c = 0; c < description.conditions.length; c++)
		{
			AgreementConditionDescription conditionDescription = description.conditions[c];
			AgreementCondition condition = new AgreementCondition();
			condition.create(conditionDescription, ec);
			agreementConditions.add(condition);
		}

		for(int i = 0; i < description.rules.length; i++)
		{
			AgreementRuleDescription ruleDescription = description.rules[i];
			AgreementRule rule = new AgreementRule();
			rule.Create(ruleDescription);
			agreementRules.add(rule);
		}

	}

	/**
	 * Returns a new array on each call, but it holds the same rule objects as the list.
	 */
	public AgreementRule[] getRules()
	{
		AgreementRule result[] = new AgreementRule[agreementRules.size()];
		for(int i = 0; i < result.length; i++)
		{
			AgreementRule rule = (AgreementRule)agreementRules.get(i);
			result[i] = rule;
		}

		return result;
	}

	/**
	 * Like getRules, this builds a new array of the same condition objects.
	 */
	public AgreementCondition[] getConditions()
	{
		AgreementCondition result[] = new AgreementCondition[agreementConditions.size()];
		for(int i = 0; i < result.length; i++)
		{
			AgreementCondition condition = (AgreementCondition)agreementConditions.get(i);
			result[i] = condition;
		}

		return result;
	}

	public String getName()
	{
		return name;
	}

	/**
	 * A single matching condition is enough, since conditions combine by OR while constraints
	 * inside one condition combine by AND. An empty condition list returns -675. Example: with
	 * rules "if ( RFL > 300 ) : 290" then "if ( true ) : RFL", an RFL of 350 gives 290, and an RFL
	 * of 250 fails the first rule and gets 250 from the second.
	 */
	public int applicableFlightLevel(int RFL, FlightPlan ifpl)
	{
		boolean conditionMatches = false;
		for(int c = 0; c < agreementConditions.size(); c++)
		{
			AgreementCondition condition = (AgreementCondition)agreementConditions.get(c);
			if(!condition.matches(ifpl))
				continue;
			conditionMatches = true;
			break;
		}

		if(conditionMatches)
		{
			Reporter.Debug((new StringBuilder()).append("Applicable agreement: ").append(toString()).toString());
			for(int i = 0; i < agreementRules.size(); i++)
			{
				AgreementRule rule = (AgreementRule)agreementRules.get(i);
				int fl = rule.getApplicableRFLValue(RFL);
				// -675 is the value a rule returns when it does not apply, so the loop moves on to
				// the next rule.
				if(fl != -675)
					return fl;
			}

			// Reached only when a condition matched but no rule gave a value; this case is logged,
			// while a non-matching element returns quietly.
			Reporter.Message((new StringBuilder()).append("No rule matches for RFL : ").append(RFL).toString());
			Reporter.Message((new StringBuilder()).append("Agreement element : ").append(toString()).toString());
			return -675;
		} else
		{
			return -675;
		}
	}

	/**
	 * Puts each condition and rule on its own tab-indented line after the Id.
	 */
	public String toString()
	{
		StringBuffer temp = new StringBuffer();
		temp.append((new StringBuilder()).append("Id : ").append(name).toString());
		for(int c = 0; c < agreementConditions.size(); c++)
		{
			AgreementCondition condition = (AgreementCondition)agreementConditions.get(c);
			temp.append((new StringBuilder()).append("\n\tCondition : ").append(condition.toString()).toString());
		}

		for(int i = 0; i < agreementRules.size(); i++)
		{
			AgreementRule rule = (AgreementRule)agreementRules.get(i);
			temp.append((new StringBuilder()).append("\n\tRule : ").append(rule.toString()).toString());
		}

		return temp.toString();
	}

}
