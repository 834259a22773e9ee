package atc.common.asas.clearance;

import java.io.Serializable;

/**
 * Base class for possible ASAS instructions.
 */
public abstract class AsasInstruction implements Serializable {

  /**
   * The ATCCALLSIGN (owner key) of the target aircraft.
   */
  public final String targetCallsign;

  /**
   * Constructor
   * 
   * @param asasTargetCallsign the ATCCALLSIGN (owner key) of the ASAS target
   *          aircraft.
   */
  public AsasInstruction(String asasTargetCallsign) {
    // The callsign is final, so retargeting needs a new instruction.
    this.targetCallsign = asasTargetCallsign;
  }

  /**
   * @return a message describing the instruction
   */
  @Override
  public abstract String toString();

  /**
   * Check if this instance is equal to the object given.
   * 
   * @param o the object to test
   * @return true if equal, otherwise false.
   */
  @Override
  public boolean equals(Object o) {

    // Matches any instruction with the same target callsign, whatever its subclass. Subclass
    // overrides narrow this to their own type and extra fields.
    if (this == o || (o instanceof AsasInstruction &&
        ((AsasInstruction) o).targetCallsign.equals(targetCallsign))) {
      return true;
    } else {
      return false;
    }
  }
}
