package atc.common.asas.clearance;

/**
 * Use ASAS to clear one aircraft to merge behind another and follow them in to
 * land.
 */
public class MergeAndFollowInstruction extends AsasInstruction {

  /**
   * The fix over which the merge should be accomplished.
   */
  private String mergeFix;

  /**
   * The separation to adhere to once merged.
   */
  public final AsasSeparation asasSeparation;

  /**
   * Constructor.
   * 
   * @param asasTargetCallsign the ATCCALLSIGN (owner key) of the ASAS target
   *          aircraft.
   * @param mergeFix the fix over which the merge should be made
   * @param asasSeparation the separation to be maintained over the merge fix
   */
  public MergeAndFollowInstruction(String asasTargetCallsign, String mergeFix,
      AsasSeparation asasSeparation) {

    super(asasTargetCallsign);
    this.mergeFix = mergeFix;
    // The reference is final, but the separation value can still change through setSeparation.
    this.asasSeparation = asasSeparation;
  }

  /**
   * @return Returns the mergeFix.
   */
  public String getMergeFix() {
    return mergeFix;
  }

  /**
   * @param mergeFix The mergeFix to set.
   */
  public void setMergeFix(String mergeFix) {
    this.mergeFix = mergeFix;
  }

  /**
   * @return the instruction as text.
   */
  @Override
  public String toString() {
    // The fix is omitted when null, and the separation when null or exactly 0.0. Target "T1", fix
    // "F1" and TIME 90.0 give "MergeAndFollow: T1 (F1) at 90s". 0.3 is not 0.0, so it prints " at
    // 0s".
    return new StringBuilder("MergeAndFollow: ").append(targetCallsign).append(
        (mergeFix != null ? new StringBuilder(" (").append(mergeFix).append(")").toString() :
            "")).append(
        asasSeparation != null && asasSeparation.getSeparation() != 0.0 ?
            new StringBuilder(" at ").append(asasSeparation.toString()).toString() :
            "").toString();
  }

  /**
   * @return true if the given object is the same as this instance.
   */
  @Override
  public boolean equals(Object o) {

    if (o != null && o instanceof MergeAndFollowInstruction) {
      MergeAndFollowInstruction other = (MergeAndFollowInstruction) o;
      // Compares the callsign via the base class, then the fix and the separation. The separation
      // is compared by exact value and mode.
      if (!super.equals(o) || (other.mergeFix == null || mergeFix == null ?
          other.mergeFix != mergeFix : !other.mergeFix.equals(mergeFix)) ||
          (other.asasSeparation == null || asasSeparation == null ?
              other.asasSeparation != asasSeparation :
              !other.asasSeparation.equals(asasSeparation))) {
        return false;
      }

      // All checks passed, if we get here they are the same.
      return true;
    }

    // o is null or not an MergeAndFollowInstruction.
    return false;
  }
}
