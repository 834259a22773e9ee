/*
 * Supplies the screen positions of the track-source menu and the flight list, and the flight
 * list's maximum visible size. Each value is read as an integer property under the application
 * context's name, with the matching constant passed as the default.
 */
package avt.cwp;

import gsdk.application.ApplicationContext;
import gsdk.resources.Resources;

public class AvtCwpDefaults
{
  // Property names
  public static final String TRACKSOURCEMENU_X       = "TRACKSOURCEMENU_X";
  public static final int TRACKSOURCEMENU_X_DEFAULT  = 0;
  public static final String TRACKSOURCEMENU_Y       = "TRACKSOURCEMENU_Y";
  /**
   * The menu and the list share a Y of 188, and the list starts at X 212, so by default they sit
   * side by side on one row.
   */
  public static final int TRACKSOURCEMENU_Y_DEFAULT  = 188;

  public static final String FLIGHTLIST_X       = "FLIGHTLIST_X";
  public static final int FLIGHTLIST_X_DEFAULT  = 212;
  public static final String FLIGHTLIST_Y       = "FLIGHTLIST_Y";
  public static final int FLIGHTLIST_Y_DEFAULT  = 188;

  public static final String FLIGHTLIST_MAX_VISIBLE_SIZE = "FLIGHTLIST_MAX_VISIBLE_SIZE";
  public static final int FLIGHTLIST_MAX_VISIBLE_SIZE_DEFAULT = 15;


  public static int getTrackSourceMenuX(ApplicationContext context)
  {
    // Because the lookup is keyed by context.name, each application context can place the menu
    // differently.
    return Resources.getInteger(context.name, TRACKSOURCEMENU_X, TRACKSOURCEMENU_X_DEFAULT);
  }

  public static int getTrackSourceMenuY(ApplicationContext context)
  {
    return Resources.getInteger(context.name, TRACKSOURCEMENU_Y, TRACKSOURCEMENU_Y_DEFAULT);
  }

  public static int getFlightListX(ApplicationContext context)
  {
    return Resources.getInteger(context.name, FLIGHTLIST_X, FLIGHTLIST_X_DEFAULT);
  }

  public static int getFlightListY(ApplicationContext context)
  {
    return Resources.getInteger(context.name, FLIGHTLIST_Y, FLIGHTLIST_Y_DEFAULT);
  }

  public static int getFlightListMaximumVisibleSize(ApplicationContext context)
  {
    return Resources.getInteger(context.name, FLIGHTLIST_MAX_VISIBLE_SIZE, FLIGHTLIST_MAX_VISIBLE_SIZE_DEFAULT);
  }
}
