/*
 * Parses one ATC constraint element into an Agreement entity. read records the referenced fix
 * names, the condition alternatives and the level restriction rules in three lists, but links
 * nothing. resolveReferences later turns the fix and condition references into entities. Only when
 * every one of them resolves does it add a single AgreementElement that combines all conditions
 * with all rules. The lists are filled during read and consumed by resolveReferences and
 * printUnresolvedReferences, so read must run first.
 */
package eec.ipas.parser.airspace;

import torretec.airspace.entity.Agreement;
import torretec.airspace.entity.AgreementCondition;
import torretec.airspace.entity.AgreementElement;
import torretec.airspace.entity.AgreementRule;
import torretec.airspace.entity.Fix;
import torretec.airspace.parser.AgreementConditionReference;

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

public class AgreementParser extends XmlEntityParser
{
    private static final String NAME_TOKEN = "name";
    private static final String LEVEL_TYPE_TOKEN = "level_type";
    private static final String RFL_TOKEN = "RFL";
    private static final String POINTS_NAME_TOKEN = "points_name";
    private static final String POINT_NAME_TOKEN = "point_name";
    private static final String REF_TOKEN = "ref";
    private static final String NOT_TOKEN = "not";
    private static final String OR_TOKEN = "OR";
    private static final String CONDITIONS_TOKEN = "conditions";
    private static final String CONDITION_TOKEN = "condition";
    private static final String RESTRICTIONS_TOKEN = "restrictions";
    private static final String RESTRICTION_TOKEN = "restriction";
    private static final String LEVEL_TOKEN = "level";
    private static final String DESTINATION_TOKEN = "ades";
    private static final String ORIGIN_TOKEN = "adep";
    private static final String SID_TOKEN = "sid";
    private static final String STAR_TOKEN = "star";
    private static final String AIRWAY_TOKEN = "airway";
    private static final String FIX_TOKEN = "nav_point";
    private static String FIRST_THRESHOLD_TOKEN = "first_threshold";
    private static String FIRST_OPERATOR_TOKEN = "first_operator";
    private static String SECOND_THRESHOLD_TOKEN = "second_threshold";
    private static String SECOND_OPERATOR_TOKEN = "second_operator";
    /**
     * Operator spellings as they appear in the XML. getFirstOperator and getSecondOperator
     * translate them into AgreementRule constants, with different mappings.
     */
    private static String EQUAL_TOKEN = "equal";
    private static String GREATER_TOKEN = "sup";
    private static String GREATER_OR_EQUAL_TOKEN = "sup_equal";
    private static String SMALLER_TOKEN = "inf";
    private static String SMALLER_OR_EQUAL_TOKEN = "inf_equal";
    private static String RESTRICT_TO_ENTITY_TOKEN = "restrict_to_entity";
    private static String RESTRICTION_VALUE_TOKEN = "restriction_value";
    /**
     * One AgreementConditionReference per condition alternative kept by readConditions. In
     * resolveReferences the list index becomes part of each condition's name.
     */
    private List conditionRefs;
    /**
     * AgreementRule objects built by readRestrictions. They need no resolution and are handed as
     * they are to the AgreementElement.
     */
    private List agreementRules;
    /**
     * FIX references taken from the points_name section. They are resolved into the agreement's
     * fix list and re-checked by printUnresolvedReferences.
     */
    private List fixReferencesList;

    public AgreementParser()
    {
        conditionRefs = new ArrayList();
        agreementRules = new ArrayList();
        fixReferencesList = new ArrayList();
    }

