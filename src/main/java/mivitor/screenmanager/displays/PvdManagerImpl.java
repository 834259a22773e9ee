/*
 * Builds the plan view display's graphics on an existing panel and manages one extended label
 * window at a time. initialise picks a flight leg factory and creates the flight leg manager, the
 * beacon, aircraft and track containers, and the runways. When the panel has an overlay manager,
 * it also creates sectors, storms and airlanes. The label window's position is loaded from
 * resources, updated while the user drags the window, and reused for each new window.
 * setScreenManager must be called first, and the panel must be a PVD because the containers cast
 * it.
 */
package mivitor.screenmanager.displays;

import atc.fm.entity.Flight;

import mivitor.eatmp.extendedlabel.ELWRequestEvent;
import mivitor.eatmp.extendedlabel.ExtendedLabelWindow;
import mivitor.eatmp.extendedlabel.ExtendedLabelWindowFactory;
import mivitor.graphics.airspace.AircraftSymbolContainer;
import mivitor.graphics.airspace.BeaconSymbolManager;
import mivitor.graphics.airspace.RunwayContainer;
import mivitor.graphics.airspace.StormCloudSymbolContainer;
import mivitor.graphics.airspace.TrackSymbolContainer;
import mivitor.graphics.airspace.TrackSymbolContainerFactory;
import mivitor.graphics.flightleg.DefaultFlightLegFactory;
import mivitor.graphics.flightleg.FlightLegFactory;
import mivitor.graphics.flightleg.flightlegmanager.PvdFlightLegManager;
import mivitor.graphics.pvd.PVD;
import mivitor.graphics.transparency.RouteOverlay;
import mivitor.graphics.transparency.SectorCreator;
import mivitor.screenmanager.ScreenManager;

import gsdk.aws.AwsPanel;
import gsdk.aws.event.AwsDestructionListener;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.event.AwsMotionAdaptor;
import gsdk.aws.event.AwsMotionListener;
import gsdk.aws.layer.AwsWidgetManager;
import gsdk.aws.panel.AwsPanelManager;
import gsdk.aws.widget.AwsWidget;
import gsdk.aws.widget.AwsWindow;
import gsdk.resources.Resources;

import java.awt.Point;

public class PvdManagerImpl implements PvdManager {
	protected FlightLegFactory flightLegFactory;
	protected TrackSymbolContainerFactory trackSymbolContainerFactory;
	protected PvdFlightLegManager pvdFlightLegManager;
	protected AwsPanel parentPanel;
	protected ScreenManager screenManager;
	protected AwsWidgetManager widgetManager;
	protected ExtendedLabelWindow extendedLabelWindow = null;
	protected Point extendedLabelWindowPosition = new Point();
	protected BeaconSymbolManager beaconContainer;
	protected AircraftSymbolContainer aircraftContainer;
	protected StormCloudSymbolContainer stormCloudSymbolContainer;
	protected TrackSymbolContainer trackContainer;
	
	public void initialise(AwsPanelManager panelManager, AwsPanel parentPanel) {
		// The factory must be chosen first because the flight leg manager is built with it.
		initialiseFlightLegFactory();
		
		this.parentPanel = parentPanel;
		widgetManager = parentPanel.getWidgetManager("WIDGET MANAGER");

		pvdFlightLegManager = new PvdFlightLegManager(
				parentPanel, screenManager.getUnit(), flightLegFactory);

		// The start position comes from the application context's resources and defaults to 0,0.
		// Drags on any label window later overwrite it.
		extendedLabelWindowPosition.x = Resources.getInteger(
				panelManager.getScenario().getApplicationContext().name,
				"PVD.EXTENDED_LABEL.X", 0);
		extendedLabelWindowPosition.y = Resources.getInteger(
				panelManager.getScenario().getApplicationContext().name,
				"PVD.EXTENDED_LABEL.Y", 0);

		beaconContainer = new BeaconSymbolManager("Fixes", "Fix labels");
		parentPanel.addEntityGraphicsManager(beaconContainer);

		aircraftContainer = new AircraftSymbolContainer((PVD) parentPanel);
		aircraftContainer.start();

		trackSymbolContainerFactory = new TrackSymbolContainerFactory();
		// The factory result is cast, so it must produce a TrackSymbolContainer.
		trackContainer = (TrackSymbolContainer) trackSymbolContainerFactory.createObject();

		trackContainer.setPanel((PVD) parentPanel);
		trackContainer.start();

		new RunwayContainer(parentPanel);
		createOverlays(parentPanel);
	}
	
