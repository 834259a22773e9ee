package atc.common.asas.clearance;

/**
 * Use ASAS to clear one aircraft to remain behind another.
 */
public class RemainBehindInstruction extends AsasInstruction {

  /**
   * The separation to adhere to once established behind.
   */
  public final AsasSeparation asasSeparation;

  /**
   * Constructor.
   * 
   * @param asasTargetCallsign the ATCCALLSIGN (owner key) of the ASAS target
   *          aircraft.
   * 
   * @param asasSeparation the separation to be maintained behind the target
   */
  public RemainBehindInstruction(String asasTargetCallsign,
      AsasSeparation asasSeparation) {

    super(asasTargetCallsign);
    // The reference is final, but the separation value itself can still change.
    this.asasSeparation = asasSeparation;
  }

  /**
   * @return the instruction as text.
   */
  @Override
  public String toString() {
    // The separation is omitted when null or exactly 0.0. DISTANCE 5.0 gives "RemainBehind: T1 at
    // 5nm".
    return new StringBuilder("RemainBehind: ").append(targetCallsign).append(
        asasSeparation != null && asasSeparation.getSeparation() != 0.0 ?
            new StringBuilder(" at ").append(asasSeparation.toString()).toString() :
            "").toString();
  }

  /**
   * Checks for object equality between two instances.
   */
  @Override
  public boolean equals(Object o) {

    if (o != null && o instanceof RemainBehindInstruction) {
      RemainBehindInstruction other = (RemainBehindInstruction) o;
      // Compares the callsign via the base class, then the separation by exact value and mode. A
      // merge-and-follow instruction never matches here.
      if (!super.equals(o) || !java.util.Objects.equals(other.asasSeparation, asasSeparation)) {
        return false;
      }

      // All checks passed, if we get here they are the same.
      return true;
    }

    // o is null or not a RemainBehindInstruction.
    return false;
  }
}