    public void read()
    {
        String agreementName = XMLUtilities.getAttributeValue(_element, NAME_TOKEN);
        // thisEntity is set here because the later warning messages in readRestrictions and the
        // operator mappers read its name.
        thisEntity = new Reference(agreementName, manager.getName());
        entity.setName(agreementName);
        // A missing level_type, or one other than RFL, is only reported; parsing of the constraint
        // still continues.
        if(!XMLUtilities.hasChild(_element, LEVEL_TYPE_TOKEN))
            Reporter.Message((new StringBuilder()).append("[PARSER] : Only flight level restrictions are implemented. Problem in ATC Constraint ").append(agreementName).toString());
        else
        {
            String levelType = XMLUtilities.getChildValue(_element, LEVEL_TYPE_TOKEN);
            if(!levelType.equals(RFL_TOKEN))
                Reporter.Message((new StringBuilder()).append("[PARSER] : Only RFL restrictions are implemented. Problem in ATC Constraint ").append(agreementName).toString());
        }
        // The constraint must contain a points_name child, because its child list is read without
        // a null check.
        Element pointNamesElement = XMLUtilities.getChildElement(_element, POINTS_NAME_TOKEN);
        NodeList pointNamesList = pointNamesElement.getChildNodes();
        for(int i = 0; i < pointNamesList.getLength(); i++)
        {
            Node currentNode = pointNamesList.item(i);
            if((currentNode instanceof Element) && currentNode.getNodeName().equals(POINT_NAME_TOKEN))
            {
                String pointName = XMLUtilities.getAttributeValue((Element)currentNode, REF_TOKEN);
                // A point name that starts with a digit is looked up with a "*" prefix; for
                // example, ref "123" becomes "*123". readConditions and AirportParser apply the
                // same rule. The name must be non-empty, because charAt(0) is read.
                if(Character.isDigit(pointName.charAt(0)))
                    pointName = (new StringBuilder()).append("*").append(pointName).toString();
                fixReferencesList.add(new Reference(pointName, "FIX"));
            }
        }

        readAgreementElement();
    }

    /**
     * Both the conditions and the restrictions sections are optional; when one is absent, its list
     * stays empty.
     */
    private void readAgreementElement()
    {
        Element conditionsElement = XMLUtilities.getChildElement(_element, CONDITIONS_TOKEN);
        if(conditionsElement != null)
            readConditions(conditionsElement);
        Element restrictionsElement = XMLUtilities.getChildElement(_element, RESTRICTIONS_TOKEN);
        if(restrictionsElement != null)
            readRestrictions(restrictionsElement);
    }

