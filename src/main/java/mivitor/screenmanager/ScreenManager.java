package mivitor.screenmanager;

import atc.cwp.server.CwpScreenManager;

import mivitor.screenmanager.displays.DisplayManagerPlugin;

import gsdk.aws.panel.AwsPanelManager;

/**
 * This interface defines method necessary for management of panels and roles. It is intended
 * that any implementations support the interface understood by a Cwp.
 *
 */
public interface ScreenManager extends CwpScreenManager {	
	/**
	 * Looks up a display manager plugin by the interface name it was registered under.
	 */
	public DisplayManagerPlugin getPlugin(String interfaceName);
	public AwsPanelManager getPanelManager();
}
