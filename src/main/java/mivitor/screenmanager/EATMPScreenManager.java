package mivitor.screenmanager;

import atc.coordination.common.authority.Role;
import atc.cwp.CWP;
import atc.cwp.server.CwpDefaults;
import atc.cwp.server.adsb.PilotIntentions;

import torretec.airspace.entity.Unit;

import mivitor.eatmp.extendedlabel.ExtendedLabelWindow;
import mivitor.eatmp.symbol.HeadingVectorChangeEvent;
import mivitor.eatmp.symbol.TrailHistoryChangeEvent;
import mivitor.eatmp.toolbox.HeadingVectorRequestEvent;
import mivitor.eatmp.toolbox.TrailHistoryRequestEvent;
import mivitor.eatmp.vaw.VAWandELWRequestEvent;
import mivitor.eatmp.vaw.VerticalAidWindow;
import mivitor.graphics.pvd.FlightLegRequestEvent;
import mivitor.graphics.pvd.PVD;
import mivitor.graphics.pvd.PVDDefaults;
import mivitor.screenmanager.displays.DisplayManagerPlugin;
import mivitor.screenmanager.displays.FlightLegManager;
import mivitor.screenmanager.displays.PvdManager;
import mivitor.screenmanager.displays.VawManager;

import gsdk.aws.AwsPanel;
import gsdk.aws.panel.AwsPanelManager;
import gsdk.aws.panel.AwsScreenManagerEvent;
import gsdk.resources.ResourceIterator;
import gsdk.utilities.ObjectFactory;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * An EATMP implementation of a screen manager.  This class is responsible for keeping
 * all EATMP displays that belong to a particular CWP in sync with units and roles and
 * also manages interactions between different EATMP displays, such as the toolbox &
 * PVD.
 */

public class EATMPScreenManager implements ScreenManager {
	// ATC units this screen manager is linked to
	protected Unit unit;
	// roles this CWP user can perform
	protected Role role;
	// the CWP id
	private String cwpName;
	protected int delegationTime;


	// the panel manager supported by this screen manager
	protected AwsPanelManager panelManager;
	
	// ELW/VAW
	protected AwsPanel parentPanel;
	private boolean flightlegToggled;
	protected double headingVector;
	protected int trailHistory;
	protected boolean forceVAWandELWOpen;
	private String lastVAWandELWCallsign;
	protected PilotIntentions pilotIntentions;
	// requirement interface implementations held by this screen manager
	private Hashtable screenManagerPlugins;

	/**
	 * This method processes received object.
	 *
	 */
    public void processEvent(AwsScreenManagerEvent e) {
		// These checks are independent ifs, so an event that matches several types is handled by
		// each, in this order.
		if (e instanceof FlightLegRequestEvent){
			// getPlugin needs the plugin table from loadScreenManagerPlugins; without it this
			// lookup throws NullPointerException.
			FlightLegManager flightLegManager = (FlightLegManager)getPlugin (FlightLegManager.class.getName ());
			flightLegManager.processFlightLegRequest((FlightLegRequestEvent)e);
		}
		
		if(e instanceof VAWandELWRequestEvent){
			processVAWandELWRequestEvent((VAWandELWRequestEvent)e);
		}
		
		if(e instanceof HeadingVectorRequestEvent){
			processHeadingVectorRequestEvent((HeadingVectorRequestEvent)e);
		}
		
		if(e instanceof TrailHistoryRequestEvent){
			processTrailHistoryRequestEvent((TrailHistoryRequestEvent)e);
		}
    }

	/**
	 * This method initialises the screen manager with a panel manager.
	 *
	 */
    public void initialise(AwsPanelManager pm) {
        panelManager = pm;
		// Starts true so the first VAW/ELW request opens its windows.
		forceVAWandELWOpen = true;
		headingVector = PVDDefaults.INITIAL_HEADING_VECTOR_LENGTH;
		trailHistory = PVDDefaults.INITIAL_TRAIL_HISTORY_LENGTH;
		flightlegToggled = false;
		
		// Plugins are loaded only when the application is a CWP; otherwise the table stays null
		// and plugin lookups or initialiseDisplayManagers fail.
		if (pm.getScenario().getApplicationContext().application instanceof CWP) {
			loadScreenManagerPlugins();
		}
		
		this.cwpName = pm.getScenario().getApplicationContext().name;

    }
	