    private void readRestrictions(Element restrictionsElement)
    {
        NodeList restrictionsList = restrictionsElement.getChildNodes();
        for(int i = 0; i < restrictionsList.getLength(); i++)
        {
            Node currentNode = restrictionsList.item(i);
            // Only restriction elements are considered. A restriction without a level child is
            // reported and produces no rule.
            if((currentNode instanceof Element) && currentNode.getNodeName().equals(RESTRICTION_TOKEN))
                if(!XMLUtilities.hasChild((Element)currentNode, LEVEL_TOKEN))
                {
                    Reporter.Message((new StringBuilder()).append("[PARSER] : Only flight level restrictions are implemented. Problem in ATC Constraint ").append(thisEntity.getEntityName()).toString());
                } else
                {
                    Element levelRestrictionElement = XMLUtilities.getChildElement((Element)currentNode, LEVEL_TOKEN);
                    AgreementRule rule = new AgreementRule();
                    // The second operator is looked at only when a valid first operator exists. If
                    // the first operator is missing or unknown, the rule is still added, carrying
                    // only the restrict_to_entity and restriction_value settings.
                    if(XMLUtilities.hasChild(levelRestrictionElement, FIRST_OPERATOR_TOKEN))
                    {
                        String firstOperator = getFirstOperator(XMLUtilities.getChildValue(levelRestrictionElement, FIRST_OPERATOR_TOKEN));
                        if(firstOperator != null)
                        {
                            rule.setFirstOperator(firstOperator);
                            int firstThreshold;
                            if(XMLUtilities.hasChild(levelRestrictionElement, FIRST_THRESHOLD_TOKEN))
                            {
                                firstThreshold = XMLUtilities.getChildIntValue(levelRestrictionElement, FIRST_THRESHOLD_TOKEN);
                                rule.setFirstThreshold(firstThreshold);
                            } else
                            {
                                // The operator stays set but no threshold is stored, and parsing
                                // of the second operator still goes on.
                                Reporter.Message((new StringBuilder()).append("[PARSER] : First operator with no threshold in ATC Constraint ").append(thisEntity.getEntityName()).toString());
                            }
                            if(XMLUtilities.hasChild(levelRestrictionElement, SECOND_OPERATOR_TOKEN))
                            {
                                String secondOperator = getSecondOperator(XMLUtilities.getChildValue(levelRestrictionElement, SECOND_OPERATOR_TOKEN));
                                if(secondOperator != null)
                                {
                                    // The AND connector is set only when a recognised second
                                    // operator is present. A rule with one operator keeps whatever
                                    // connector AgreementRule starts with.
                                    rule.setLogicalConnector(AgreementRule.AND);
                                    rule.setSecondOperator(secondOperator);
                                    if(XMLUtilities.hasChild(levelRestrictionElement, SECOND_THRESHOLD_TOKEN))
                                    {
                                        int secondThreshold = XMLUtilities.getChildIntValue(levelRestrictionElement, SECOND_THRESHOLD_TOKEN);
                                        rule.setSecondThreshold(secondThreshold);
                                    } else
                                    {
                                        Reporter.Message((new StringBuilder()).append("[PARSER] : Second operator with no threshold in ATC Constraint ").append(thisEntity.getEntityName()).toString());
                                    }
                                }
                            }
                        }
                    }
                    // restrict_to_entity defaults to false when absent. When it is true, any
                    // restriction_value is ignored. For example, restrict_to_entity false with
                    // restriction_value 310 stores 310 as the restriction value.
                    boolean restrictToRFL = false;
                    if(XMLUtilities.hasChild(levelRestrictionElement, RESTRICT_TO_ENTITY_TOKEN))
                        restrictToRFL = XMLUtilities.getChildBooleanValue(levelRestrictionElement, RESTRICT_TO_ENTITY_TOKEN);
                    rule.setRestrictToRfl(restrictToRFL);
                    if(!restrictToRFL && XMLUtilities.hasChild(levelRestrictionElement, RESTRICTION_VALUE_TOKEN))
                    {
                        int rfl = XMLUtilities.getChildIntValue(levelRestrictionElement, RESTRICTION_VALUE_TOKEN);
                        rule.setRestrictionValue(rfl);
                    }
                    if(XMLUtilities.hasChild(levelRestrictionElement, "in_out_of_level_interval"))
                        Reporter.Message("[PARSER] : ATC constraint with field in_'out_of_level_interval' not implemented yet");
                    // The rule is added whether or not its operators were valid.
                    agreementRules.add(rule);
                }
        }

    }

    /**
     * Swaps the direction of the comparison: "sup" maps to SMALLER, "sup_equal" to
     * SMALLER_OR_EQUAL, "inf" to GREATER and "inf_equal" to GREATER_OR_EQUAL, while "equal" stays
     * EQUAL. For example, first_operator "inf" with first_threshold 100 yields GREATER with 100.
     * An unknown token is logged and null is returned, which makes the caller skip the first
     * threshold and the whole second operator. operator must be non-null.
     */
    private String getFirstOperator(String operator)
    {
        if(operator.equals(EQUAL_TOKEN))
            return AgreementRule.EQUAL;
        if(operator.equals(GREATER_TOKEN))
            return AgreementRule.SMALLER;
        if(operator.equals(GREATER_OR_EQUAL_TOKEN))
            return AgreementRule.SMALLER_OR_EQUAL;
        if(operator.equals(SMALLER_TOKEN))
            return AgreementRule.GREATER;
        if(operator.equals(SMALLER_OR_EQUAL_TOKEN))
            return AgreementRule.GREATER_OR_EQUAL;
        Reporter.Message((new StringBuilder()).append("[PARSER] : Unexpected operator in ATC Constraint : ").append(thisEntity.getEntityName()).toString());
        return null;
    }

