/*
 * Parses an agreement record in one of two modes chosen by parseOption. With option 2 it fills a
 * ConstraintModel, exposed as parsedObject, with condition sets, level restrictions and
 * application distances. With any other option it fills the Agreement entity and collects
 * condition descriptions and rules in two lists. read() sets up the target, then reads the name,
 * the conditions and the rules in that order, and reads application details only in option 2. In
 * the entity mode, resolveReferences() later turns each description whose references all resolve
 * into an AgreementCondition and attaches those conditions, with the rules, to the agreement as an
 * AgreementElement.
 */
package eec.maff.parser.ace2004b.airspace;

import torretec.airspace.entity.Agreement;
import torretec.airspace.entity.AgreementCondition;
import torretec.airspace.entity.AgreementConditionDescription;
import torretec.airspace.entity.AgreementElement;
import torretec.airspace.entity.AgreementRule;

import eec.maff.parser.MaffEntityParser;
import eec.maff.parser.airspace.AgreementParser;
import eec.maff.parser.generic.Field;
import eec.maff.parser.generic.MAFFEntity;
import eec.maff.parser.generic.SingleBasicEntity;
import eec.maff.parser.generic.StructureEntity;

import selleVia.vo.AirportModel;
import selleVia.vo.AirwayModel;
import selleVia.vo.ApplicationConditionModel;
import selleVia.vo.ConstraintModel;
import selleVia.vo.PointModel;
import selleVia.vo.RestrictionModel;
import selleVia.vo.SidModel;
import selleVia.vo.StarModel;

import gsdk.entity.EntityController;
import gsdk.entity.Reference;
import gsdk.utilities.Reporter;

import java.util.ArrayList;
import java.util.List;

public class AgreementParserImpl extends MaffEntityParser implements AgreementParser
{
   // Constants for record fields names
   private final static String CONDITIONS_SET                  = "CONDITIONS_SET";
   private final static String CONDITION_LIST                  = "CONDITION_LIST";
   private final static String SELECTION_CONDITIONS            = "SELECTION_CONDITIONS";
   private final static String CONDITION_ITEM                  = "CONDITION_ITEM";
   private final static String FLIGHT_DATA_TYPE                = "FLIGHT_DATA_TYPE";

   private final static String RESTRICTION                     = "RESTRICTION";
   private final static String RESTRICTION_TYPE                = "RESTRICTION_TYPE";
   private final static String LEVEL                           = "LEVEL";
   private final static String RESTRICTION_EVALUATION_LIST     = "RESTRICTION_EVALUATION_LIST";
   private final static String RESTRICTION_ITEM                = "RESTRICTION_ITEM";
   private final static String LEVEL_THRESHOLD_1               = "LEVEL_THRESHOLD_1";
   private final static String LEVEL_THRESHOLD_2               = "LEVEL_THRESHOLD_2";
   private final static String OPERATOR_1                      = "OPERATOR_1";
   private final static String OPERATOR_2                      = "OPERATOR_2";
   private final static String LEVEL_VALUE_TO_BE_RETURNED      = "LEVEL_VALUE_TO_BE_RETURNED";

   /**
    * Operator names as they appear in restriction items; maffToEdepOperator maps exactly these
    * five to AgreementRule constants.
    */
   private final static String GREATER                         = "GREATER";
   private final static String SMALLER                         = "SMALLER";
   private final static String GREATER_OR_EQUAL                = "GREATER_OR_EQUAL";
   private final static String SMALLER_OR_EQUAL                = "SMALLER_OR_EQUAL";
   private final static String EQUAL                           = "EQUAL";

   /**
    * Flight data kinds read from a condition item; each has a NOT_ form that only the entity mode
    * turns into a negation flag.
    */
   private final static String ADES                            = "ADES";
   private final static String NOT_ADES                        = "NOT_ADES";
   private final static String ADEP                            = "ADEP";
   private final static String NOT_ADEP                        = "NOT_ADEP";
   private final static String SID                             = "SID";
   private final static String NOT_SID                         = "NOT_SID";
   private final static String STAR                            = "STAR";
   private final static String NOT_STAR                        = "NOT_STAR";
   private final static String AIRWAY                          = "AIRWAY";
   private final static String NOT_AIRWAY                      = "NOT_AIRWAY";
   private final static String NAVIGATION_POINT                = "NAVIGATION_POINT";
   private final static String NOT_NAVIGATION_POINT             = "NOT_NAVIGATION_POINT";

