/*
 * Parses an ACE 2004B constraint XML element into an Agreement. read() collects a reference to the
 * constrained fix, one AgreementConditionReference per ApplicationCondition element and one
 * AgreementRule per Restriction element, and keeps them in fields. resolveReferences() must run
 * after read(): it resolves the fix and the conditions against the entity controller and, only
 * when all of them resolve, attaches a single AgreementElement holding every condition and rule.
 * Unsupported or malformed input is reported through Reporter, and parsing continues instead of
 * failing. printUnresolvedReferences() repeats the resolution in order to report what is still
 * missing.
 */
package eec.storia.parser.ace2004b.constraint;

import torretec.airspace.entity.Agreement;
import torretec.airspace.entity.AgreementCondition;
import torretec.airspace.entity.AgreementElement;
import torretec.airspace.entity.AgreementRule;
import torretec.airspace.entity.Fix;
import torretec.airspace.parser.AgreementConditionReference;

import eec.storia.parser.constraint.ConstraintParser;
import eec.storia.xml.parser.ParsingUtilities;

import gsdk.entity.EntityController;
import gsdk.entity.Reference;
import gsdk.parser.xml.XMLUtilities;
import gsdk.parser.xml.XmlEntityParser;
import gsdk.utilities.Reporter;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Implementation of the ConstraintParser for ACE 2004B Format
 */
