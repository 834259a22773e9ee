package gsdk.trajectory;

import gsdk.geometry.Point2D;
import gsdk.geometry.Range;

import java.io.Serializable;

/**
 * A data container class that describes a constraint point.  This is a data
 * container that stores constraint point data so that it is easier to
 * store or transmit than an actual constraint point.
 *
 * @see ConstraintPoint
 */


public class ConstraintPointDescription implements Serializable
{
    /** name of this constraint point */
    public String name;

    /** Position of this point */
    public Point2D planPos;

    /** is there an altitude constraint */
    public boolean isAltCstr;

    /** is the altitude constraint suppressed */
    public boolean isSuppressedAltCstr;

    /** the altitude of the constraint at this point */
    public double altCstr;
 
    /** Climb rate */
    public int climbRate;
    
    /** is there an forward altitude constraint */
    public boolean isForwardAltCstr;

    /** the altitude of the forward constraint at this point */
    public double forwardAltCstr;

    /** Forward Climb rate */
    public int forwardClimbRate;
    
    /** is there a time constraint at this CP */
    public boolean isTimeCstr;
    
    /** absolute time of constraint */
    public double timeCstr;
    
    /** is there a speed constraint at this CP */
    public boolean isSpeedCstr;
    
    /** speed of the speed constraint at this CP */
    public Speed speedCstr;
 
    public Speed oldSpeed;
    /** is there a cancel speed constraint at this CP */
    public boolean isCancelSpeedCstr;

    /** The distance that can be flown from this CP in the flight plan */
    public double planDistance;

    /**  Enforceable range of the agreement */
    public Range agreementRange;

    /** attributes bitmap */
    public int attributes = ConstraintPoint.UNKNOWN;

    /**  Used to separate initial position, constraint, so that the can be displayed independently. */
    public boolean initial;

    /**  identifier for loaded agreements */
    public String agreement;

    /** Reference point for this constraint if this is part of an offset (intersection 
     * of original and offset rejoin paths.  We keep it separately from position
     * since there is only a single offset representation within constraint position
     * that must represent the planar offset from the position of CP prior to this CP
     * to this point.
     */
    public Point2D offsetOrigin;
    
    /** indicates if there is a heading constraint at this CP */
    public boolean isHeadingCstr;
    
    /** the heading of the heading constraint at this CP */
    public double headingCstr;
    
    /** a performance constraint at this CP */
    public Speed performanceCstr;
    
    /** the direction of the turn to the heading constraint */
    public int turnDirection = ConstraintPoint.UNDEFINED_TURN;
    
    /**
     *  Offset associated with this point if one exists
     */
    public ConstraintOffsetDescription offset;

    /**
     * Creates a constraint point description from the supplied
     * constraint point.
     *
     * @param cp the constraint to create the description from.
     */
    public ConstraintPointDescription(ConstraintPoint cp)
    {
       // cp is dereferenced at once, so it must not be null.
       name = cp.getName();    

       // Object fields such as this one, speedCstr, oldSpeed, agreementRange, offsetOrigin and
       // performanceCstr hold the references the getters return. This constructor makes no copies
       // of its own.
       planPos =  cp.getPosition();    
       
       // isAltCstr is also true when the altitude constraint is only suppressed, so readers must
       // check isSuppressedAltCstr to tell a visible constraint from a suppressed one.
       isAltCstr  =  cp.isAltitudeConstraint()  || cp.isSuppressedAltitudeConstraint() ;
       isSuppressedAltCstr  =  cp.isSuppressedAltitudeConstraint();
       // Values are copied even when their flag is false, so altCstr, forwardAltCstr, timeCstr,
       // speedCstr and headingCstr mean something only together with their flag.
       altCstr   =  cp.getAltitudeConstraint();
       climbRate = cp.getClimbRate();
       
       isForwardAltCstr = cp.isForwardAltitudeConstraint();
       forwardAltCstr = cp.getForwardAltitudeConstraint();
       forwardClimbRate = cp.getForwardClimbRate();
       
       isTimeCstr   = cp.isTimeConstraint();       
       timeCstr     = cp.getTimeConstraint();
       isSpeedCstr  = cp.isSpeedConstraint();
       speedCstr    = cp.getSpeedConstraint();
       oldSpeed     =  cp.getOldSpeed();
       isCancelSpeedCstr  = cp.isCancelSpeedConstraint();
       
       planDistance = cp.getPlanDistance();

       agreementRange = cp.getAgreementRange();

       attributes    = cp.getAttributes();

       initial     = cp.isInitial();
       
       agreement  = cp.getAgreement();
       
       offsetOrigin = cp.getOffsetOrigin();
       
       isHeadingCstr = cp.isHeadingConstraint();
       headingCstr =  cp.getHeadingConstraint();
       performanceCstr = cp.getPerformanceConstraint();
       
       // The one constructor always overwrites the field defaults of attributes and turnDirection,
       // so those defaults never survive into a built description.
       turnDirection = cp.getTurnDirection();
       
       // offset stays null when the point has no offset, matching the null meaning of getOffset.
       if (cp.getOffset()!=null)
           offset   = cp.getOffset().toDescription();        

    }
}
