package avt.cwp;

import mivitor.graphics.airspace.BeaconSymbolManager;
import mivitor.graphics.airspace.RunwayContainer;
import mivitor.graphics.airspace.StormCloudSymbolContainer;
import mivitor.graphics.flightleg.flightlegmanager.PvdFlightLegManager;
import mivitor.graphics.pvd.PVD;
import mivitor.graphics.transparency.RestrictedAreaCreator;
import mivitor.graphics.transparency.RouteOverlay;
import mivitor.graphics.transparency.SectorCreator;
import mivitor.screenmanager.displays.PvdManagerImpl;

import gsdk.aws.AwsPanel;
import gsdk.aws.panel.AwsPanelManager;
import gsdk.resources.Resources;

/**
 * An AVT specific PVD manager, managing the graphical managers of the PVD
 * using an AVT track symbol container.
 */
public class AvtPVDManagerImpl extends PvdManagerImpl
{

  private AVTTrackSymbolContainer trackContainer;

  /**
   * Creates a Track Symbol Container, a Beacon Symbol Container and the other
   * symbol managers of the panel.
   * @param manager the panelManager
   * @param parentPanel the panel
   */
  public void initialise(AwsPanelManager manager, AwsPanel parentPanel)
  {
    // Must run first, because the PvdFlightLegManager built below takes flightLegFactory.
    initialiseFlightLegFactory();

    this.parentPanel = parentPanel;
    // The widget manager that will contain the graphical representations
    this.widgetManager = parentPanel.getWidgetManager("WIDGET MANAGER");

    // The panel must already have "WIDGET MANAGER"; widgetManager above is fetched from it.
    pvdFlightLegManager = new PvdFlightLegManager(parentPanel, screenManager.getUnit(), flightLegFactory);
    
    // Set extended label position (top left corner)
    this.extendedLabelWindowPosition.x = Resources.getInteger(manager.getScenario().getApplicationContext().name,"PVD.EXTENDED_LABEL.X", 0);
    // Without PVD.EXTENDED_LABEL.X or .Y, the extended label opens at 0,0.
    this.extendedLabelWindowPosition.y = Resources.getInteger(manager.getScenario().getApplicationContext().name,"PVD.EXTENDED_LABEL.Y", 0);

    // Beacon Symbol Container
    beaconContainer = new BeaconSymbolManager("Fixes", "Fix labels");
    parentPanel.addEntityGraphicsManager(beaconContainer);

    // Active Track Symbol Container
    trackContainer = new AVTTrackSymbolContainer((PVD)parentPanel);
    // start() is called right after construction, before the overlay managers below are created.
    trackContainer.start();

    // The following managers are only created if the Overlay Manager has been created.
    if (parentPanel.getWidgetManager("OVERLAY MANAGER") !=null)
    {
      // Sectors
      new SectorCreator(parentPanel, screenManager.getUnit());

      // Weather
      stormCloudSymbolContainer = new StormCloudSymbolContainer(parentPanel);

      // Restricted airspaces
      new RestrictedAreaCreator(parentPanel);

      // Departure/arrival routes and holding circuits
      RouteOverlay overlay = new RouteOverlay();
      parentPanel.addWidget(overlay, "Airlanes");

      // Runways container
      new RunwayContainer(parentPanel);
    }
  }
}
