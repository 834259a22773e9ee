/*
 * Contract for display managers: they take the screen manager and are initialised against a panel
 * manager and a parent panel.
 */
package mivitor.screenmanager.displays;

import mivitor.screenmanager.ScreenManager;

import gsdk.aws.AwsPanel;
import gsdk.aws.panel.AwsPanelManager;

public interface DisplayManagerPlugin {
  public void setScreenManager(ScreenManager screenManager);

  public void initialise(AwsPanelManager panelManager, AwsPanel parentPanel);
}
