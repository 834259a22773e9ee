package atc.common.asas;

import gsdk.aws.transparency.AwsPalette;
import gsdk.resources.Resources;

import java.awt.Color;

/**
 * Default settings used when creating an ASAS clearance instruction.
 */
public class AsasDefaults {

  // Control if ASAS is used:
  public final static String ASAS = "ASAS";
  /**
   * Read once when the class loads, so later resource changes are not seen. An absent setting
   * means ASAS is off.
   */
  public final static boolean asasEnabled =
      Resources.getBoolean(ASAS, "ENABLED", false);

  // What are the possible modes to use for ASAS separation:
  public final static String TIME_MODE = "TIME";
  public final static String DISTANCE_MODE = "DISTANCE";
  /**
   * Defaults to TIME when unset. The match is case-sensitive, and any other value, "time"
   * included, makes SEPARATION_MODE "???".
   */
  private final static String separationModeStr =
      Resources.getString(ASAS, "SEPARATION.MODE", TIME_MODE);
  public final static String SEPARATION_MODE =
      separationModeStr.equals(TIME_MODE) ? TIME_MODE :
          separationModeStr.equals(DISTANCE_MODE) ? DISTANCE_MODE : "???";

  /**
   * Utility method to map separation mode strings into printable units.
   * 
   * @param separationMode the separation mode of interest
   * @return indicative units used in the given mode (or empty string if mode is
   *         not recognised)
   */
  public final static String getSeparationUnits(String separationMode) {
    // Null, "???" or any other unknown mode yields "", so callers can append the result
    // unconditionally.
    return TIME_MODE.equals(separationMode) ? "s" :
        DISTANCE_MODE.equals(separationMode) ? "nm" : "";
  }

  // Colour codings for items in the flight strip view.
  public final static Color TARGET_PREPARED_COLOUR =
      AwsPalette.getLogicalColour(ASAS, "TARGET_PREPARED");
  /**
   * Each colour is looked up once, when the class loads.
   */
  public final static Color TARGET_GIVEN_COLOUR =
      AwsPalette.getLogicalColour(ASAS, "TARGET_GIVEN");
  public final static Color TARGET_INSTRUCTED_COLOUR =
      AwsPalette.getLogicalColour(ASAS, "TARGET_INSTRUCTED");
  public final static Color TARGET_CANCELLED_COLOUR =
      AwsPalette.getLogicalColour(ASAS, "TARGET_CANCELLED");

  // Colour used for the connecting lines showing the extent of the conformance
  // alert
  public final static Color CONFORMANCE_ALERT_COLOUR =
      AwsPalette.getLogicalColour(ASAS, "CONFORMANCE_ALERT");

  public final static Color MIS_IDENT_LINK_COLOUR =
      AwsPalette.getLogicalColour(ASAS, "MIS_IDENT_LINK");

  /**
   * Method to read the resources and determine if the ASAS configuration window
   * is required.
   * 
   * @param cwpName name of the controller window process.
   * 
   * @return true if the ASAS config window should be present, otherwise false
   */
  public final static boolean isAsasConfigWindowRequired(String cwpName) {
    // Both the global ASAS flag and the per-CWP flag must be true. The CWP setting alone never
    // enables the window.
    if (asasEnabled &&
        Resources.getBoolean(cwpName, "ASAS.CONFIG_WINDOW.PRESENT", false)) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Method to read the resources and determine if the ASAS configuration window
   * should be open at start up. Always returns false if ASAS is not enabled.
   * 
   * @param cwpName name of the controller window process.
   * 
   * @return true if the ASAS config window should be open, otherwise false
   */
  public final static boolean isAsasConfigWindowOpen(String cwpName) {
    // Gated the same way as isAsasConfigWindowRequired, but the two CWP flags are read separately.
    // A window can therefore be marked open without being marked present.
    if (asasEnabled &&
        Resources.getBoolean(cwpName, "ASAS.CONFIG_WINDOW.OPEN", false)) {
      return true;
    } else {
      return false;
    }
  }

}