   /**
    * Names that decide what a level restriction returns: STATIC_VALUE uses the item's own level
    * value, while ENTITY_USED combined with an RFL compared entity restricts to RFL.
    */
   private final static String COMPARED_ENTITY                 = "COMPARED_ENTITY";
   private final static String RETURNED_ENTITY_WHEN_TRUE			  = "RETURNED_ENTITY_WHEN_TRUE";
   private final static String STATIC_VALUE									  = "STATIC_VALUE";
   private final static String ENTITY_USED									  = "ENTITY_USED";
   private final static String RFL											  = "RFL";

   /**
    * Application point and scope names, used only by readApplicationDetails in option 2; AFTER and
    * BEFORE are the values stored as the model's before/after setting.
    */
   private final static String APPLICATION_POINT               = "APPLICATION_POINT";
   private final static String APPLICATION_POINT_KIND          = "APPLICATION_POINT_KIND";
   private final static String AT_REFERENCE_POINT              = "AT_REFERENCE_POINT";
   private final static String DISTANCE_AFTER_REFERENCE_POINT  = "DISTANCE_AFTER_REFERENCE_POINT";
   private final static String DISTANCE_BEFORE_REFERENCE_POINT = "DISTANCE_BEFORE_REFERENCE_POINT";
   private final static String DISTANCE_REFERENCE              = "DISTANCE_REFERENCE";
   private final static String AFTER                           = "AFTER";
   private final static String BEFORE														= "BEFORE";
   private final static String APPLICATION_SCOPE               = "APPLICATION_SCOPE";
   private final static String APPLICATION_SCOPE_KIND          = "APPLICATION_SCOPE_KIND";
   private final static String AT_APPLICATION_POINT            = "AT_APPLICATION_POINT";
   private final static String DURING_DIST_AFTER_APPLICATION_POINT = "DURING_DIST_AFTER_APPLICATION_POINT";
   private final static String DISTANCE                        = "DISTANCE";

   // Agreement entity being built
   private Agreement agreement;

   // For parsing the ATC Constraint pseudo files
   private ConstraintModel model;

	// lists to hold rules and conditions
	private List rules;
	/**
	 * Both lists are created only outside option 2; resolveReferences drains conditionDescriptions
	 * as entries resolve and passes rules on with every element it builds.
	 */
	private List conditionDescriptions;

   /**
    * The first switch must set up model or agreement and the lists before any reader runs, since
    * every reader below writes into one of them.
    */
   public void read()
   {
		   switch (parseOption)
				 {
  				 case 2:
						   model = new ConstraintModel();
										     parsedObject = model;
									 break;
						default: agreement = (Agreement)entity;
																   rules                = new ArrayList();
             								 							 conditionDescriptions = new ArrayList();
						              break;
	 	  }
 	  // The name comes first because in option 2 the restriction ids built by readAgreementRules
 	  // are prefixed with the constraint name set here.
 	  readAgreementName();
 	  readAgreementConditions();
 	  readAgreementRules();
		switch (parseOption)
      {
				case 2:
       	          // Application point and scope only feed the ConstraintModel, so other modes skip
       	          // them.
       	          readApplicationDetails();
                  break;
       	default:
       }
   }

   /**
    * Takes the name from the record's ident field; outside option 2 the name also becomes
    * thisEntity, a Reference under the manager's name. A missing ident is reported as an error and
    * leaves the name unset, but read() still goes on to the conditions and rules.
    */
   private void readAgreementName()
   {
      Field identField = record.getIdent();
      if(identField != null)
      {
          String name = identField.getMAFFEntity().getName();
          switch(parseOption)
          {
              case 2:
                                            model.setConstraint_name(name);
                                            break;
              default:thisEntity = new Reference(name, manager.getName());
                      agreement.setName(name);
                      break;
          }
      }
      else
      {
          Reporter.Error("NAME field not found for agreement");
      }
   }


