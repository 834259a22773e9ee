/*
 * Holds one aircraft type's turn, speed, climb and descent figures as public fields, each read at
 * construction through Resources.getReal with ICAOtype and a per-quantity key. Subclasses such as
 * BadaAircraftTypeDescription add further fields. The record is passed as an EntityDescription
 * when an aircraft type's state is written out or restored.
 */
package torretec.performance.entity;

import gsdk.entity.EntityDescription;
import gsdk.resources.Resources;
import gsdk.tools.tp.LowLevelSpeedProfile;
import gsdk.tools.tp.PerformanceEnvelope;

/**
 * Description of an aircraft type
 *  * * Notes: The airplane record is an entity so the functions writeDescription() and updateState() can be
 *            used to save and restore the record in the simulation database file.
 */
public class AircraftTypeDescription extends EntityDescription {
    /**
     * Must stay declared above the lookups. Instance initializers run in source order, so every
     * getReal call below sees "B737". Assigning ICAOtype after construction does not re-read any
     * value.
     */
    public String ICAOtype = "B737";
    public String engineType = "JET";

    public double nominalTurnRadius = Resources.getReal(ICAOtype,"TURN_RADIUS", 2.7);
    public double turnRadiusRate = Resources.getReal(ICAOtype,"TURN_RADIUS_RATE", 0.000355);

    public double climbCasMachTransition = Resources.getReal(ICAOtype, "CLIMB_CAS_MACH_TRANSITION", 30000);
    public double descentCasMachTransition = Resources.getReal(ICAOtype, "DESCENT_CAS_MACH_TRANSITION", 30000);

    /**
     * Not looked up, so it stays 0.0 until assigned.
     */
    public double lowerCasCruise;
    public double casCruise = Resources.getReal(ICAOtype, "CAS_CRUISE", 280);
    public double casClimb = Resources.getReal(ICAOtype, "CAS_CLIMB", 280);
    public double casClimbRate = Resources.getReal(ICAOtype, "CAS_CLIMB_RATE", 67.1);
    public double casClimbCeiling = Resources.getReal(ICAOtype, "CAS_CLIMB_CEILING", 50300);
    public double casDescent = Resources.getReal(ICAOtype, "CAS_DESCENT", 280);
    /**
     * The descent rate and ceiling lookups pass negative numbers, unlike their climb counterparts.
     */
    public double casDescentRate = Resources.getReal(ICAOtype, "CAS_DESCENT_RATE", -23.6);
    public double casDescentCeiling = Resources.getReal(ICAOtype, "CAS_DESCENT_CEILING", -47200);
    public double machCruise = Resources.getReal(ICAOtype, "MACH_CRUISE", 0.78);
    public double machClimb = Resources.getReal(ICAOtype, "MACH_CLIMB", 0.78);
    public double machClimbRate = Resources.getReal(ICAOtype, "MACH_CLIMB_RATE", 61.7);
    public double machClimbCeiling = Resources.getReal(ICAOtype, "MACH_CLIMB_CEILING", 50400);
    public double machDescent = Resources.getReal(ICAOtype, "MACH_DESCENT", 0.78);
    public double machDescentRate = Resources.getReal(ICAOtype, "MACH_DESCENT_RATE", -5.567);
    public double machDescentCeiling = Resources.getReal(ICAOtype,"MACH_DESCENT_CEILING",-4771);
    /**
     * Both stay null after construction, so callers must assign or check them before use.
     */
    public LowLevelSpeedProfile lowLevelSpeeds = null;              // low level speeds
    public PerformanceEnvelope performanceEnvelope = null;

    /**
     * Public constructor
     */
    public AircraftTypeDescription()
    {
    }
}