	/**
	 * This method initialisation of the display managers currently held by this screen manager.
	 */
	public void initialiseDisplayManagers() {
		initialiseScreenManagerPlugins();
		pilotIntentions = new PilotIntentions (panelManager.getScenario());
	}	

	/**
	 * This method processes a VAWandELWRequestEvent to update the VAW and/or ELW.
	 * @param request window requests.
	 */
	public void processVAWandELWRequestEvent (VAWandELWRequestEvent request) {
		String callsign = request.getCallsign();

		// The callsign must not be null. On the first request the last callsign is null, so the
		// windows are forced open; a repeat of the same callsign is not forced.
		if (!callsign.equals (lastVAWandELWCallsign)){
			forceVAWandELWOpen = true;
		}
		else{
			forceVAWandELWOpen = false;
		}
		
		// Recorded before the window checks so the next request compares against this callsign.
		lastVAWandELWCallsign = callsign;
		
		// holds the vaw manager plugin
		VawManager vawManager = (VawManager) getPlugin (VawManager.class.getName());
        // holds the pvd manager plugin
        PvdManager pvdManager = (PvdManager) getPlugin (PvdManager.class.getName());
		VerticalAidWindow vaw = vawManager.getVaw();
		ExtendedLabelWindow extendedLabelWindow = pvdManager.getELW();
		// The VAW counts as displayed only if it exists and is visible; the ELW test below uses
		// isManaged instead.
		boolean vawIsDisplayed = true;
		
		// check for null window references
		if (vaw == null){
			vawIsDisplayed = false;
		}
		else if (vaw.isVisible() == false){
			vawIsDisplayed = false;
		}
		
		boolean elwIsDisplayed = true;
		if (extendedLabelWindow == null){
			elwIsDisplayed = false;
		}
		else if(extendedLabelWindow.isManaged() == false){
			elwIsDisplayed = false;
		}
		
		// Don't force to open in the case that E or V has been cycled back
		// to by the user
		if( elwIsDisplayed == false && vawIsDisplayed == false){
			// When neither window is showing, a repeated callsign still forces the windows open.
			forceVAWandELWOpen = true;
		}
		
		if(request.getVAWRequest()  != null){			
			vawManager.processVAWRequestEvent(request.getVAWRequest());
		}
		
		if(request.getELWRequest() != null){
			// Only the ELW receives the force flag; the VAW request is passed on as it is.
			pvdManager.processELWRequestEvent(request.getELWRequest(), forceVAWandELWOpen);
		}	
			
	}
	
	/**
	 * This method sets the unit that this CWP has control of and passes it to all PVDs.
	 *
	 */
	 public void setUnit(Unit u) {
        unit = u;
		// Only PVD panels receive the unit; other panel types are skipped.
		for (int p = 0; p < getPanelManager().getPanelCount(); p++) {
			AwsPanel panel = getPanelManager().getPanel(p);
			if (panel instanceof PVD) {
				PVD pvd = (PVD)panel;
				pvd.updateControlledUnit(u);
			}
		}
    }

	/**
	 * This method returns the unit that this screen manager controls.
	 *
	 */
    public Unit getUnit() {
    	return this.unit;
    }

	/**
	 * This method  used to set the current CWP  name.
	 */
	public void setCwpName(String cwpName) {
		this.cwpName = cwpName;
	}
	
	/**
	 * This method  used to retrieve the CWP name.
	 */
	public String getCwpName() {
		return this.cwpName;
	}
	
	/**
	 * This method  used to retrieve the panel manager associated with this CWP.
	 */
	public AwsPanelManager getPanelManager() {
		return panelManager;
	}

	/**
	 * This method sets the role that this screen manager should use
	 * 
	 * newRole: new role
	 *
	 */
	public void setRole(Role newRole) {
		this.role = newRole;
	}
	
	/**
	 * This method returns the role held by this screen manager.
	 * 
	 * returns: current role
 	 *
	 */
	public Role getRole() {
		return this.role;
	}
	
	/**
	 * This method  sets the current delegation time.
	 */
	public void setDelegationTime(int time) {
		this.delegationTime = time;
	}
	
	/**
	 * This method  used to retrieve the delegation time from this screen manager.
	 */
	public int getDelegationTime() {
		return this.delegationTime;
	}
	
	/**
	 * Toggles the flightleg flag.
	 */
	public void toggleFlightleg() {
		flightlegToggled = !flightlegToggled;
	}
	
