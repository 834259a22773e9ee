package atc.common.asas.clearance;

import atc.common.asas.AsasDefaults;

import java.io.Serializable;

/**
 * This is a class used to hold a specification of separation to be maintained
 * as part of an ASAS instruction.
 */
public class AsasSeparation implements Serializable {

  /**
   * The mode (time or distance) in which the separation is to be interpreted.
   */
  private final String separationMode;

  /**
   * The separation between the aircraft of interest and the ASAS target unit. Is
   * in number of seconds or in number of nautical miles depending on the system
   * configuration and the separation type (see above). For now units will not be
   * specified.
   */
  private double separation;

  /**
   * Constructor
   * 
   * @param separationMode one of {@link AsasDefaults#TIME_MODE} or
   *          {@link AsasDefaults#DISTANCE_MODE}
   * @param separation the value of the separation
   */
  public AsasSeparation(String separationMode, double separation) {
    // The mode is not checked. An unknown mode is stored as given and later prints without units.
    this.separationMode = separationMode;
    this.separation = separation;
  }

  /**
   * @return Returns the separation.
   */
  public double getSeparation() {
    return separation;
  }

  /**
   * @param separation The separation to set.
   */
  public void setSeparation(double separation) {
    // The value can change while the mode stays fixed from construction.
    this.separation = separation;
  }

  /**
   * @return Returns the separationMode.
   */
  public String getSeparationMode() {
    return separationMode;
  }

  /**
   * @param withUnits if true, units are output
   * @return the separation in a human readable form
   */
  public String toString(boolean withUnits) {
    // Rounds half up to a whole number, for display only. 90.4 gives "90" and 2.5 gives "3"; in
    // TIME mode with units, 90.4 gives "90s".
    return Long.toString(Math.round(separation)) +
        (withUnits ? AsasDefaults.getSeparationUnits(separationMode) : "");
  }

  /**
   * @return the separation plus units in a human readable form
   */
  @Override
  public String toString() {
    return Long.toString(Math.round(separation)) +
        AsasDefaults.getSeparationUnits(separationMode);
  }

  /**
   * Checks for object equality between two instances.
   */
  @Override
  public boolean equals(Object o) {
    if (o != null && o instanceof AsasSeparation) {
      AsasSeparation other = (AsasSeparation) o;
      // Compares the exact stored value, so 90.0 and 90.4 are unequal even though both print "90".
      if (other.separation != separation ||
          !other.separationMode.equals(separationMode)) {
        return false;
      }

      // All checks passed, if we get here they are the same.
      return true;
    }

    // o is null or not the same class.
    return false;
  }

  /**
   * Returns a hash code consistent with {@link #equals(Object)}.
   */
  @Override
  public int hashCode() {
    // 0.0 and -0.0 compare equal in equals, so they must hash alike.
    long bits = Double.doubleToLongBits(separation == 0.0 ? 0.0 : separation);
    int modeHash = separationMode == null ? 0 : separationMode.hashCode();
    return 31 * modeHash + (int) (bits ^ (bits >>> 32));
  }
}