    /**
     * Unlike getFirstOperator, this maps each token directly: "sup" to GREATER, "inf" to SMALLER,
     * and so on. An unknown token is logged and returns null, so the rule gets no AND connector
     * and no second operator or threshold.
     */
    private String getSecondOperator(String operator)
    {
        if(operator.equals(EQUAL_TOKEN))
            return AgreementRule.EQUAL;
        if(operator.equals(GREATER_TOKEN))
            return AgreementRule.GREATER;
        if(operator.equals(GREATER_OR_EQUAL_TOKEN))
            return AgreementRule.GREATER_OR_EQUAL;
        if(operator.equals(SMALLER_TOKEN))
            return AgreementRule.SMALLER;
        if(operator.equals(SMALLER_OR_EQUAL_TOKEN))
            return AgreementRule.SMALLER_OR_EQUAL;
        Reporter.Message((new StringBuilder()).append("[PARSER] : Unexpected operator in ATC Constraint : ").append(thisEntity.getEntityName()).toString());
        return null;
    }

    private void readConditions(Element conditionsElement)
    {
        NodeList conditionsList = conditionsElement.getChildNodes();
        // currentRef is the most recent condition group. Each condition element starts a new
        // group. An OR element adds the current group to conditionRefs, and the group still
        // current after the loop is added as well. For example, condition A, OR, condition B
        // yields [A, B], while A directly followed by B without an OR keeps only B.
        AgreementConditionReference currentRef = null;
        for(int i = 0; i < conditionsList.getLength(); i++)
        {
            Node currentNode = conditionsList.item(i);
            if((currentNode instanceof Element) && currentNode.getNodeName().equals(CONDITION_TOKEN))
            {
                currentRef = new AgreementConditionReference();
                NodeList list = currentNode.getChildNodes();
                for(int j = 0; j < list.getLength(); j++)
                {
                    Node node = list.item(j);
                    // Recognised children are adep, ades, sid, star, nav_point and airway. Each
                    // names its target by its ref attribute and may carry a boolean "not"
                    // attribute that marks the criterion as negated. Fixes and routes go through
                    // addFix and addRoute, so a group can list several of them.
                    if(node instanceof Element)
                        if(node.getNodeName().equals(ORIGIN_TOKEN))
                        {
                            Element element = (Element)list.item(j);
                            String airportName = XMLUtilities.getAttributeValue(element, REF_TOKEN);
                            boolean negative = XMLUtilities.getAttributeAsBoolean(element, NOT_TOKEN);
                            currentRef.setOrigin(new Reference(airportName, "AIRPORT"), negative);
                        } else
                        if(node.getNodeName().equals(DESTINATION_TOKEN))
                        {
                            Element element = (Element)list.item(j);
                            String airportName = XMLUtilities.getAttributeValue(element, REF_TOKEN);
                            boolean negative = XMLUtilities.getAttributeAsBoolean(element, NOT_TOKEN);
                            currentRef.setDestination(new Reference(airportName, "AIRPORT"), negative);
                        } else
                        if(node.getNodeName().equals(SID_TOKEN))
                        {
                            Element element = (Element)list.item(j);
                            String sidName = XMLUtilities.getAttributeValue(element, REF_TOKEN);
                            boolean negative = XMLUtilities.getAttributeAsBoolean(element, NOT_TOKEN);
                            currentRef.setSID(new Reference(sidName, "SID"), negative);
                        } else
                        if(node.getNodeName().equals(STAR_TOKEN))
                        {
                            Element element = (Element)list.item(j);
                            String starName = XMLUtilities.getAttributeValue(element, REF_TOKEN);
                            boolean negative = XMLUtilities.getAttributeAsBoolean(element, NOT_TOKEN);
                            currentRef.setSTAR(new Reference(starName, "STAR"), negative);
                        } else
                        if(node.getNodeName().equals(FIX_TOKEN))
                        {
                            Element element = (Element)list.item(j);
                            String fixName = XMLUtilities.getAttributeValue(element, REF_TOKEN);
                            // Fix names get the same "*" prefix for a leading digit as in read.
                            if(Character.isDigit(fixName.charAt(0)))
                                fixName = (new StringBuilder()).append("*").append(fixName).toString();
                            boolean negative = XMLUtilities.getAttributeAsBoolean(element, NOT_TOKEN);
                            currentRef.addFix(new Reference(fixName, "FIX"), negative);
                        } else
                        if(node.getNodeName().equals(AIRWAY_TOKEN))
                        {
                            Element element = (Element)list.item(j);
                            String routeName = XMLUtilities.getAttributeValue(element, REF_TOKEN);
                            boolean negative = XMLUtilities.getAttributeAsBoolean(element, NOT_TOKEN);
                            currentRef.addRoute(new Reference(routeName, "ROUTE"), negative);
                        } else
                        {
                            // Unknown children are only reported; the group is still kept.
                            Reporter.Message((new StringBuilder()).append("Unexpected XML node in agreement ").append(entity.getName()).append(" : ").append(node.getNodeName()).toString());
                        }
                }

            } else
            if((currentNode instanceof Element) && currentNode.getNodeName().equals(OR_TOKEN) && currentRef != null)
                conditionRefs.add(currentRef);
        }

        if(currentRef != null)
            conditionRefs.add(currentRef);
    }