   /**
    * Treats each CONDITION_LIST entry of CONDITIONS_SET as one condition set and each
    * CONDITION_ITEM inside it as one criterion. Any exception stops the whole walk with a warning;
    * sets completed before that stay recorded.
    */
   private void readAgreementConditions()
   {
      try
      {
          RecordIterator rec_iter = new RecordIterator(CONDITIONS_SET, CONDITION_LIST);
          MAFFEntity fieldEntity = rec_iter.getFirst();
          // Option 2 numbers condition sets 10, 20, 30 and so on, in record order.
          int orderNum = 10;
          while(fieldEntity != null)
          {
              FieldIterator conditionIterator = new FieldIterator(((StructureEntity)fieldEntity), SELECTION_CONDITIONS, CONDITION_ITEM);
              MAFFEntity condEntity = conditionIterator.getFirst();
              ApplicationConditionModel applConditionModel=null;


              AgreementConditionDescription agreementConditionDesc = null;
              switch(parseOption)
              {
                  case 2:
                      applConditionModel     								    = new ApplicationConditionModel();
                      applConditionModel.setOrder_num   (orderNum);
                      orderNum+=10;
                      // The model is listed before its items are read, so a failure part way
                      // through a set still leaves a partly filled entry in applicationConditions.
                      model.applicationConditions.add(applConditionModel);
                      break;
                  default:
                      agreementConditionDesc = new AgreementConditionDescription();
                      break;
              }


              while(condEntity != null)
              {
                  StructureEntity cEntity = (StructureEntity)condEntity;
                  // Item fields are read by position relative to FLIGHT_DATA_TYPE: the field one
                  // after it holds the data kind, such as ADEP or NOT_SID, and the field three
                  // after it holds the entity name, so the record's field order must match this
                  // layout.
                  int offset = cEntity.getFieldIndex(FLIGHT_DATA_TYPE);
                  String exactName=cEntity.getField(offset + 1).getMAFFEntity().getName();

                  String entityName=cEntity.getField(offset + 3).getMAFFEntity().getName();

                  switch(parseOption)
                  {
                      case 2:
                                          // Option 2 keeps only the positive kinds and appends
                                          // each to its kind's list, so one set can name several
                                          // airports, SIDs, STARs, airways or points; the NOT_
                                          // kinds fall through to the warning.
                                          if (exactName.equals(ADEP) || exactName.equals(ADES))
                                          {
                                              AirportModel  apaModel= new AirportModel();
                                              apaModel.setAirport_name(entityName);
                                              if (exactName.equals(ADEP))
                                                  applConditionModel.AdepAirports.add(apaModel);
                                              else
                                                  applConditionModel.AdesAirports.add(apaModel);

                                          }
                                          else
                                          if (exactName.equals(SID))
                                          {
                                              SidModel sidModel= new SidModel();
                                              sidModel.setSid_name(entityName);
                                              applConditionModel.SidSids.add(sidModel);
                                          }
                                          else
                                          if (exactName.equals(STAR))
                                          {
                                             StarModel starModel= new StarModel();
                                             starModel.setStar_name(entityName);
                                             applConditionModel.StarStars.add(starModel);
                                          }
                                          else
                                          if (exactName.equals(AIRWAY))
                                          {
                                             AirwayModel airwayModel= new AirwayModel();
                                             airwayModel.setAirway_name(entityName);
                                             applConditionModel.AirwayAirways.add(airwayModel);
                                          }
                                          else
                                          if (exactName.equals(NAVIGATION_POINT))
                                          {
                                             PointModel pointModel= new PointModel();
                                             pointModel.setPoint_name(entityName);
                                             applConditionModel.PointPoints.add(pointModel);
                                          }

                                          else
                                              Reporter.Warning("Ignoring unexpected Application data type: "+exactName);
                                          break;
                      default:

                                          // The entity mode holds one value per kind: a later item
                                          // of the same kind replaces the earlier reference and
                                          // flag, and the airway and fix arrays are rebuilt with a
                                          // single entry each time. Kinds not listed here are
                                          // skipped without a warning.
                                          if (exactName.equals(ADES) || exactName.equals(NOT_ADES))
                                          {
                                              agreementConditionDesc.destination         		= new Reference(entityName,"AIRPORT");
                                              agreementConditionDesc.destinationNegation	= exactName.equals(NOT_ADES);
                                          }
                                          else
                                          if (exactName.equals(ADEP) || exactName.equals(NOT_ADEP))
                                          {
                                              agreementConditionDesc.origin           		= new Reference(entityName,"AIRPORT");
                                              agreementConditionDesc.originNegation		= exactName.equals(NOT_ADEP);
                                          }
                                          else
                                          if (exactName.equals(SID) || exactName.equals(NOT_SID))
                                          {
                                              agreementConditionDesc.sid                  = new Reference(entityName, "SID");
                                              agreementConditionDesc.sidNegation			= exactName.equals(NOT_SID);
                                          }
                                          else
                                          if (exactName.equals(STAR) || exactName.equals(NOT_STAR))
                                          {
                                              agreementConditionDesc.star                  = new Reference(entityName, "STAR");
                                              agreementConditionDesc.starNegation		   = exactName.equals(NOT_STAR);
                                          }
                                          else
                                          if (exactName.equals(AIRWAY) || exactName.equals(NOT_AIRWAY))
                                          {
                                              agreementConditionDesc.routeReferences       = new Reference[1];
                                              agreementConditionDesc.routeReferences[0]    = new Reference(entityName, "ROUTE");

                                              agreementConditionDesc.routeNegationList = new boolean[1];
                                              agreementConditionDesc.routeNegationList[0]  = exactName.equals(NOT_AIRWAY);
                                          }

                                          else
                                          if (exactName.equals(NAVIGATION_POINT) || exactName.equals(NOT_NAVIGATION_POINT))
                                          {
                                              agreementConditionDesc.fixReferences         = new Reference[1];
                                              agreementConditionDesc.fixReferences[0]      = new Reference(entityName, "FIX");

                                              agreementConditionDesc.fixNegationList       = new boolean[1];
                                              agreementConditionDesc.fixNegationList[0]    = exactName.equals(NOT_NAVIGATION_POINT);
                                          }
                  }
                  condEntity = conditionIterator.getNext();
              }
              switch(parseOption)
              {
              case 2:
                       break;
              // Only the entity mode keeps the description, and only once all its items have been
              // read.
              default: 	conditionDescriptions.add(agreementConditionDesc);
                       break;
              }
              fieldEntity = rec_iter.getNext();
          }
   }catch(Exception e)
   {
      Reporter.Warning("Error processing AgreementConditions: " + e);
   }
}



