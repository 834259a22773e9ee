/*
 * Supplies the leg appearances for PVD and VAW displays, separately for default legs and PO legs,
 * chosen by display kind. For any other display kind both methods return null.
 */
package mivitor.echoes.flightleg.appearance;

import mivitor.graphics.flightleg.appearance.FlightLegAppearance;
import mivitor.graphics.flightleg.appearance.FlightLegColours;
import mivitor.screenmanager.displays.CwpDisplayEnum;

import java.awt.Color;

public class FlightLegAppearanceFactoryImpl extends mivitor.graphics.flightleg.appearance.FlightLegAppearanceFactoryImpl
{

 protected static FlightLegAppearance defaultEchoesPvdLegAppearance =
  new FlightLegAppearance (2, 7, FlightLegAppearance.SOLID_LEG, FlightLegColours.SYSTEM_COLOUR);

 protected static FlightLegAppearance echoesPvdPoLegAppearance =
  new FlightLegAppearance(2, 6, FlightLegAppearance.SOLID_LEG, Color.WHITE);


 protected static FlightLegAppearance echoesVawPoLegAppearance =
  new FlightLegAppearance(2, 6, FlightLegAppearance.SOLID_LEG, Color.WHITE);


 protected FlightLegAppearance getDefaultLegAppearance(CwpDisplayEnum displayKind)
 {
  // PVD gets its own default appearance. VAW reuses the inherited defaultVawLegAppearance. Any
  // other display kind yields null, so callers must cope with having no appearance.
  return
   displayKind == CwpDisplayEnum.PVD_DISPLAY ? defaultEchoesPvdLegAppearance :
   displayKind == CwpDisplayEnum.VAW_DISPLAY ? defaultVawLegAppearance : null;
 }


 protected FlightLegAppearance getDefaultPoLegAppearance(CwpDisplayEnum displayKind)
 {
  // Both PVD and VAW PO legs are drawn solid and white. They are built as two separate instances
  // so that either can be changed on its own.
  return
   displayKind == CwpDisplayEnum.PVD_DISPLAY ? echoesPvdPoLegAppearance :
   displayKind == CwpDisplayEnum.VAW_DISPLAY ? echoesVawPoLegAppearance : null;
 }



}