    public boolean resolveReferences()
    {
        // If the superclass cannot resolve, the current resolved flag is returned unchanged and
        // nothing below runs.
        if(!super.resolveReferences())
            return resolved;
        // resolved starts as true, and any failed lookup clears it. The loops keep going, so every
        // fix that does resolve is still added to the agreement.
        resolved = true;
        Agreement agreement = (Agreement)entity;
        EntityController controller = agreement.getController();
        for(int i = 0; i < fixReferencesList.size(); i++)
        {
            Reference ref = (Reference)fixReferencesList.get(i);
            Fix fix = (Fix)ref.resolve(controller);
            if(fix == null)
                resolved = false;
            else
                agreement.addFix(fix);
        }

        List conditionList = new ArrayList();
        for(int i = 0; i < conditionRefs.size(); i++)
        {
            AgreementConditionReference condRef = (AgreementConditionReference)conditionRefs.get(i);
            // Conditions are named from the agreement name plus their index. For an agreement "C1"
            // with two alternatives, the names are "C1_CONDITION#0" and "C1_CONDITION#1".
            AgreementCondition agreementCondition = condRef.resolveCondition((new StringBuilder()).append(agreement.getName()).append("_CONDITION#").append(i).toString(), controller);
            if(agreementCondition != null)
                conditionList.add(agreementCondition);
            else
                resolved = false;
        }

        // The element is added only when every fix and condition resolved. It takes the name
        // "<agreement name>#0", for example "C1#0". Its condition list is empty when the
        // constraint had no conditions section.
        if(resolved)
        {
            AgreementElement agreementElement = new AgreementElement((new StringBuilder()).append(entity.getName()).append("#0").toString(), conditionList, agreementRules);
            agreement.addAgreementElement(agreementElement);
        }
        return resolved;
    }

    /**
     * Re-resolves only the fix references, adding one line for each fix that still fails;
     * condition references are not listed.
     */
    public void printUnresolvedReferences()
    {
        Reporter.Message((new StringBuilder()).append("[PARSER] Unresolved entity : ").append(getName()).append(" (").append(getEntity().getManager().getName()).append(")").toString());
        EntityController controller = entity.getController();
        String error = "[PARSER] Unable to resolve : ";
        for(int i = 0; i < fixReferencesList.size(); i++)
        {
            Reference ref = (Reference)fixReferencesList.get(i);
            if(ref.resolve(controller) == null)
                error = (new StringBuilder()).append(error).append(" FIX : ").append(ref.getEntityName()).append("\n").toString();
        }

        Reporter.Message(error);
    }
}
