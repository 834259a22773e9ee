/*
 * Serializable snapshot of a Clearance. The constructor copies both flag masks and the values, and
 * turns entity-linked parts into descriptions or a Reference. toClearance rebuilds a live
 * clearance by resolving those parts against an EntityController. The rebuild calls setters in an
 * order that respects the cancellations they perform, then restores the saved flags with setState.
 */
package atc.fm.entity;

import atc.common.asas.clearance.AsasClearance;
import atc.common.asas.clearance.desc.AsasClearanceDescription;
import atc.common.utilities.AlternateRoute;
import atc.common.utilities.AlternateRouteDescription;
import atc.common.utilities.FlightPoint;
import atc.common.utilities.FlightPointDescription;

import torretec.airspace.entity.Hold;
import torretec.utilities.Offset;
import torretec.utilities.Speed;

import gsdk.entity.EntityController;
import gsdk.entity.Reference;

import java.io.Serializable;

public class ClearanceDescription implements Serializable
{
	/**
	 * Raw CLEARED_* bitmasks copied from the source clearance, restored as-is by toClearance.
	 */
	public int state;
	public int resumeState;
	
	public int cfl;
	public int heading;
	public int headingDirection;
	public int rateOfClimb;
	public Speed speed;
	public FlightPointDescription directToDescription;
	public FlightPointDescription rejoinDescription;
	public Offset offset;
	/**
	 * Kept as a Reference rather than a Hold, and resolved back to the entity only in toClearance.
	 */
	public Reference hold;
	public int holdDuration;
	public AlternateRouteDescription routeDescription;
	public AsasClearanceDescription asasClearanceDescription;

	
	public ClearanceDescription(Clearance clearance){
		state = clearance.getState();
		resumeState = clearance.getResumeState();
		
		cfl 		  = clearance.getCFL();
		heading 	  = clearance.getAssignedHeading();
		headingDirection = clearance.getAssignedHeadingDirection();
		rateOfClimb	  = clearance.getAssignedRateOfClimb();
		speed		  = clearance.getAssignedSpeed();
		// A description is taken only when the flag is set; otherwise the field stays null and
		// toClearance skips it.
		directToDescription = (!clearance.hasDirectTo()) ? null : clearance.getDirectTo().getDescription();
		rejoinDescription   = (!clearance.hasRejoin())   ? null : clearance.getRejoinPoint().getDescription();
		offset = clearance.getAssignedOffset();
		holdDuration = clearance.getAssignedHoldDuration();
		
		// Left null when the hold flag is clear, so toClearance does not call setAssignedHold.
		if(clearance.hasAssignedHold())
			hold = new Reference(clearance.getAssignedHold());
		
		if(clearance.hasRoute())
			routeDescription = clearance.getRoute().getDescription();
		
		if(clearance.hasAsasClearance())
			asasClearanceDescription = new AsasClearanceDescription(clearance.getAsasClearance());
	}
	
	
	
	public Clearance toClearance(EntityController entityController){
		Clearance clearance = new GroundClearanceImpl();
		
		clearance.setCFL(cfl);
		
		// Applied before heading and hold, because setting an offset cancels those two.
		clearance.setAssignedOffset(offset);
		
		// Called even when heading holds NO_CLEARANCE. In ClearanceImpl this cancels direct-to,
		// hold and rejoin, which is why those are restored after it.
		clearance.setAssignedHeading(heading, headingDirection);
		clearance.setAssignedRateOfClimb(rateOfClimb);
		clearance.setAssignedSpeed(speed);
		
		if(directToDescription != null)
			clearance.setDirectTo(new FlightPoint(directToDescription, entityController));
		
		if(rejoinDescription != null)
			clearance.setRejoin(new FlightPoint(rejoinDescription, entityController));
		
		// The resolved entity is cast to Hold, so the Reference must point at a Hold.
		if(hold != null)
			clearance.setAssignedHold((Hold) hold.resolve(entityController), holdDuration);
		
		if(routeDescription != null)
			clearance.setRoute(new AlternateRoute(routeDescription));
		
		if(asasClearanceDescription != null)
			clearance.setAsasClearance(new AsasClearance(asasClearanceDescription, entityController));
		
		// setState overwrites every flag the setters above turned on, such as the heading bit, so
		// only the saved mask remains; setResuming then adds the saved resume bits.
		clearance.setState(state);
		clearance.setResuming(resumeState);
		
		return clearance;
	}
}
