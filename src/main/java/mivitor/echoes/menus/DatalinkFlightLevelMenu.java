/*
 * Base for seven-row flight-level menus. Index 0 holds the lowest level and index 6 the highest,
 * starting around a reference level from a FlightLevelPreferenceListener. Scrolling steps one
 * level using FlightLevels. Upward scrolling is unbounded, and downward scrolling stops at the
 * listener's minimum. Subclasses add the selection listener. A replacement preference listener has
 * to be set before addMenuButtons reads it.
 */
package mivitor.echoes.menus;

import atc.common.entity.FlightIdentity;

import torretec.utilities.FlightLevels;

import mivitor.echoes.menus.buttons.FlightLevelButton;
import mivitor.echoes.menus.preferenceListeners.FlightLevelPreferenceListener;

import gsdk.aws.AwsButton;
import gsdk.scenario.Scenario;

import java.awt.Point;

public abstract class DatalinkFlightLevelMenu extends DatalinkMenu
{

 private static final int BUTTON_FACTOR_1 = 7;
 private static final int BUTTON_FACTOR_2 = 2;

 public static final int ROWS = 7;

 private FlightLevelButton[] levelButtons = new FlightLevelButton[ROWS];
 private FlightLevelPreferenceListener flightLevelPreferenceListener;
 private int orderAttributes;


 public DatalinkFlightLevelMenu(Scenario scenario, FlightIdentity flightIdentity,
                                String title, int centreFlightLevel, int orderAttributes, Point cursorPosition)
 {
  // Left-to-right integer arithmetic gives (7 * BUTTON_HEIGHT) / 2, half the height of the seven
  // rows; with a height of 20 the menu opens 70 pixels above the cursor.
  super(scenario, flightIdentity, title, cursorPosition.x, cursorPosition.y - (BUTTON_FACTOR_1 * BUTTON_HEIGHT/BUTTON_FACTOR_2), false, true);
  this.orderAttributes = orderAttributes;
  this.flightLevelPreferenceListener = new FlightLevelPreferenceListener(flightIdentity, centreFlightLevel);
 }


 // Note: this method can be used to override the default FlightLevelPreferenceListener for a menu.
 public void setFlightLevelPreferenceListener(FlightLevelPreferenceListener flightLevelPreferenceListener){
   this.flightLevelPreferenceListener = flightLevelPreferenceListener;
 }


 public void validate()
 {
  if (isInitialised())
  {
   super.validate();
   // Button 0 holds the lowest level shown.
   setLowerLimitReached(levelButtons[0].getFlightLevel() <= flightLevelPreferenceListener.getMinFlightLevel());
  }
 }


 protected void addUserHeader() {}


 protected void addMenuButtons()
 {
  // skipLevels always steps upward, so the top row shows the reference plus three levels. The
  // reference lands in row 3, with three levels below it.
  int menuLevel = skipLevels(flightLevelPreferenceListener.getReferenceFlightLevel(), 3);
  for (int i=ROWS-1; i>=0; i--)
  {
   levelButtons[i] = new FlightLevelButton(flightLevelPreferenceListener, menuLevel, orderAttributes);
   addMenuButton(levelButtons[i], false);
   menuLevel = FlightLevels.getPrevLevel(menuLevel);
  }
 }

 protected void addTrailerButtons() {}


 protected void scrollUp()
  {
   final int topIndex = ROWS - 1;
   // No upper bound is checked here, so scrolling up always adds the next level.
   final int topLevel = FlightLevels.getNextLevel(levelButtons[topIndex].getFlightLevel());
   for (int i=0; i<topIndex; i++) levelButtons[i].setFlightLevel(levelButtons[i+1].getFlightLevel());
   levelButtons[topIndex].setFlightLevel(topLevel);
   setLowerLimitReached(false);
  }


 protected void scrollDown()
  {
   final int topIndex = ROWS - 1;
   final int bottomLevel = FlightLevels.getPrevLevel(levelButtons[0].getFlightLevel());
   // A step that would go below the minimum leaves the buttons unchanged, but the lower limit is
   // still flagged below.
   if (bottomLevel >= flightLevelPreferenceListener.getMinFlightLevel())
   {
    for (int i=topIndex; i>0; i--) levelButtons[i].setFlightLevel(levelButtons[i-1].getFlightLevel());
    levelButtons[0].setFlightLevel(bottomLevel);
    setUpperLimitReached(false);
   }
   // Reaching exactly the minimum both shifts the buttons and flags the limit, so the next
   // downward scroll is blocked.
   setLowerLimitReached(bottomLevel <= flightLevelPreferenceListener.getMinFlightLevel());
  }


 private int skipLevels(int level, int count)
  {
   for (int i=0; i<count; i++) level = count > 0 ? FlightLevels.getNextLevel(level) : FlightLevels.getPrevLevel(level);
   return level;
  }


 protected boolean isDatalinkSuppressed(AwsButton button) {return false;}

}