public class ConstraintParserImpl extends XmlEntityParser implements
		ConstraintParser {
	private static final String CONSTRAINT_NAME_TOKEN = "constraint_name";
	private static final String LEVEL_TYPE_TOKEN = "level_type";
	private static final String RFL_TOKEN = "RFL";

	private static final String OBJECT_REF_TOKEN = "Constraint_referTo_reference_object_name";
	private static final String POINT_TOKEN = "Point";
	private static final String RB_TOKEN = "RangeBearing";
	private static final String REF_OBJECT_NAME_TOKEN = "reference_object_name";

	private static final String RESTRICTION_TAG = "Restriction";
	private static final String APPLIC_COND_TAG = "ApplicationCondition";
	private static final String ADEP_REF_TOKEN = "ApplicationCondition_referTo_adep";
	private static final String ADEP_GRP_TOKEN = "ApplicationCondition_referTo_adep_group";
	private static final String ADES_REF_TOKEN = "ApplicationCondition_referTo_ades";
	private static final String ADES_GRP_TOKEN = "ApplicationCondition_referTo_ades_group";
	private static final String SID_REF_TOKEN = "ApplicationCondition_referTo_sid";
	private static final String STAR_REF_TOKEN = "ApplicationCondition_referTo_star";
	private static final String AIRWAY_REF_TOKEN = "ApplicationCondition_referTo_airway";
	private static final String POINT_REF_TOKEN = "ApplicationCondition_referTo_point";

	private static final String ADEP_TOKEN = "adep";
	private static final String ADES_TOKEN = "ades";
	private static final String SID_TOKEN = "sid";
	private static final String STAR_TOKEN = "star";
	private static final String AIRWAY_TOKEN = "airway";
	private static final String POINT_NAME_TOKEN = "point";

	private static final String FIRST_OP_TOKEN = "first_operator";
	private static final String FIRST_THRESHOLD_TOKEN = "first_level_threshold";
	private static final String SECOND_OP_TOKEN = "second_operator";
	private static final String SECOND_THRESHOLD_TOKEN = "second_level_threshold";
	private static final String IN_OUT_TOKEN = "in_out_of_interval";
	private static final String RESTRICT_TO_ENTITY_TOKEN = "restrict_to_entity";
	private static final String RESTRICTION_FL_TOKEN = "restriction_level";

	private static final String EQUAL_TOKEN = "=";
	private static final String GREATER_TOKEN = ">";
	private static final String GREATER_OR_EQUAL_TOKEN = ">=";
	private static final String SMALLER_TOKEN = "<";
	private static final String SMALLER_OR_EQUAL_TOKEN = "<=";

	private static final String AIRSPACE_ENV_TAG = "AirspaceEnv";

	/**
	 * Reference to the constrained fix; it stays null when the referring element is missing or is
	 * neither a Point nor a RangeBearing, and resolution then skips the fix.
	 */
	private Reference _fixRef;
	/**
	 * One AgreementConditionReference per ApplicationCondition element, in document order; the
	 * list index becomes part of each resolved condition's name.
	 */
	private List _conditionRefs;
	/**
	 * One AgreementRule per Restriction element, passed as a whole to the AgreementElement built
	 * during resolution.
	 */
	private List _rules;

	/**
	 * @see XmlEntityParser#read()
	 */
	@Override
	public void read() {

		String name = XMLUtilities.getAttributeValue(_element,
				CONSTRAINT_NAME_TOKEN);
		// The reference to this entity is keyed by the constraint name together with the manager's
		// name.
		thisEntity = new Reference(name, manager.getName());
		entity.setName(name);

		// Only flight level restrictions (RFL type) at fixes
		// (object_type == Point || RangeBearing) are supported.

		// Check to which entity it applies
		if (!XMLUtilities.hasAttribute(_element, LEVEL_TYPE_TOKEN)) {
			// A missing or non-RFL level_type is only reported; the constraint is still read as a
			// flight level restriction.
			Reporter.Message("[PARSER] : Only flight level restrictions are implemented. Problem in Constraint "
					+ name);
		} else {
			String type = XMLUtilities.getAttributeValue(_element,
					LEVEL_TYPE_TOKEN);
			if (!type.equals(RFL_TOKEN))
				Reporter.Message("[PARSER] : Only RFL restrictions are implemented. Problem in Constraint "
						+ name);
		}

		// Get the object this constraint is referring to
		Element object = XMLUtilities.getChildElement(_element,
				OBJECT_REF_TOKEN);
		// Any object_type other than Point or RangeBearing, or no referring element at all, leaves
		// _fixRef null.
		if (object == null
				|| !(XMLUtilities.getAttributeValue(object, "object_type")
						.equals(POINT_TOKEN) || XMLUtilities
						.getAttributeValue(object, "object_type").equals(
								RB_TOKEN))) {
			Reporter.Message("[PARSER] : Agreements only apply at Fixes - Problem in Constraint "
					+ name);
		} else {
			String pointName = XMLUtilities.getAttributeValue(object,
					REF_OBJECT_NAME_TOKEN);
			// Names starting with a digit are referenced with a '*' prefix
			if (Character.isDigit(pointName.charAt(0)))
				pointName = "*" + pointName;

			// Example: a point named 5010N becomes the fix reference *5010N, while ABC stays ABC.
			_fixRef = new Reference(pointName, "FIX");
		}

		// Then read the Application Conditions
		readApplicationConditions();

		// Finally read the restrictions, and create one rule per restriction
		readRestrictions();
	}

	/**
	 * Builds _conditionRefs from every ApplicationCondition element below the constraint element;
	 * getElementsByTagName searches all descendants, not only direct children. Each element child
	 * of a condition adds one criterion to that condition, and text or comment nodes are skipped.
	 */
	private void readApplicationConditions() {

		// Get the Application conditions
		NodeList conditions = _element.getElementsByTagName(APPLIC_COND_TAG);
		if (conditions == null)
			return;

		_conditionRefs = new ArrayList();

		// Build AgreementCondition for each tag
		for (int i = 0; i < conditions.getLength(); i++) {
			AgreementConditionReference conditionRef = new AgreementConditionReference();

			Element condition = (Element) conditions.item(i);
			NodeList children = condition.getChildNodes();
			for (int j = 0; j < children.getLength(); j++) {
				Node child = children.item(j);
				if (child.getNodeType() != Node.ELEMENT_NODE)
					continue;

				// Departure and destination airports are also passed to
				// ParsingUtilities.addReferencedAirport, together with the AirspaceEnv element
				// that is a child of the constraint element's grandparent, before the AIRPORT
				// reference is stored.
				if (child.getNodeName().equals(ADEP_REF_TOKEN)) {
					String adepName = XMLUtilities.getAttributeValue(
							(Element) child, ADEP_TOKEN);

					// Add the Airport to the airspace
					Element airspace = XMLUtilities.getChildElement(
							(Element) _element.getParentNode().getParentNode(),
							AIRSPACE_ENV_TAG);
					ParsingUtilities.addReferencedAirport(airspace, entity
							.getController(), adepName);
					conditionRef.setOrigin(new Reference(adepName, "AIRPORT"),
							false);
				} else if (child.getNodeName().equals(ADES_REF_TOKEN)) {
					String adesName = XMLUtilities.getAttributeValue(
							(Element) child, ADES_TOKEN);

					// Add the Airport to the airspace
					Element airspace = XMLUtilities.getChildElement(
							(Element) _element.getParentNode().getParentNode(),
							AIRSPACE_ENV_TAG);
					ParsingUtilities.addReferencedAirport(airspace, entity
							.getController(), adesName);
					conditionRef.setDestination(
							new Reference(adesName, "AIRPORT"), false);
				} else if (child.getNodeName().equals(SID_REF_TOKEN)) {
					String sidName = XMLUtilities.getAttributeValue(
							(Element) child, SID_TOKEN);
					conditionRef.setSID(new Reference(sidName, "SID"), false);
				} else if (child.getNodeName().equals(STAR_REF_TOKEN)) {
					String starName = XMLUtilities.getAttributeValue(
							(Element) child, STAR_TOKEN);
					conditionRef.setSTAR(new Reference(starName, "STAR"), false);
				} else if (child.getNodeName().equals(AIRWAY_REF_TOKEN)) {
					String airwayName = XMLUtilities.getAttributeValue(
							(Element) child, AIRWAY_TOKEN);
					// Airways and points go through add methods, so a condition can collect
					// several routes and fixes, while origin, destination, SID and STAR go through
					// setters.
					conditionRef.addRoute(new Reference(airwayName, "ROUTE"),
							false);
				} else if (child.getNodeName().equals(POINT_REF_TOKEN)) {
					String pointName = XMLUtilities.getAttributeValue(
							(Element) child, POINT_NAME_TOKEN);
					conditionRef.addFix(new Reference(pointName, "FIX"), false);
				} else if (child.getNodeName().equals(ADEP_GRP_TOKEN)) {
					// Airport groups are reported and produce no criterion; the condition is still
					// kept with its other criteria.
					Reporter.Message("[PARSER] : Airport Group not handled in Constraint "
							+ entity.getName());
				} else if (child.getNodeName().equals(ADES_GRP_TOKEN)) {
					Reporter.Message("[PARSER] : Airport Group not handled in Constraint "
							+ entity.getName());
				} else {
					Reporter.Message("[PARSER] : Unexpected tag in Constraint "
							+ entity.getName());
				}
			}
			// A condition whose children were all unrecognised is still added, with no criteria.
			_conditionRefs.add(conditionRef);
		}
	}

	/**
	 * Builds one AgreementRule per Restriction element found anywhere below the constraint
	 * element. Operators and thresholds are read only when first_operator exists, and the second
	 * operator pair is read only inside that branch.
	 */
	private void readRestrictions() {

		// Get the restriction
		NodeList restrictions = _element.getElementsByTagName(RESTRICTION_TAG);

		_rules = new ArrayList(restrictions.getLength());

		for (int i = 0; i < restrictions.getLength(); i++) {
			Element restriction = (Element) restrictions.item(i);

			AgreementRule rule = new AgreementRule();

			// Get the first restriction
			if (XMLUtilities.hasAttribute(restriction, FIRST_OP_TOKEN)) {
				// Example: first_operator '<' with first_level_threshold 100 gives the rule first
				// operator GREATER and first threshold 100.
				String firstOp = getFirstOperator(XMLUtilities
						.getAttributeValue(restriction, FIRST_OP_TOKEN));
				if (firstOp != null)
					rule.setFirstOperator(firstOp);
				else
					Reporter.Message("[PARSER] : First operator unknown or missing in ATC Constraint "
							+ entity.getName());

				if (XMLUtilities
						.hasAttribute(restriction, FIRST_THRESHOLD_TOKEN)) {
					int firstThreshold = XMLUtilities
							.getAttributeAsInt(restriction,
									FIRST_THRESHOLD_TOKEN);
					rule.setFirstThreshold(firstThreshold);
				} else
					Reporter.Message("[PARSER] : First operator with no threshold in ATC Constraint "
							+ entity.getName());

				// Get the second condition if a second operator is defined
				if (XMLUtilities.hasAttribute(restriction, SECOND_OP_TOKEN)) {
					// Set the logical connection between the two restrictions
					// to "AND"
					rule.setLogicalConnector(AgreementRule.AND);

					// Example: second_operator '<=' with second_level_threshold 300 maps directly
					// to SMALLER_OR_EQUAL and 300. Together with the example above, the rule
					// becomes GREATER 100 AND SMALLER_OR_EQUAL 300.
					String secondOp = getSecondOperator(XMLUtilities
							.getAttributeValue(restriction, SECOND_OP_TOKEN));
					if (secondOp != null)
						rule.setSecondOperator(secondOp);
					else
						Reporter.Message("[PARSER] : Second operator unknown or missing in ATC Constraint "
								+ entity.getName());

					if (XMLUtilities.hasAttribute(restriction,
							SECOND_THRESHOLD_TOKEN)) {
						int secondThreshold = XMLUtilities.getAttributeAsInt(
								restriction, SECOND_THRESHOLD_TOKEN);
						rule.setSecondThreshold(secondThreshold);
					} else
						Reporter.Message("[PARSER] : Second operator with no threshold in ATC Constraint "
								+ entity.getName());
				}
			}

			// Is it applicable to the RFL ??
			boolean restrictToRFL = false;
			// When restrict_to_entity is absent, the rule keeps restrictToRFL false.
			if (XMLUtilities.hasAttribute(restriction, RESTRICT_TO_ENTITY_TOKEN)) {
				String val = XMLUtilities.getAttributeValue(restriction,
						RESTRICT_TO_ENTITY_TOKEN);
				restrictToRFL = ParsingUtilities.getBooleanValue(val);
			}
			rule.setRestrictToRfl(restrictToRFL);

			// IF no RFL restriction, we are looking for the value
			// In that case, the value an RFl are mutually exclusive
			if (!restrictToRFL
					&& XMLUtilities.hasAttribute(restriction,
							RESTRICTION_FL_TOKEN)) {
				// restriction_level is read only when the rule is not tied to the RFL; with
				// restrict_to_entity true it is ignored even if present.
				int rfl = XMLUtilities.getAttributeAsInt(restriction,
						RESTRICTION_FL_TOKEN);
				rule.setRestrictionValue(rfl);
			}

			// Is it applicable to the RFL IN OR OUT of a given flight level interval ??
			if (XMLUtilities.hasAttribute(restriction, IN_OUT_TOKEN))
				Reporter.Message("[PARSER] : ATC constraint with field 'in_out_of_level_interval' not implemented yet");

			// in_out_of_interval is only reported, so the rule is added without it.
			_rules.add(rule);
		}
	}

	/**
	 * @see XmlEntityParser#resolveReferences()
	 */
	@Override
	public boolean resolveReferences() {
		if (!super.resolveReferences())
			return resolved; // true if already resolved and ok

		// The flag starts true. Any fix or condition that fails to resolve clears it, but the loop
		// still attempts every condition.
		resolved = true;

		Agreement agreement = (Agreement) entity;
		EntityController controller = agreement.getController();

		if (_fixRef != null) {
			// A resolved fix is added to the agreement even if a condition fails afterwards.
			Fix fix = (Fix) _fixRef.resolve(controller);
			if (fix != null)
				agreement.addFix(fix);
			else
				resolved = false;
		}

		List conditions = new ArrayList();
		for (int c = 0; c < _conditionRefs.size(); c++) {
			AgreementConditionReference conditionRef = (AgreementConditionReference) _conditionRefs
					.get(c);

			// The condition name is the agreement name, then _CONDITION#, then the index;
			// printUnresolvedReferences rebuilds the same name. Example: constraint C1 with two
			// conditions yields C1_CONDITION#0 and C1_CONDITION#1.
			AgreementCondition condition = conditionRef.resolveCondition(
					agreement.getName() + "_CONDITION#" + c, controller);

			if (condition != null)
				conditions.add(condition);
			else
				resolved = false;
		}

		// The AgreementElement, named with the suffix #0, is added only when the fix and all
		// conditions resolved; a failed pass adds no element.
		if (resolved) {
			AgreementElement agreementElement = new AgreementElement(entity
					.getName()
					+ "#0", conditions, _rules);
			agreement.addAgreementElement(agreementElement);
		}

		return resolved;
	}

	/**
	 * Resolves each stored reference again without changing the agreement and reports each one
	 * that still resolves to null.
	 */
	@Override
	public void printUnresolvedReferences() {

		EntityController controller = entity.getController();

		// Print the unresolved fixes if any
		if (_fixRef != null && _fixRef.resolve(controller) == null)
			Reporter.Message("[PARSER] Unable to resolve fix :"
					+ _fixRef.getEntityName() + " in Constraint "
					+ entity.getName());

		// The null check is needed because _conditionRefs is created only inside
		// readApplicationConditions.
		if (_conditionRefs != null)
			for (int i = 0; i < _conditionRefs.size(); i++) {
				AgreementConditionReference ref = (AgreementConditionReference) _conditionRefs
						.get(i);
				if (ref.resolveCondition(entity.getName() + "_CONDITION#" + i,
						controller) == null)
					Reporter
							.Message("[PARSER] : Unable to resolve Condition "
									+ i + " in Constraint " + entity.getName());
			}

	}

	/**
	 * Get the corresponding operator
	 */
	private String getFirstOperator(String firstOp) {
		// The first operator is mapped mirrored: '>' gives SMALLER, '>=' gives SMALLER_OR_EQUAL,
		// '<' gives GREATER and '<=' gives GREATER_OR_EQUAL, while '=' stays EQUAL. Null or any
		// other text gives null, which readRestrictions reports.
		if (firstOp == null)
			return null;
		if (firstOp.equals(EQUAL_TOKEN))
			return AgreementRule.EQUAL;
		if (firstOp.equals(GREATER_TOKEN))
			return AgreementRule.SMALLER;
		if (firstOp.equals(GREATER_OR_EQUAL_TOKEN))
			return AgreementRule.SMALLER_OR_EQUAL;
		if (firstOp.equals(SMALLER_TOKEN))
			return AgreementRule.GREATER;
		if (firstOp.equals(SMALLER_OR_EQUAL_TOKEN))
			return AgreementRule.GREATER_OR_EQUAL;

		return null;
	}

	/**
	 * Get the second operator
	 */
	private String getSecondOperator(String seconfOp) {
		// The second operator is mapped as written, e.g. '<' gives SMALLER and '>=' gives
		// GREATER_OR_EQUAL. Null or unknown text gives null.
		if (seconfOp == null)
			return null;

		if (seconfOp.equals(EQUAL_TOKEN))
			return AgreementRule.EQUAL;
		if (seconfOp.equals(GREATER_TOKEN))
			return AgreementRule.GREATER;
		if (seconfOp.equals(GREATER_OR_EQUAL_TOKEN))
			return AgreementRule.GREATER_OR_EQUAL;
		if (seconfOp.equals(SMALLER_TOKEN))
			return AgreementRule.SMALLER;
		if (seconfOp.equals(SMALLER_OR_EQUAL_TOKEN))
			return AgreementRule.SMALLER_OR_EQUAL;

		return null;
	}

}
