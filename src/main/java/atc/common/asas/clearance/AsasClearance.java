package atc.common.asas.clearance;

import atc.common.asas.clearance.desc.AsasClearanceDescription;
import atc.coordination.common.authority.Role;

import torretec.airspace.entity.Unit;

import gsdk.entity.EntityController;

/**
 * This class defines the ASAS clearance, which can consist of the following
 * components:
 * 
 * 
 * <li>differentials</li>
 * <li>target aircraft</li>
 * <li>instruction</li>
 * 
 * When first created, and until it is has been sent, it is referred to as the
 * prepared clearance; once sent, it is classed as the given clearance.
 * 
 * At the receiving end, the clearance is still referred to as the given
 * clearance, until it is confirmed, and it is then the confirmed clearance.
 */
public class AsasClearance implements Cloneable {

  /**
   * The sending unit of the clearance.
   */
  private Unit sourceUnit;

  /**
   * The sending role of the clearance. E.g. UP or CT, DN.
   */
  private Role sourceRole;

  /**
   * The ATCCALLSIGN of the target aircraft.
   */
  private String asasTargetCallsign;

  /**
   * The flag to show if target is given, i.e. set once the asas target aircraft
   * has been sent to the local AI.
   */
  private boolean isAsasTargetGiven;

  /**
   * The flag to show if the asas target aircraft is confirmed, i.e. set once
   * the asas target aircraft has been confirm by the local AI for its pilot.
   */
  private boolean isAsasTargetConfirmed;

  /**
   * The ASAS instruction and associated parameters to send.
   */
  private AsasInstruction asasInstruction;

  /**
   * The flag to show if the instructions have been given, i.e. set once the ASAS
   * instructions have been sent to the local AI.
   */
  private boolean isAsasInstructionGiven;

  /**
   * The flag to show if the ASAS instructions are confirmed, i.e. set once the
   * ASAS instructions have been confirmed by the local AI for its pilot.
   */
  private boolean isAsasInstructionConfirmed;

  /**
   * The flag to show if the clearance has been cancelled, i.e. set when clearing
   * the ASAS clearance has been sent either by the receiving AI or the local AI.
   */
  private boolean isAsasClearanceCancelled;

  /**
   * Constructor
   * 
   * @param sourceUnit the source unit of the ASAS clearance
   * @param sourceRole the source role of the ASAS clearance
   */
  public AsasClearance(Unit sourceUnit, Role sourceRole) {
    // The callsign and instruction start null and every flag starts false, so a clearance built
    // here is not yet prepared.
    this.sourceUnit = sourceUnit;
    this.sourceRole = sourceRole;
  }

  /**
   * Constructor from a description.
   * 
   * @param description the description.
   * @param entityController the controller from which to resolve entities.
   */
  public AsasClearance(AsasClearanceDescription description,
      EntityController entityController) {

    // The description holds a reference, not the unit itself. It is resolved against the given
    // controller, and the cast fails if it resolves to a non-Unit entity.
    sourceUnit = (Unit) description.sourceUnitReference.resolve(entityController);
    sourceRole = description.sourceRole;
    asasTargetCallsign = description.asasTargetCallsign;
    isAsasTargetGiven = description.isAsasTargetGiven;
    isAsasTargetConfirmed = description.isAsasTargetConfirmed;
    // The instruction reference is shared with the description, not copied.
    asasInstruction = description.asasInstruction;
    isAsasInstructionGiven = description.isAsasInstructionGiven;
    isAsasInstructionConfirmed = description.isAsasInstructionConfirmed;
    isAsasClearanceCancelled = description.isAsasClearanceCancelled;
  }

  /**
   * @param sourceUnit The sourceUnit to set.
   */
  public void setSourceUnit(Unit sourceUnit) {
    this.sourceUnit = sourceUnit;
  }

  /**
   * @return Returns the sourceUnit.
   */
  public Unit getSourceUnit() {
    return sourceUnit;
  }

  /**
   * @param sourceRole The sourceRole to set.
   */
  public void setSourceRole(Role sourceRole) {
    this.sourceRole = sourceRole;
  }

  /**
   * @return Returns the sourceRole.
   */
  public Role getSourceRole() {
    return sourceRole;
  }