	protected void createOverlays(AwsPanel parentPanel) {
		AwsWidgetManager overlayManager = parentPanel.getWidgetManager("OVERLAY MANAGER");
		// Without an overlay manager, no sectors, storms or airlanes are created and
		// stormCloudSymbolContainer stays null, which createStorms checks for.
		if (overlayManager != null) {
			new SectorCreator(parentPanel, screenManager.getUnit());

			stormCloudSymbolContainer = 
				new StormCloudSymbolContainer(parentPanel);

			RouteOverlay overlay = new RouteOverlay();
			parentPanel.addWidget(overlay, "Airlanes");
		}
	}
	
	public void setScreenManager(ScreenManager screenManager) {
		this.screenManager = screenManager;
	}
	
	public AwsPanel getDisplay() {
		return parentPanel;
	}
	
	public mivitor.graphics.flightleg.flightlegmanager.FlightLegManager getFlightLegManager() {
		return pvdFlightLegManager;
	}
	
	public AwsWidget findBeaconSymbol(int x, int y) {
		return beaconContainer.findBeaconSymbol(x, y);
	}

	public AwsWidget findBeaconSymbol(String name) {
		return beaconContainer.findWidget(name);
	}
	
	public boolean toggleExtendedLabelWindow(Flight flight, AwsWindow w) {
		// A window that is no longer managed does not count as showing its flight.
		Flight prevFlight = extendedLabelWindow == null ? null :
				!extendedLabelWindow.isManaged() ? null :
					extendedLabelWindow.getFlight();
		
		if (extendedLabelWindow != null) {
			extendedLabelWindow.destroy();
			extendedLabelWindow = null;
		}

		// Reopens only for a different flight, so calling twice with the same flight opens the
		// window and then closes it. Returns true only if a window is open afterwards; a null
		// flight always gives false.
		if (flight != null && flight != prevFlight) {
			extendedLabelWindow = ExtendedLabelWindowFactory.getInstance(flight);
			parentPanel.addWidget(extendedLabelWindow, "Info");
			extendedLabelWindow.setLocation(extendedLabelWindowPosition.x, extendedLabelWindowPosition.y);
			extendedLabelWindow.addMotionListener(extendendedLabelMotionListener);
			extendedLabelWindow.forceUpdate();

			// Clears the field when the window is destroyed by any path, so later calls do not act
			// on a dead window.
			extendedLabelWindow.addDestructionListener(new AwsDestructionListener() {
				public void notifyDestruction(AwsWidget w) {
					extendedLabelWindow = null;
				}
			});
		}
		
		if (extendedLabelWindow != null) {
			return true;
		}
		return false;
	}
	
	protected void initialiseFlightLegFactory() {
		// The FLIGHTLEG FACTORY.CLASS resource names a class that is instantiated by reflection.
		// If the entry is missing, the class cannot be loaded or created, or it is not a
		// FlightLegFactory, the default factory is used.
		String factoryName = Resources.getString("FLIGHTLEG", "FACTORY.CLASS", null);
		if (factoryName != null) {
			try {
				Class factoryClass = factoryName != null ? Class.forName(factoryName) : null;
				flightLegFactory = (FlightLegFactory) factoryClass.newInstance();
				return;
			} catch (Exception e) {
				// fall back to the default factory
			}
		}

		flightLegFactory = new DefaultFlightLegFactory();
	}
	
	public void processELWRequestEvent(ELWRequestEvent elwRequest, boolean forceELWOpen) {
		Flight flight = elwRequest.getFlight();
		// Destroys the current window only if it is managed. Then forceELWOpen decides whether a
		// new window for the request's flight opens at the saved position or the field is cleared.
		if (extendedLabelWindow != null && extendedLabelWindow.isManaged()) {
			extendedLabelWindow.destroy();
		}
		if (forceELWOpen) {
			extendedLabelWindow = ExtendedLabelWindowFactory.getInstance(flight);
			parentPanel.addWidget(extendedLabelWindow, "Info");
			extendedLabelWindow.setLocation(extendedLabelWindowPosition.x, extendedLabelWindowPosition.y);
			extendedLabelWindow.addMotionListener(extendendedLabelMotionListener);
		}
		else {
			extendedLabelWindow = null;
		}
	}
	
	public ExtendedLabelWindow getELW() {
		return extendedLabelWindow;
	}
	
	public void createStorms() {
		if (stormCloudSymbolContainer != null) {
			stormCloudSymbolContainer.createStorms();
		}
	}

	/**
	 * Added to every label window, so the position of the last dragged window is where the next
	 * window opens.
	 */
	private AwsMotionListener extendendedLabelMotionListener = new AwsMotionAdaptor() {
		public void dragged(AwsEvent e) {
			AwsWindow window = e.getWindow();
			extendedLabelWindowPosition.x = window.getX();
			extendedLabelWindowPosition.y = window.getY();
		}
	};
}
