/*
 * Collects the still-unresolved parts of an agreement condition while parsing, then builds a real
 * AgreementCondition from them. Origin, destination, SID and STAR hold at most one Reference each,
 * while fixes and routes accumulate in lists; every part carries a negation flag meaning the value
 * must not match. The setters are called first, and resolveCondition runs once the
 * EntityController can resolve references. toString shows the collected parts without resolving
 * them.
 */
package torretec.airspace.parser;

import torretec.airspace.entity.AgreementCondition;
import torretec.airspace.entity.Airport;
import torretec.airspace.entity.SID;
import torretec.airspace.entity.STAR;

import gsdk.entity.EntityController;
import gsdk.entity.Reference;
import gsdk.utilities.Reporter;

import java.util.ArrayList;
import java.util.List;

public class AgreementConditionReference {

	private Reference origin;
	private boolean originNegation;
	
	private Reference destination;
	private boolean destinationNegation;
	
	private Reference sid;
	private boolean sidNegation;
	
	private Reference star;
	private boolean starNegation;
	
	/**
	 * fixReferences and fixNegationList are parallel: index i of one pairs with index i of the
	 * other, which addFix keeps by appending to both; the route lists follow the same rule.
	 */
	private List fixReferences;
	private List fixNegationList;
	
	private List routeReferences;
	private List routeNegationList;
	
	public AgreementConditionReference() {
		
		fixReferences = new ArrayList();
		fixNegationList = new ArrayList();
		
		routeReferences = new ArrayList();
		routeNegationList = new ArrayList();
	}
	
	public void setDestination(Reference airport,boolean negation) {
		
		// Only the first destination counts; a second call is reported and ignored, keeping the
		// first reference and its negation. The origin, SID and STAR setters behave the same way.
		if(destination == null) {
			this.destination = airport;
			this.destinationNegation = negation;
		}
		else
			Reporter.Message ("Destination already set");
	}

	public void setOrigin(Reference airport,boolean negation) {
		
		if(origin == null) {
			this.origin = airport;
			this.originNegation = negation;
		}
		else
			Reporter.Message ("Origin already set");
	}
	
	public void setSID(Reference departure,boolean negation) {
		
		if(sid == null) {
			this.sid = departure;
			this.sidNegation = negation;
		}
		else
			Reporter.Message("SID already set");
	}
	
	public void setSTAR(Reference star,boolean negation) {
		
		if(this.star == null) {
			this.star = star;
			this.starNegation = negation;
		}
		else
			Reporter.Message("STAR already set");
	}

	public void addFix(Reference fixRef,boolean negation) {
		fixReferences.add(fixRef);
		fixNegationList.add(new Boolean(negation));
	}
	
	public void addRoute(Reference routeRef,boolean negation) {
		routeReferences.add(routeRef);
		routeNegationList.add(new Boolean(negation));
	}
	
	public AgreementCondition resolveCondition(String name,EntityController agreementController) {

		AgreementCondition condition = new AgreementCondition(); 
		condition.setName(name);
		
		// Parts are resolved in a fixed order, and the first one that fails to resolve makes the
		// whole method return null, discarding the partly built condition. Parts never set are
		// skipped, so a reference with nothing set yields a condition holding only its name.
		if(origin != null) {
			// The cast assumes the reference names an Airport; another entity type would throw
			// ClassCastException.
			Airport origin = (Airport)this.origin.resolve(agreementController);
			if(origin == null) return (null);
			condition.setOrigin(origin,originNegation);
		}
		
		if(destination != null) {
			Airport destination = (Airport)this.destination.resolve(agreementController);
			if(destination == null) return (null);
			condition.setDestination(destination,destinationNegation);
		}
		
		if(sid != null) {
			SID sid = (SID)this.sid.resolve(agreementController);
			if(sid == null) return (null);
			condition.setSID(sid,sidNegation);
		}
		
		if(star != null) {
			STAR star = (STAR)this.star.resolve(agreementController);
			if(star == null) return(null);
			condition.setSTAR(star,starNegation);
		}
			
		// The whole fix list and its negation flags are handed over together, so their alignment
		// must hold; a false result aborts like a failed single reference.
		if(fixReferences.size() > 0) {
			boolean fixOk = condition.createFixList(fixReferences,fixNegationList,agreementController);
			if(!fixOk) return (null);
		}
		
		if(routeReferences.size() > 0) {
			boolean routeOk = condition.createRouteList(routeReferences,routeNegationList,agreementController);
			if(!routeOk) return(null);
		}
		
		return (condition);
	}
	
	public String toString() {
		
		StringBuffer temp = new StringBuffer ();
		if(origin != null) {
			if (originNegation)
				temp.append (" Origin != "+origin.getEntityName());
			else
				temp.append (" Origin = "+origin.getEntityName());
		}
		if(destination != null) {
			if (destinationNegation)
				temp.append (" Destination != "+destination.getEntityName());
			else
				temp.append (" Destination = "+destination.getEntityName());
		}
		if(sid != null) {
			if (sidNegation)
				temp.append (" SID != "+sid.getEntityName());	
			else
				temp.append (" SID = "+sid.getEntityName());			
		}
		if(star != null) {
			if (starNegation)
				temp.append (" STAR != "+star.getEntityName());
			else
				temp.append (" STAR = "+star.getEntityName());			
		}
		
		// Example output: a negated origin X and fixes A and B, with B negated, give " Origin != X
		// Fixes : ( A, NOT B, )", keeping the trailing comma.
		if (fixReferences != null && fixReferences.size() > 0) {
			temp.append (" Fixes : ( ");
			for (int f = 0; f < fixReferences.size(); f++) {
				Reference ref = (Reference)fixReferences.get(f);
				boolean negation = ((Boolean)fixNegationList.get(f)).booleanValue();
				if (negation) {
					temp.append ("NOT "+ref.getEntityName()+", ");
				}
				else
					temp.append (ref.getEntityName()+", ");
			}
			temp.append (")");
		}
		
		if (routeReferences != null && routeReferences.size() > 0) {
			temp.append (" Airways : ( ");
			for (int r = 0; r < routeReferences.size(); r++) {
				Reference ref = (Reference)routeReferences.get(r);
				boolean negation = ((Boolean)routeNegationList.get(r)).booleanValue();
				if (negation) {
					temp.append ("NOT "+ref.getEntityName()+", ");
				}
				else
					temp.append (ref.getEntityName()+", ");
			}
			temp.append (")");
		}
		
		return (temp.toString());
	}
	
}
