package mivitor.graphics.flightleg;

import atc.cwp.server.CwpDefaults;

import gsdk.application.ApplicationContext;
import gsdk.resources.Resources;

/**
 * A collection of loose fields to default the flight leg options.
 * 
 */

public final class FlightLegDefaults
{
  /**
   * Reads the unit setting first, then lets the CWP setting override it, because each read falls
   * back to the value found so far.
   */
  public static final String FLIGHT_LEG = "FLIGHTLEG";
  private static final double defaultDelayedCloseTime = 2.0;
  private static final double defaultMaxRejoinAngle = 45;
  public static final String DEFAULT_FLIGHT_LEG_APPEARANCE = "mivitor.echoes.flightleg.appearance.FlightLegAppearanceFactoryImpl";

  /**
   * the default delay time is 2.0 if not specified
   */
  public static final double DELAYED_CLOSE_TIME = Resources.getReal(FLIGHT_LEG, "DELAYED_CLOSE_TIME", defaultDelayedCloseTime);

  /**
   * the default max rejoin angle is 45 degrees if not specified
   */
  public static final double MAX_REJOIN_ANGLE = Resources.getReal(FLIGHT_LEG, "EDITOR.MAX_REJOIN_ANGLE", defaultMaxRejoinAngle);

  /**
   * enables flight leg editing for the specified unit or CWP, or globally
   */
  public static boolean isEditingEnabled(final String unitName, final String cwpName)
  {
    boolean editingEnabled = false;

    if (unitName != null)
    {
      editingEnabled = Resources.getBoolean(unitName, "FLIGHTLEG.EDITOR.ENABLED", editingEnabled);
    }
    
    if (cwpName != null)
    {
      editingEnabled = Resources.getBoolean(cwpName, "FLIGHTLEG.EDITOR.ENABLED", editingEnabled);
    }
    
    // The global EDITOR.ENABLED key can only switch editing on. A false global value never
    // disables a unit or CWP that enabled it.
    if (editingEnabled || Resources.getBoolean(FLIGHT_LEG, "EDITOR.ENABLED", false))
    {
      return true;
    }

    return false;
  }

  /**
   * enables flight legs in the MTCD scope
   */
  public static final boolean MTCD_SCOPE_ENABLED = Resources.getBoolean(FLIGHT_LEG, "SCOPE.MTCD.ENABLED", false);

  public static boolean isCotracEnabled(ApplicationContext context)
  {
    // A hybrid CWP never gets COTRAC, whatever the resource says.
    if(CwpDefaults.isHybridCwp(context)==false && Resources.getBoolean(FLIGHT_LEG, "COTRAC.ENABLED"))
    {
      return true;
    }
    return false;
  }

  
  /**
   * PO flight leg length is truncated to a conflict's CPA (Closest Point of Approach)
   */
  public static final boolean PO_TRUNCATE_TO_CPA = Resources.getBoolean(FLIGHT_LEG, "PO.TRUNCATE_TO_CPA", false);
}
