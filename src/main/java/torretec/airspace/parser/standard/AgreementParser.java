/*
 * Parses one agreement entry from the token stream. The entry is a list of FIX lines, then a
 * COMPRISING block of FILTER sections, and a final END. Each section holds condition lines and a
 * RULES list closed by its own END. read stores fixes and condition entities only as name
 * references, but builds the rules completely. resolveReferences must then look the references up
 * through the agreement's controller before fixes and AgreementElement objects are attached to the
 * entity. write emits the entity in the same layout, so a written agreement can be read again.
 */
package torretec.airspace.parser.standard;

import torretec.airspace.entity.Agreement;
import torretec.airspace.entity.AgreementCondition;
import torretec.airspace.entity.AgreementElement;
import torretec.airspace.entity.AgreementRule;
import torretec.airspace.entity.Fix;
import torretec.airspace.entity.Route;
import torretec.airspace.parser.AgreementConditionReference;
import torretec.utilities.Utilities;

import gsdk.entity.EntityController;
import gsdk.entity.Reference;
import gsdk.parser.standard.EntityParserImpl;
import gsdk.utilities.Reporter;

import java.io.IOException;
import java.io.StreamTokenizer;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AgreementParser extends EntityParserImpl {
	
	private static final String DESTINATION_TOKEN = "DESTINATION";
	private static final String ORIGIN_TOKEN = "ORIGIN";
	private static final String SID_TOKEN = "SID";
	private static final String STAR_TOKEN = "STAR";
	private static final String FIX_TOKEN = "FIX";
	private static final String ROUTE_TOKEN = "ROUTE";
	
	private static String AND_TOKEN = "AND";
	private static String OR_TOKEN = "OR";
	private static String NOT_TOKEN = "NOT";
	private static String EQUAL_TOKEN = "=";
	private static String GREATER_TOKEN = ">";
	private static String GREATER_OR_EQUAL_TOKEN = ">=";
	private static String SMALLER_TOKEN = "<";
	private static String SMALLER_OR_EQUAL_TOKEN = "<=";
	private static String RFL_TOKEN = "RFL";
	private static String RULES_TOKEN = "RULES";
	private static String RESTRICTED_FL_TOKEN = "RESTRICTED_FL";
	private static String FILTER_TOKEN = "FILTER";

	/**
	 * Filled by read in file order and turned into Fix entities only in resolveReferences;
	 * toString prints these names.
	 */
	private List fixReferences;	 // list of Reference to Fix
	/**
	 * One entry per FILTER section; readAgreementElements replaces the whole list each time it
	 * runs.
	 */
	private List agreementElementReferences = new ArrayList();
	
	/**
	 * Pending data for one FILTER section: the condition parts stay unresolved references, while
	 * the rules are finished AgreementRule objects because they name no other entity.
	 */
	private class AgreementElementReference{
		AgreementConditionReference condition = new AgreementConditionReference();
		List agreementRules = new ArrayList();
	}

	public AgreementParser(){
		fixReferences = new ArrayList();
	}

	/**
	 * Reads the header through the superclass, then treats every token up to COMPRISING as the
	 * start of a fix reference; for example the lines write produces, FIX A and FIX B followed by
	 * COMPRISING, store references to A and B.
	 */
	public void read(){
		super.read();
		try{
			String fixToken = Utilities.readString(_streamTokenizer);

			while( !fixToken.equals("COMPRISING") ){
				// The word just read starts a reference, so it goes back to the stream for
				// readReference to consume.
				_streamTokenizer.pushBack();
				Reference fixRef = Utilities.readReference(_streamTokenizer, "FIX", FIX_TOKEN);
				fixReferences.add(fixRef);
				fixToken = Utilities.readString(_streamTokenizer);
			}

		}catch( IOException e )	{
			Reporter.Error("Unexpected file exception", e);
		}


		// Returns the last word read, normally COMPRISING, so the check below can see it as a raw
		// token; this pushBack also runs after an I/O error in the loop above.
		_streamTokenizer.pushBack();
		try  {
			int token = _streamTokenizer.nextToken();
			// Only a COMPRISING word opens the element block; anything else leaves the agreement
			// with no element references.
			if (token == StreamTokenizer.TT_WORD && _streamTokenizer.sval.equals("COMPRISING")){
				readAgreementElements();
			}

		} catch( Exception fileError ) {
			Reporter.Error("Unexpected file exception", fileError);
		}

	}


	/**
	 * Each FILTER word starts an element: its conditions are read up to RULES and its rules up to
	 * the inner END. The loop stops at the outer END or at the first token that is not a word.
	 * Other words between sections are consumed and ignored.
	 */
	private void readAgreementElements(){
		agreementElementReferences = new ArrayList();
		try  {
			int token = _streamTokenizer.nextToken();
			while( token == StreamTokenizer.TT_WORD && !_streamTokenizer.sval.equals("END")){
				_streamTokenizer.pushBack();
				String filter = Utilities.readString(_streamTokenizer);
				if(filter.equals(FILTER_TOKEN)){
					AgreementElementReference agreementElementReference = new AgreementElementReference();
					readAgreementConditions(agreementElementReference);
					// readAgreementConditions leaves RULES in the stream, so this read normally
					// yields it; if it does not, the element is still added with no rules.
					String rules = Utilities.readString(_streamTokenizer);
	
					if(rules.equals(RULES_TOKEN)){
						readAgreementRules(agreementElementReference);
					}
	
					agreementElementReferences.add(agreementElementReference);
				}
				token = _streamTokenizer.nextToken();
			}
		} catch( Exception fileError ) {
			Reporter.Error("Unexpected file exception", fileError);
		}
	}

	/**
	 * Reads condition lines until the RULES word, which is pushed back for the caller. Each line
	 * is an optional NOT, a keyword and an entity name; for example NOT FIX ABC adds a fix
	 * reference to ABC with negation true. FIX and ROUTE lines go through add methods, the other
	 * four keywords through set methods.
	 */
	private void readAgreementConditions(AgreementElementReference agreementElementReference){
		try  {
			String temp = Utilities.readString(_streamTokenizer);
			while(!temp.equals(RULES_TOKEN)){
				// The keyword goes back so that the reference readers below start at it.
				_streamTokenizer.pushBack();
				boolean negation = false;
				// Since NOT was pushed back, the first read below consumes NOT again and the
				// second yields the keyword. The keyword is then pushed back so readReference sees
				// the keyword and then the name.
				if(temp.equals(NOT_TOKEN)){
					negation = true;
					temp=Utilities.readString(_streamTokenizer); //read rule token
					temp=Utilities.readString(_streamTokenizer); //read rule name
					_streamTokenizer.pushBack();
				}
				if(temp.equals(ORIGIN_TOKEN)){
					agreementElementReference.condition.setOrigin(Utilities.readReference(_streamTokenizer, ORIGIN_TOKEN, "AIRPORT"),negation);
				} else if(temp.equals(DESTINATION_TOKEN)){
					agreementElementReference.condition.setDestination(Utilities.readReference(_streamTokenizer, DESTINATION_TOKEN, "AIRPORT"), negation);
				} else if(temp.equals(SID_TOKEN)){
					agreementElementReference.condition.setSID(Utilities.readReference(_streamTokenizer, SID_TOKEN, "SID"),negation);
				} else if(temp.equals(STAR_TOKEN)){
					agreementElementReference.condition.setSTAR(Utilities.readReference(_streamTokenizer, STAR_TOKEN, "STAR"),negation);
				} else if(temp.equals(FIX_TOKEN)){
					agreementElementReference.condition.addFix(Utilities.readReference(_streamTokenizer, FIX_TOKEN, FIX_TOKEN),negation);
				} else if(temp.equals(ROUTE_TOKEN)){
					agreementElementReference.condition.addRoute(Utilities.readReference(_streamTokenizer, ROUTE_TOKEN, "ROUTE"),negation);
				} else {
					// An unknown keyword is reported and consumed so that reading moves on.
					Reporter.Message("Unexpected condition token : " + temp + " line " + _streamTokenizer.lineno());
					Utilities.readString(_streamTokenizer);
				}

				temp = Utilities.readString(_streamTokenizer);
			}
			// Leaves RULES as the next token for readAgreementElements.
			_streamTokenizer.pushBack();
		} catch( IOException e )	{
			Reporter.Error("Unexpected file exception", e);
		}
	}


	/**
	 * Reads rule lines until END, consuming it. A line is an optional operator and threshold,
	 * optionally joined by AND or OR to a second operator and threshold, then RESTRICTED_FL
	 * followed by RFL or a number. For example > 250 AND <= 300 RESTRICTED_FL 240 gives GREATER
	 * 250, AND, SMALLER_OR_EQUAL 300 and restriction 240; RESTRICTED_FL RFL alone gives a rule
	 * with no operators, restricted to RFL.
	 */
	private void readAgreementRules(AgreementElementReference agreementElementReference) {

		try  {
			String temp = Utilities.readString(_streamTokenizer);

			while(!temp.equals("END")){
				AgreementRule rule = new AgreementRule();

				// A line that starts directly with RESTRICTED_FL has no comparison, so the
				// operator parsing is skipped.
				if(!temp.equals(RESTRICTED_FL_TOKEN)){
					if(temp.equals(GREATER_TOKEN)){
						rule.setFirstOperator(AgreementRule.GREATER);
					} else if(temp.equals(GREATER_OR_EQUAL_TOKEN)){
						rule.setFirstOperator(AgreementRule.GREATER_OR_EQUAL);
					} else if(temp.equals(SMALLER_TOKEN)){
						rule.setFirstOperator(AgreementRule.SMALLER);
					} else if(temp.equals(SMALLER_OR_EQUAL_TOKEN)){
						rule.setFirstOperator(AgreementRule.SMALLER_OR_EQUAL);
					} else if(temp.equals(EQUAL_TOKEN)){
						rule.setFirstOperator(AgreementRule.EQUAL);
					} else {
						// An unknown operator is only reported; the threshold after it is still
						// read and stored.
						Reporter.Message("Unexpected first operator token : " + temp + " line " + _streamTokenizer.lineno());
					}
					int threshold = Utilities.readInteger(_streamTokenizer);
					rule.setFirstThreshold(threshold);
					String connector = Utilities.readString(_streamTokenizer);
					if(isLogicalConnector(connector)){
						if(connector.equals(AND_TOKEN)){
							rule.setLogicalConnector(AgreementRule.AND);
						} else if(connector.equals(OR_TOKEN)){
							rule.setLogicalConnector(AgreementRule.OR);
						} else {
							Reporter.Message("Unexpected connector token : " + connector + " line " + _streamTokenizer.lineno());
						}

						String op = Utilities.readString(_streamTokenizer);
						if(op.equals(GREATER_TOKEN)){
							rule.setSecondOperator(AgreementRule.GREATER);
						} else if(op.equals(GREATER_OR_EQUAL_TOKEN)){
							rule.setSecondOperator(AgreementRule.GREATER_OR_EQUAL);
						} else if(op.equals(SMALLER_TOKEN)){
							rule.setSecondOperator(AgreementRule.SMALLER);
						} else if(op.equals(SMALLER_OR_EQUAL_TOKEN)){
							rule.setSecondOperator(AgreementRule.SMALLER_OR_EQUAL);
						} else if(op.equals(EQUAL_TOKEN)){
							rule.setSecondOperator(AgreementRule.EQUAL);
						} else {
							Reporter.Message("Unexpected second operator token : " + op + " line " + _streamTokenizer.lineno());
						}
						threshold = Utilities.readInteger(_streamTokenizer);
						rule.setSecondThreshold(threshold);
					} else {
						// Without a connector the word just read is RESTRICTED_FL, so it returns
						// to the stream for the restriction read below.
						_streamTokenizer.pushBack();
					}
				} else {
					// Puts RESTRICTED_FL back so both paths reach the restriction read with that
					// keyword next.
					_streamTokenizer.pushBack();
				}

				// Reads the value after the RESTRICTED_FL keyword; the result is checked for null
				// before use.
				String restrictionValue = Utilities.readString(_streamTokenizer, RESTRICTED_FL_TOKEN);

				if(restrictionValue!=null && restrictionValue.equals(RFL_TOKEN)){
					rule.setRestrictToRfl(true);
				} else {
					// A value other than RFL is re-read from the same token as an integer level.
					_streamTokenizer.pushBack();
					int value = Utilities.readInteger(_streamTokenizer);
					rule.setRestrictionValue(value);
					rule.setRestrictToRfl(false);
				}


				agreementElementReference.agreementRules.add(rule);
				// Yields either the next rule's first token or the END that ends the loop.
				temp = Utilities.readString(_streamTokenizer);
			}
		} catch( IOException e ) {
			Reporter.Error("Unexpected file exception", e);
		}
	}


	private boolean isLogicalConnector(String op){
		if(op.equals(AND_TOKEN) || op.equals(OR_TOKEN)){
			return true;
		}
		return false;
	}

	/**
	 * Resolves the superclass references first; while those are pending it returns the current
	 * resolved flag without touching fixes or elements. A missing fix or condition clears
	 * resolved, but the remaining ones are still processed.
	 */
	public boolean resolveReferences(){
		if(!super.resolveReferences()) // if we have references to resolve
		{
			return resolved;
		}
		else // nothing to resolve
		{
			resolved = true;
		}

		Agreement agreement = (Agreement) getEntity();
		EntityController agreementController = agreement.getController();


		// FIXES
		agreement.removeAllFixes();
		// removeAllFixes has just run, so each call rebuilds the fix list from the references;
		// resolved fixes are added even when others fail.
		for (int f=0; f<fixReferences.size(); f++){
			Reference fixRef = (Reference) fixReferences.get(f);
			Fix fix = (Fix)fixRef.resolve(agreementController);

			if (fix==null){
				resolved = false;
			}
			else{
				agreement.addFix(fix);
			}
		}


		// CONDITIONS
		int i=0;
		// Built aside and attached only when everything resolved, so one call attaches either all
		// elements or none.
		List agreementElements = new ArrayList(agreementElementReferences.size());
		Iterator e = agreementElementReferences.iterator();

		while (e.hasNext())
		{
			AgreementElementReference agreementElementReference = (AgreementElementReference) e.next();
			// Every condition gets the same _CONDITION#0 suffix because each element here holds
			// exactly one condition.
			AgreementCondition condition = agreementElementReference.condition.resolveCondition(agreement.getName()+"_CONDITION#0", agreementController);
			if(condition!=null){
				List conditions = new ArrayList(1);
				conditions.add(condition);
				// i counts only resolved elements, so names stay consecutive; for agreement A1
				// with three elements where the second fails, the names built are A1#0 and A1#1.
				AgreementElement agreementElement = new AgreementElement(agreement.getName()+"#"+i, conditions, agreementElementReference.agreementRules);
				agreementElements.add(agreementElement);
				i++;
			}else{
				resolved = false;
			}
		}

		if(resolved){
			for (int a=0; a<agreementElements.size(); a++){
				AgreementElement agreementElement = (AgreementElement) agreementElements.get(a);
				agreement.addAgreementElement(agreementElement);
			}
		}


		return resolved;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString() {

		// Starts with the agreement name, adds one line per fix reference name, then appends each
		// element reference.
		StringBuffer temp = new StringBuffer(entity.getName());

		for (int f=0; f<fixReferences.size(); f++)
		{
			temp.append(" FIX : " + ((Reference)fixReferences.get(f)).getEntityName());
			temp.append("\n");
		}


		Iterator e = agreementElementReferences.iterator();
		while (e.hasNext())
		{
			AgreementElementReference agreementElementReference = (AgreementElementReference) e.next();
			temp.append(" " + agreementElementReference);
		}

		return temp.toString();
	}


	/********************************************************************
	 * 
	 * WRITE STUFF
	 * 
	 *******************************************************************/  

	/** write the entity to file */
	public void write(Writer writer) {
		// The superclass writes the header first; fix lines, COMPRISING, the FILTER sections and
		// the closing END follow in the order read expects.
		super.write(writer);

		try  {
			// write Fixes
			Agreement agreement = (Agreement) entity;
			List fixes = agreement.getFixes();
			for(int f=0; f < fixes.size(); f++) {
				Fix fix = (Fix)fixes.get(f);
				writer.write("\n\t"+FIX_TOKEN+" "+fix.getName()+"\n");
			}
			
			writer.write("\tCOMPRISING\n");
			List agreementElements = agreement.getAgreementElements();
			for(int i=0; i<agreementElements.size(); i++){ // for each agreementElement
				AgreementElement element = (AgreementElement)agreementElements.get(i);
				
				AgreementCondition[] conditions = element.getConditions();
				// Each condition becomes its own FILTER section repeating the element's rules, so
				// an element with two conditions is read back as two elements.
				for(int c=0; c<conditions.length; c++){// each agreementElement has n conditions
					AgreementCondition condition = conditions[c];
					writer.write("\t\t"+FILTER_TOKEN+"\n");
					
					// An empty string means the part is absent and adds nothing; NOT is placed
					// before the keyword, the order readAgreementConditions reads.
					String origin = "";
					if(condition.getOriginName()!=null)
					{
						origin = ORIGIN_TOKEN+" "+condition.getOriginName()+"\n";
						if(condition.notOrigin())
						{
							origin = NOT_TOKEN+" "+origin;
						}
						origin = "\t\t\t"+origin;
					}
					
					String destination = "";
					if(condition.getDestinationName()!=null)
					{
						destination = DESTINATION_TOKEN+" "+condition.getDestinationName()+"\n";
						if(condition.notDestination())
						{
							destination = NOT_TOKEN+" "+destination;
						}
						destination = "\t\t\t"+destination;
					}
					
					String sid = "";
					if(condition.getSIDName()!=null)
					{
						sid = SID_TOKEN+" "+condition.getSIDName()+"\n";
						if(condition.notSID())
						{
							sid = NOT_TOKEN+" "+sid;
						}
						sid = "\t\t\t"+sid;
					}
					
					String star = "";
					if(condition.getSTARName()!=null)
					{
						star = STAR_TOKEN+" "+condition.getSTARName()+"\n";
						if(condition.notSTAR())
						{
							star = NOT_TOKEN+" "+star;
						}
						star = "\t\t\t"+star;
					}
					
					String fixesString = "";
					if(condition.getFixes()!=null)
					{
						Fix[] conditionFixes = condition.getFixes();
						// The negation array is indexed in step with the fix array, so it must be
						// at least as long.
						boolean[] fixesNegation = condition.getFixesNegation();
						for(int f=0; f<conditionFixes.length; f++){
							if(fixesNegation[f]){
								fixesString += NOT_TOKEN+" ";
							}
							fixesString += FIX_TOKEN+" "+conditionFixes[f].getName()+"\n";
							fixesString = "\t\t\t"+fixesString;
						}
					}
					
					String routesString = "";
					if(condition.getRoutes()!=null)
					{
						Route[] conditionRoutes = condition.getRoutes();
						boolean[] routesNegation = condition.getRoutesNegation();
						for(int r=0; r< conditionRoutes.length; r++){
							if(routesNegation[r]){
								routesString += NOT_TOKEN+" ";
							}
							routesString += ROUTE_TOKEN+" "+conditionRoutes[r].getName()+"\n";
							routesString = "\t\t\t"+routesString;
						}
					}

					writer.write(origin+destination+sid+star+fixesString+routesString);
					
					
					AgreementRule[] rules = element.getRules();
					// Rules follow the conditions under a RULES line and are closed by END, the
					// layout readAgreementRules consumes.
					writer.write("\t\t"+RULES_TOKEN+"\n");
					
					for(int r=0; r<rules.length; r++){
						// A null operator is skipped, so a rule without a comparison writes only
						// its RESTRICTED_FL part.
						if(rules[r].getFirstOperator()!=null){
							writer.write("\t\t\t"+rules[r].getFirstOperator()+" "+rules[r].getFirstThreshold()+" ");
						}
						if(rules[r].getLogicalConnector()!=null){
							writer.write(rules[r].getLogicalConnector()+" ");
							if(rules[r].getSecondOperator()!=null){
								writer.write(rules[r].getSecondOperator()+" "+rules[r].getSecondThreshold()+" ");
							}
						}
						
						// An RFL restriction is written as the word RFL, otherwise as the number,
						// the two forms readAgreementRules accepts.
						if(rules[r].isRestrictToRfl()){
							writer.write(RESTRICTED_FL_TOKEN+" "+RFL_TOKEN+"\n");
						}else{
							writer.write(RESTRICTED_FL_TOKEN+" "+rules[r].getRestrictionValue()+"\n");
						}
					}
					writer.write("\t\tEND\n");
				
				}
			}
			
			// Closes the COMPRISING block opened above.
			writer.write("\tEND\n");
			
		}
		catch( IOException e )
		{
			Reporter.Message("[WRITE] Unable to write Airport "+entity.getName());
		}

	}
}