   /**
    * Reads the RESTRICTION structure and, only when its type is LEVEL, turns each RESTRICTION_ITEM
    * into a RestrictionModel in option 2 or an AgreementRule otherwise; other restriction types
    * produce no rules. Any exception ends the loop with a warning, and items already added remain.
    */
   private void readAgreementRules()
   {
      try
      {
          StructureEntity restriction =(StructureEntity )findMaffEntity(RESTRICTION);
          MAFFEntity restrType = findMaffEntity(restriction,RESTRICTION_TYPE);
          MAFFEntity comparedEntity = findMaffEntity(restriction,COMPARED_ENTITY);
          if (restrType.getName().equals(LEVEL))
          {
          	FieldIterator fieldIterator = new FieldIterator(restriction, RESTRICTION_EVALUATION_LIST, RESTRICTION_ITEM);
          MAFFEntity fieldEntity = fieldIterator.getFirst();

          	// Ids join the constraint name and a counter starting at 1, so a constraint named C
          	// gets C_Rstr_1, C_Rstr_2 and so on for its items in order.
          	String ID_LINK                      = "_Rstr_";
                 		int restrCount = 0;

                 		while(fieldEntity != null)
                 		 {
         	      			  StructureEntity restrictionItem = (StructureEntity)fieldEntity;
												// Each of these six fields may be absent, and every
												// use below checks for null before reading it.
												MAFFEntity level1Threshold = findMaffEntity(restrictionItem, LEVEL_THRESHOLD_1);
    											MAFFEntity level2Threshold = findMaffEntity(restrictionItem, LEVEL_THRESHOLD_2);
    											MAFFEntity operator1 = findMaffEntity(restrictionItem, OPERATOR_1);
    											MAFFEntity operator2 = findMaffEntity(restrictionItem, OPERATOR_2);
    											MAFFEntity restrictVal = findMaffEntity(restrictionItem, LEVEL_VALUE_TO_BE_RETURNED);
    											MAFFEntity returnedEntity = findMaffEntity(restrictionItem, RETURNED_ENTITY_WHEN_TRUE);

                 					              switch(parseOption)
                 					              {
                 						            case 2:
                 									RestrictionModel resModel  = new RestrictionModel();
                 									resModel.setRestriction_id(model.getConstraint_name()+ID_LINK+(++restrCount));
                 									model.restrictions.add(resModel);

    																				if (level1Threshold!=null)
    																				{
                																         // Numeric values are truncated to long in option 2
                																         // and to int in the entity mode.
                																         resModel.setFirst_level_threshold ((long)((SingleBasicEntity)level1Threshold).value);
    																				}
    																					if (level2Threshold!=null)
    																				{
                																         resModel.setSecond_level_threshold((long)((SingleBasicEntity)level2Threshold).value);
    																				}

                									               if (operator1!= null)
                												               {resModel.setFirst_operator((String)(operator1.getName()));
                      }
                	    						               if (operator2!= null)
                	    						               {resModel.setSecond_operator((String)(operator2.getName()));
                      }
                												if (restrictVal!= null)
                												{
                												         resModel.setRestriction_level((long)((SingleBasicEntity)restrictVal).value);
                    	    						               }
                          			  								// true indicates that entity is restricted to specified value
                					       						if (returnedEntity != null)
                					       						{
                					       						    // Stored as the string "true" or "false"; an absent
                					       						    // returned entity leaves the setting unset.
                					       						    resModel.setRestrict_to_entity( String.valueOf(returnedEntity.getName().equals(ENTITY_USED)));
                					       						}
  													                break;
                 			                    default:
                 			                    		    AgreementRule agreementRule=new AgreementRule();
                 			                    		    // A threshold is kept only together with its
                 			                    		    // operator, so either one alone is dropped; an
                 			                    		    // unknown operator name is set as null.
                 			                    		    if (level1Threshold != null && operator1 != null)
                 			                     {
                 			                         agreementRule.setFirstThreshold ((int)((SingleBasicEntity)level1Threshold).value);
                 			                        agreementRule.setFirstOperator(maffToEdepOperator(operator1.getName()));
     																				}

    												                            if (level2Threshold!= null && operator2 != null)
    												                             {
                  		               agreementRule.setSecondThreshold((int)((SingleBasicEntity)level2Threshold).value);
                                    agreementRule.setSecondOperator(maffToEdepOperator(operator2.getName()));
  																	   }

                													// what gets returned (constant or pre-defined parameter)
           															  	if (returnedEntity != null)
          										          	{
                         										// STATIC_VALUE takes the item's level value, while
                         										// ENTITY_USED sets restrictToRfl only when the
                         										// compared entity is RFL; ENTITY_USED with any other
                         										// compared entity sets neither.
                         										if (returnedEntity.getName().equals(STATIC_VALUE)) 
																								{	if (restrictVal != null) 
                            													{	agreementRule.setRestrictionValue((int)((SingleBasicEntity)restrictVal).value); 
                     																		}
                         											}
     																					else
                  																		if (returnedEntity.getName().equals(ENTITY_USED) && comparedEntity.getName().equals(RFL)) 	
																								{
                            					agreementRule.setRestrictToRfl(true);
                      					        		}
     																				}
     																				// Every LEVEL item yields a rule, even one that has
     																				// no thresholds and no return value set.
     																				rules.add(agreementRule);
													break;
    											}
                 			                     fieldEntity = fieldIterator.getNext();
                 		      }
                        }
      }catch(Exception e)
      {
      Reporter.Warning("Error processing AgreementRules: " + e);
      }

   }
   /**
    * Stores where a constraint starts and ends as distances in the ConstraintModel. A start
    * distance is read unless the point kind is AT_REFERENCE_POINT, and an end distance only for
    * DURING_DIST_AFTER_APPLICATION_POINT. Each switch has only case 2, so other modes store
    * nothing here. Any exception is logged as a warning.
    */
   private void readApplicationDetails()
   {
 	  try
      {
          StructureEntity applPoint =(StructureEntity )findMaffEntity(APPLICATION_POINT);
          StructureEntity applScope =(StructureEntity )findMaffEntity(APPLICATION_SCOPE);

          MAFFEntity appPointKind = findMaffEntity(applPoint,APPLICATION_POINT_KIND);
          MAFFEntity appScopeKind = findMaffEntity(applScope,APPLICATION_SCOPE_KIND);

          if (appPointKind != null)
          {
          		if (!appPointKind.getName().equals(AT_REFERENCE_POINT))
                       {
                          MAFFEntity distance= findMaffEntity(applPoint,DISTANCE_REFERENCE);
       				          	switch(parseOption)
                          {
          					      		case 2:		model.setStart_appl_dist	((float)((SingleBasicEntity)distance).value);
          		                                // A point kind other than the two distance kinds
          		                                // still stores the distance but leaves before/after
          		                                // unset.
          		                                if (appPointKind.getName().equals(DISTANCE_AFTER_REFERENCE_POINT))
        	                                      model.setBefore_after    (AFTER);
        	                                  else if (appPointKind.getName().equals(DISTANCE_BEFORE_REFERENCE_POINT))
      																	            model.setBefore_after    (BEFORE);
      																					break;
      									      }
                       }
          }
          if (appScopeKind!= null  )
          {

                 if (!appScopeKind.getName().equals(AT_APPLICATION_POINT))
                    {
       					            if	(appScopeKind.getName().equals(DURING_DIST_AFTER_APPLICATION_POINT))
       					            {
       						              MAFFEntity distance= findMaffEntity(applScope,DISTANCE);
                   			  	          switch(parseOption)
      										              {
      											                case 2:		model.setEnd_appl_dist	((float)((SingleBasicEntity)distance).value);
                                                                break;
      									 	              }
                                }
      		             }

          }
   	}catch(Exception e)
   	{
     	 Reporter.Warning("Error processing ATC Constraint application details: " + e);
   	}
  }