	/**
	 * This method processes a change in trail history request
	 * and passes on the outcome by scheduling
	 * a TrailHistoryChangeEvent
	 * @param thRequest
	 */
	public void processTrailHistoryRequestEvent(TrailHistoryRequestEvent thRequest){
		
		// Stored before scheduling so getTrailHistoryLength already returns the new length when
		// the change event is handled.
		trailHistory = thRequest.getNewLength();
		TrailHistoryChangeEvent changeEvent = new TrailHistoryChangeEvent(trailHistory);
		panelManager.getScenario().getEventManager().scheduleNow(changeEvent);
	}
	
	/**
	 * This method processes a change in heading vector request
	 * and passes on the outcome by scheduling
	 * a HeadingVectorChangeEvent
	 * @param hvRequest
	 */
	public void processHeadingVectorRequestEvent(HeadingVectorRequestEvent hvRequest){
		
		// Stored before scheduling so getHeadingVectorLength already returns the new length when
		// the change event is handled.
		headingVector = hvRequest.getNewLength();
		HeadingVectorChangeEvent changeEvent = new HeadingVectorChangeEvent(headingVector);
		panelManager.getScenario().getEventManager().scheduleNow(changeEvent);
	}
	
	/**
	 * @return the current length of the heading vector
	 */
	public double getHeadingVectorLength(){
		return headingVector;
	}
	
	/**
	 * @return the current length of the trail history
	 */
	public int getTrailHistoryLength(){
		return trailHistory;
	}
	
	/**
	 * Initialise hashtable of screen manager plugins from the configured plugin
	 * interface and implementing class names.
	 */
	public void loadScreenManagerPlugins() {
		// Calling this again replaces any earlier table and the plugins in it.
		screenManagerPlugins = new Hashtable();
		ResourceIterator plugins = CwpDefaults.getScreenManagerPlugins();
		ObjectFactory pluginFactory = new ObjectFactory();
		for (int p = 0; p < plugins.getSize(); p++) {
			// Get the plugin's ref
			ResourceIterator plugin = plugins.nextListElement();
			
			// Get the plugin's interface and implementing class names
			String pluginInterfaceName = plugin.nextStringElement();
			// Each configured entry holds two strings, read in order: the interface name, then the
			// implementing class name.
			pluginFactory.setClass(plugin.nextStringElement());			
			// The created object must implement DisplayManagerPlugin, or this cast throws
			// ClassCastException.
			DisplayManagerPlugin pluginClass = (DisplayManagerPlugin) pluginFactory.createObject();
			
			// finally add the plugin's name in the hashtable
			screenManagerPlugins.put(pluginInterfaceName, pluginClass);
		}
		
		// Back references are set only after every plugin has been created; Hashtable key order is
		// unspecified.
		Enumeration e = screenManagerPlugins.keys();
		
		// loop through all screen manager plugins
		while (e.hasMoreElements()) {
			
			// obtain any relevant plugin
			DisplayManagerPlugin plugin = (DisplayManagerPlugin) screenManagerPlugins.get(e.nextElement());
			plugin.setScreenManager(this);
		}
	}
	
	/**
	 * Initialises screen manager plugins, performing one time initialisation for the display
	 * managers associated with certain panels.
	 */ 
	protected void initialiseScreenManagerPlugins() {

		Enumeration e = screenManagerPlugins.keys();
		while (e.hasMoreElements()) {
			// obtain an plugin
			DisplayManagerPlugin plugin = (DisplayManagerPlugin) screenManagerPlugins.get(e.nextElement());
			// Each plugin is initialised once per PVD panel: twice with two PVDs, never with none.
			for (int p = 0; p < getPanelManager().getPanelCount(); p++) {
				AwsPanel panel = getPanelManager().getPanel(p);
				if (panel instanceof PVD) {
					// initialise this plugin for this type of panel
					plugin.initialise(panelManager, panel);
				}
			}
		}	
	}

	/**
	 * Returns a plugin that implements the requested interface.
	 * @param interfaceName name of the requested interface
	 * @return the plugin registered for the interface, or null if none
	 */
	public DisplayManagerPlugin getPlugin(String interfaceName) {
		// A null interface name makes Hashtable.get throw NullPointerException.
		return (DisplayManagerPlugin) screenManagerPlugins.get(interfaceName);
	}
}
