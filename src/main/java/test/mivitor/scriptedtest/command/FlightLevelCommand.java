/*
 * Wraps a robot action on a flight-level menu so the requested level is on screen before the
 * action runs. execute resolves the menu class named in the action description and finds that menu
 * for the target entity in the first panel's "WIDGET MANAGER". If it is a FlightLevelMenu, the
 * command clicks its "down" or "up" widgets until the level in altIdentifier lies within the
 * displayed range. The described action then runs through super.execute whatever the menu lookup
 * found.
 */
package test.mivitor.scriptedtest.command;

import mivitor.graphics.menus.FlightLevelMenu;

import gsdk.aws.AwsPanel;
import gsdk.aws.layer.AwsWidgetManager;
import gsdk.aws.panel.AwsPanelManager;
import gsdk.aws.widget.AwsWidget;
import gsdk.entity.Reference;
import gsdk.middleware.server.ComponentController;
import gsdk.robot.server.RobotScriptedActionDescription;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;

import test.gsdk.scriptedtest.command.RobotCommand;
import test.gsdk.scriptedtest.helper.robot.ActionDescriptionBuilder;
import test.gsdk.scriptedtest.helper.robot.WidgetHelper;

public class FlightLevelCommand extends RobotCommand
{
  public FlightLevelCommand(String component, RobotScriptedActionDescription description)
  {
    super(component, description);
  }

  public boolean execute() throws RemoteException
  {
    createRobots();
    Class parent = resolveClassString(description.parent);
    ComponentController pvdComponent = 
        getResolver().resolveComponentByName(component);
    AwsPanelManager panelManager = pvdComponent.getContext().panelManager;
    AwsPanel pvdPanel = panelManager.getPanel(0);
    AwsWidgetManager wm = pvdPanel.getWidgetManager("WIDGET MANAGER");
    // The menu class is passed as the target type with no parent type, so the search is keyed on
    // that class and the resolved target entity.
    AwsWidget parentMenu = WidgetHelper.findWidget(wm, null, parent, 
      description.target.resolve(pvdComponent.getContext().database.getController()));
    
    if (parentMenu instanceof FlightLevelMenu) {
      FlightLevelMenu flMenu = (FlightLevelMenu)parentMenu;
      scrollFlightLevelMenu(flMenu);
    }         
    
    return super.execute();
  }

  private void scrollFlightLevelMenu(FlightLevelMenu flMenu)
      throws RemoteException
  {
    int minDisplayed = flMenu.getMinDisplayedFlightLevel();
    int maxDisplayed = flMenu.getMaxDisplayedFlightLevel();
    int minFL = flMenu.getMinFlightLevel();
    int maxFL = flMenu.getMaxFlightLevel();
    // altIdentifier must be a plain integer string; anything else throws NumberFormatException out
    // of execute.
    int requestedFL = new Integer(description.altIdentifier).intValue();
    
    // Levels outside the menu's full range get no scrolling. Each loop re-reads the displayed
    // bound after every click and stops once the menu reaches its end. For example, with levels 0
    // to 400, 200 to 300 shown and 150 requested, "down" is clicked until the lowest shown level
    // is at most 150.
    if ((requestedFL >= minFL) && (requestedFL <= maxFL)) {
      while ((requestedFL < minDisplayed) && (minDisplayed > minFL)) {
        scrollDown(description.target, description.parent);
        minDisplayed = flMenu.getMinDisplayedFlightLevel();
      }
      while ((requestedFL > maxDisplayed) && (maxDisplayed < maxFL)) {
        scrollUp(description.target, description.parent);
        maxDisplayed = flMenu.getMaxDisplayedFlightLevel();
      }
    }
  }
  
  /**
   * Returns null, after logging an error, for a missing or unknown class name.
   */
  private Class resolveClassString(String classString)
  {
    Class classResult = null;
    if (classString != null) {
      try
      {
        classResult = Class.forName(classString);
      }
      catch (ClassNotFoundException e)
      {
        Reporter.Error("RobotScriptedAction - class not found: " + classString);
      }

    }
    return classResult;
  }

  private void scrollDown(Reference target, String menuClass) throws RemoteException
  {
    RobotScriptedActionDescription rsad =
        ActionDescriptionBuilder.LeftClick_ByName(target, menuClass,
            AwsWidget.class.getName(), "down");
    executeRobotCommand(rsad);
  }

  private void scrollUp(Reference target, String menuClass) throws RemoteException
  {
    RobotScriptedActionDescription rsad =
        ActionDescriptionBuilder.LeftClick_ByName(target, menuClass,
            AwsWidget.class.getName(), "up");
    executeRobotCommand(rsad);
  }

}