  /**
   * Maps the five operator names to AgreementRule constants by exact, case-sensitive match; any
   * other name gives null, which the callers then pass to setFirstOperator or setSecondOperator.
   */
  private String maffToEdepOperator(String maffOperator)
  {
      if (maffOperator.equals(GREATER))
      {
          return AgreementRule.GREATER;
      }
      else if (maffOperator.equals(SMALLER))
      {
          return AgreementRule.SMALLER;
      }

      else if (maffOperator.equals(GREATER_OR_EQUAL))
      {
          return AgreementRule.GREATER_OR_EQUAL;
      }
      else if (maffOperator.equals(SMALLER_OR_EQUAL))
      {
          return AgreementRule.SMALLER_OR_EQUAL;
      }
      else if (maffOperator.equals(EQUAL))
      {
          return AgreementRule.EQUAL;
      }
      else
          return null;
      }

   	 /**
   	  * Adds one AgreementElement per call, holding the condition descriptions whose references all
   	  * resolve through the entity's controller. After a call returns true, later calls return true
   	  * at once. Otherwise the unresolved descriptions stay in the list, and the next call retries
   	  * them and adds a further element. It uses the lists that read() creates outside option 2.
   	  */
   	 public boolean resolveReferences()
  {
    if (resolved)
       return true;
    EntityController eController = getEntity().getController();
    // Set first and turned back to false by any description that fails to resolve.
    resolved = true;
    List     processedConditions=new ArrayList();

    // Stays 0, so every element this method adds is named after the agreement plus #0, for example
    // A#0 for an agreement named A.
    int conditionSetID = 0;

    // Walking backwards lets remove(i) drop a resolved entry without shifting the entries still to
    // visit; it also puts processedConditions in reverse record order.
    for (int i=conditionDescriptions.size()-1; i >=0; i--)
    {
      AgreementConditionDescription acd = (AgreementConditionDescription)conditionDescriptions.get(i);

      // Make sure this condition can be resolved before building a
      // AgreementCondition with it
      boolean thisConditionResolved = true;


      // Negations are not resolved here
      if (acd.destination != null  && acd.destination.resolve(eController) == null)
         thisConditionResolved = false;

  		// Every reference is tried even after an earlier one failed, so each gets a resolve
  		// attempt on every call.
  		if (acd.origin != null &&  acd.origin.resolve(eController) == null)
     		{
         		thisConditionResolved = false;
     		}
    if (acd.sid != null && acd.sid.resolve(eController) == null)
        thisConditionResolved = false;

    if (acd.star != null && acd.star.resolve(eController) == null)
         thisConditionResolved = false;

     if (acd.fixReferences != null)
     {
         for (int j=0; j < acd.fixReferences.length; j++)
         if (acd.fixReferences[j].resolve(eController) == null)
         {
       	 		thisConditionResolved = false;
         }
	 	}

     if (acd.routeReferences != null)
     {
         for (int j=0; j <acd.routeReferences.length ; j++)
         {
             if (acd.routeReferences[j].resolve(eController) == null)
             {
             	thisConditionResolved = false;
             }
         }
     }

      if (thisConditionResolved)
      {
         // Create agreement condition
         AgreementCondition condition = new AgreementCondition();
          // Only descriptions whose references all resolved reach this point.
          condition.create(acd, eController);

         conditionDescriptions.remove(i);
         processedConditions.add(condition);
      }
      else
      {
      resolved = false;
      }

 }



 // The same rules list is passed on every call, so a repeat call adds another element with those
 // rules and only the conditions newly resolved in that call.
 AgreementElement ae = new AgreementElement(entity.getName()+"#"+conditionSetID,
            processedConditions, rules);

 agreement.addAgreementElement(ae);


	     // False means at least one description is still waiting in conditionDescriptions for a
	     // later call.
	     return (resolved);
 }

}
