/*
 * Flight-level menu titled "CFL", built with order attribute 1. Picking a level issues a clearance
 * carrying that level as CFL, sent by datalink or not as the listener reports, and then the menu
 * destroys itself.
 */
package mivitor.echoes.menus;

import atc.common.entity.FlightIdentity;
import atc.fm.entity.Clearance;
import atc.fm.entity.ClearanceImpl;

import mivitor.echoes.menus.buttons.DatalinkButtonListener;
import mivitor.echoes.menus.buttons.FlightLevelButton;

import gsdk.aws.AwsButton;
import gsdk.scenario.Scenario;

import java.awt.Point;

public class DatalinkCflMenu extends DatalinkFlightLevelMenu
{
 private static final String MENU_TITLE = "CFL";

 public DatalinkCflMenu(Scenario scenario, FlightIdentity flightIdentity, int centreFlightLevel, Point cursorPosition)
 {
  super(scenario, flightIdentity, MENU_TITLE, centreFlightLevel, 1, cursorPosition);
  setButtonListener(buttonListener);
 }


 /**
  * Both a selection and a close end the menu, so at most one clearance is issued per menu.
  */
 private DatalinkButtonListener buttonListener = new DatalinkButtonListener()
 {
  public void notifyButtonSelected(AwsButton button, boolean isDatalink)
  {
   Clearance clearance = new ClearanceImpl();
   clearance.setFlight(menuConnectivity.getFlightIdentity());
   clearance.setCFL(((FlightLevelButton)button).getFlightLevel());
   menuConnectivity.issueClearance(clearance, isDatalink, null);
   destroy();
  }

  public void notifyClose() {destroy();}
 };


}
