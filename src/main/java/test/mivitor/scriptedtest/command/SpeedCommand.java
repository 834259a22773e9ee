/*
 * Drives a speed menu before a robot action. execute finds the menu class named in the action
 * description for the target entity in the first panel's "WIDGET MANAGER", and returns false with
 * no click unless that widget is a SpeedMenu. In resume mode it clicks the widget labelled
 * "RESUME" and returns true without running the described action. Otherwise it clicks the
 * speed-type button, scrolls until the requested speed in altIdentifier is displayed, then runs
 * the action through super.execute.
 */
package test.mivitor.scriptedtest.command;

import mivitor.graphics.menus.SpeedMenu;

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

public class SpeedCommand extends RobotCommand
{
  /**
   * Selects the speed-type button and how altIdentifier is parsed. The values 0, 1 and 2 pick K, M
   * and T, and only 1 is read as a decimal.
   */
  private int speedType;
  /**
   * Only its being non-null matters: that switches execute into resume mode. Its text is never
   * read.
   */
  private String resume;
  
  public SpeedCommand(String component, RobotScriptedActionDescription description, int speedType)
  {
    super(component, description);
    this.speedType = speedType;
    this.resume = null;
  }

  /**
   * speedType keeps its default of 0 here, so passing a null resume behaves like the speedType 0
   * constructor.
   */
  public SpeedCommand(String component, RobotScriptedActionDescription description, String resume)
  {
    super(component, description);
    this.resume = resume;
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
    AwsWidget parentMenu = WidgetHelper.findWidget(wm, null, parent, 
      description.target.resolve(pvdComponent.getContext().database.getController()));
    
    if (parentMenu instanceof SpeedMenu) {
      SpeedMenu speedMenu = (SpeedMenu)parentMenu;
      if (resume != null) {
        // Resume mode returns true straight after the click, so super.execute is never run for it.
        selectResume(description.target, description.parent, "RESUME");
        return true;
      } else {
        // The type is selected before scrollSpeedMenu reads the displayed range.
        selectSpeedType(speedMenu);
        scrollSpeedMenu(speedMenu);        
      }
      return super.execute();
    }
    return false;
  }

  private void scrollSpeedMenu(SpeedMenu speedMenu)
      throws RemoteException
  {
    int minDisplayed = speedMenu.getMinDisplayedSpeed();
    int maxDisplayed = speedMenu.getMaxDisplayedSpeed();
    // The scroll limits come from the menu's default minimum and maximum speeds, not from its
    // displayed range.
    int minSpeed = speedMenu.getDefaultMinimumSpeed();
    int maxSpeed = speedMenu.getDefaultMaximumSpeed();
    
    int requestedSpeed;
    // Mach speeds are entered as decimals and scaled to the menu's integer units
    if (speedType == 1) {
      // The scaled value is rounded to the nearest unit: "0.75" gives 75.
      requestedSpeed = (int)Math.round(new Double(description.altIdentifier).doubleValue() * 100);      
    } else {
      requestedSpeed = new Integer(description.altIdentifier).intValue();
    }

    // A speed outside the default limits gets no scrolling. Each loop re-reads the displayed bound
    // after each click. For example, with limits 100 to 500, 300 to 400 shown and 250 requested,
    // "down" is clicked until the lowest shown speed is at most 250.
    if ((requestedSpeed >= minSpeed) && (requestedSpeed <= maxSpeed)) {
      while ((requestedSpeed < minDisplayed) && (minDisplayed > minSpeed)) {
        scrollDown(description.target, description.parent);
        minDisplayed = speedMenu.getMinDisplayedSpeed();
      }
      while ((requestedSpeed > maxDisplayed) && (maxDisplayed < maxSpeed)) {
        scrollUp(description.target, description.parent);
        maxDisplayed = speedMenu.getMaxDisplayedSpeed();
      }
    }
  }
  
  private void selectSpeedType(SpeedMenu speedMenu)
    throws RemoteException
  {
    // Values other than 0, 1 and 2 click no type button, and their speed is parsed as an integer.
    switch (speedType) {
      case 0: 
        selectSpeedType(description.target, description.parent, "K");
        break;
      case 1: 
        selectSpeedType(description.target, description.parent, "M");
        break;
      case 2: 
        selectSpeedType(description.target, description.parent, "T");
        break;
      default: 
        break;
    }
  }
  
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

  /**
   * Clicks a widget in the menu found by its label, unlike the scroll helpers, which match the
   * "down" and "up" names.
   */
  private void selectSpeedType(Reference target, String menuClass, String type)
    throws RemoteException
  {
    RobotScriptedActionDescription rsad =
        ActionDescriptionBuilder.LeftClick_ByLabel(target, menuClass,
            AwsWidget.class.getName(), type);
    executeRobotCommand(rsad);
  }
  
  /**
   * Same click-by-label as selectSpeedType; execute passes "RESUME" as the label.
   */
  private void selectResume(Reference target, String menuClass, String type)
    throws RemoteException
  {
    RobotScriptedActionDescription rsad =
        ActionDescriptionBuilder.LeftClick_ByLabel(target, menuClass,
            AwsWidget.class.getName(), type);
    executeRobotCommand(rsad);
  }
}