  /**
   * @return true if the prepared clearance has been set.
   */
  public boolean isPrepared() {
    // Prepared depends only on the target callsign being non-null. The instruction and the flags
    // are not consulted.
    if (asasTargetCallsign != null) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * @return Returns the asasTargetCallsign.
   */
  public String getAsasTargetCallsign() {
    return asasTargetCallsign;
  }

  /**
   * @param targetAircraft The target aircraft callsign to set.
   */
  public void setAsasTargetCallsign(String targetAircraft) {
    // Setting a non-null callsign is what makes isPrepared() true. Setting null reverts it.
    this.asasTargetCallsign = targetAircraft;
  }

  /**
   * @param isAsasTargetGiven the isAsasTargetGiven flag to set
   */
  public void setAsasTargetGiven(boolean isAsasTargetGiven) {
    // The flags are independent. Nothing here requires confirmed to follow given, or an
    // instruction to exist.
    this.isAsasTargetGiven = isAsasTargetGiven;
  }

  /**
   * @return Returns true if isAsasTargetGiven is set.
   */
  public boolean isAsasTargetGiven() {
    return isAsasTargetGiven;
  }

  /**
   * @param isAsasTargetConfirmed the isAsasTargetConfirmed flag to set
   */
  public void setAsasTargetConfirmed(boolean isAsasTargetConfirmed) {
    this.isAsasTargetConfirmed = isAsasTargetConfirmed;
  }

  /**
   * @return Returns true if isAsasTargetConfirmed is set.
   */
  public boolean isAsasTargetConfirmed() {
    return isAsasTargetConfirmed;
  }

  /**
   * @param asasInstruction The asasInstruction to set.
   */
  public void setAsasInstruction(AsasInstruction asasInstruction) {
    this.asasInstruction = asasInstruction;
  }

  /**
   * @return Returns the asasInstruction.
   */
  public AsasInstruction getAsasInstruction() {
    return asasInstruction;
  }

  /**
   * @param isAsasInstructionGiven the isAsasInstructionGiven flag to set
   */
  public void setAsasInstructionGiven(boolean isAsasInstructionGiven) {
    this.isAsasInstructionGiven = isAsasInstructionGiven;
  }

  /**
   * @return Returns true if isAsasInstructionGiven flag is set.
   */
  public boolean isAsasInstructionGiven() {
    return isAsasInstructionGiven;
  }

  /**
   * @param isAsasInstructionConfirmed the isAsasInstructionConfirmed flag to set
   */
  public void setAsasInstructionConfirmed(boolean isAsasInstructionConfirmed) {
    this.isAsasInstructionConfirmed = isAsasInstructionConfirmed;
  }

  /**
   * @return Returns true if isAsasInstructionConfirmed flag is set.
   */
  public boolean isAsasInstructionConfirmed() {
    return isAsasInstructionConfirmed;
  }

  /**
   * @param isAsasClearanceCancelled the isAsasClearanceCancelled flag to set
   */
  public void setAsasClearanceCancelled(boolean isAsasClearanceCancelled) {
    this.isAsasClearanceCancelled = isAsasClearanceCancelled;
  }

  /**
   * @return Returns true if isAsasClearanceCancelled flag is set.
   */
  public boolean isAsasClearanceCancelled() {
    return isAsasClearanceCancelled;
  }

  /**
   * Reset this object.
   */
  public void reset() {
    // The source unit, role and target callsign are kept. A clearance that was prepared therefore
    // stays prepared after reset, with no instruction and every flag cleared.
    isAsasTargetGiven = false;
    isAsasTargetConfirmed = false;
    asasInstruction = null;
    isAsasInstructionGiven = false;
    isAsasInstructionConfirmed = false;
    isAsasClearanceCancelled = false;
  }

  /**
   * Clone this ASAS clearance, sharing all fields.
   * 
   * @return the cloned object
   */
  @Override
  public Object clone() {
    // Shallow copy: unit, role and instruction are shared. Changing the instruction, for example
    // its merge fix or separation value, changes it in both copies. The result is always a plain
    // AsasClearance.
    AsasClearance clr = new AsasClearance(sourceUnit, sourceRole);
    clr.asasTargetCallsign = asasTargetCallsign;
    clr.isAsasTargetGiven = isAsasTargetGiven;
    clr.isAsasTargetConfirmed = isAsasTargetConfirmed;
    clr.asasInstruction = asasInstruction;
    clr.isAsasInstructionGiven = isAsasInstructionGiven;
    clr.isAsasInstructionConfirmed = isAsasInstructionConfirmed;
    clr.isAsasClearanceCancelled = isAsasClearanceCancelled;
    return clr;
  }

  /**
   * @return a string describing the clearance
   */
  @Override
  public String toString() {
    // Target markers print whatever the instruction state is, but instruction markers print only
    // when an instruction exists. A fresh clearance with null unit and role prints "Unit=none,
    // role=none, asas target = null(), instr=none(), cancelled = false".
    return new StringBuilder("Unit=").append(
        (sourceUnit == null ? "none" : sourceUnit.getName())).append(", role=").append(
        (sourceRole == null ? "none" : sourceRole.getRoleName())).append(
        ", asas target = ").append(asasTargetCallsign).append("(").append(
        isAsasTargetGiven ? "given" : "").append(
        isAsasTargetConfirmed ? "/confirmed" : "").append(")").append(", instr=").append(
        (asasInstruction != null ? asasInstruction.toString() : "none")).append(
        "(").append(
        (asasInstruction != null && isAsasInstructionGiven ? "given" : "")).append(
        (asasInstruction != null && isAsasInstructionConfirmed ? "/confirmed" : "")).append(
        ")").append(", cancelled = ").append(isAsasClearanceCancelled).toString();
  }
}
