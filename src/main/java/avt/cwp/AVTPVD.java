package avt.cwp;

import torretec.airspace.entity.TrackSource;

import mivitor.graphics.pvd.PVD;
import mivitor.graphics.pvd.PVDLayers;

import avt.graphics.flightlist.FlightListWindow;
import avt.graphics.tracksourcemenu.TrackSourceMenu;

import gsdk.aws.panel.AwsPanelManager;
import gsdk.entity.EntityChangeEvent;
import gsdk.entity.EntityManager;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.geometry.Converter;
import gsdk.geometry.Projector;
import gsdk.map.MapManager;
import gsdk.scenario.Scenario;

import java.util.List;

/**
 * An AVT specific Plan View Display.
 */
public class AVTPVD extends PVD
{
  // The prefix for a track layer
  public static final String TRACK_LAYER_PREFIX = "Track";

  // A suffix added to the track layer to contain the track labels
  public static final String LABEL = "LABEL";

  // The top level menu layer
  public static final String MENUS_MANAGER = "MENUS MANAGER";

  // The name of the flight list layer.
  public static final String FLIGHTLIST_LAYER = "FlightlistLayer";

  /**
   * Used to listen to when a new TrackSource is created. This
   * listener is used to create a new track layer to contain the track
   * information received from the new TrackSource.
   */
  private class TrackSourceListener implements EventListener
  {
    /**
     * Called when a TrackSource is created.
     * @param e for a create track event.
     */
    public void notify(EventObject e)
    {
      // The casts hold because this listener is registered only for CREATED events on TrackSource
      // entities.
      EntityChangeEvent ece = (EntityChangeEvent)e;
      TrackSource trackSource = (TrackSource)ece.getSubject();
      // Construct a string to represent the layer to create
      String layerName = TRACK_LAYER_PREFIX + trackSource.getName();
      // Uses the index "HighlightedFlights" has at the moment of the event, so createWidgetLayers
      // must already have added that layer.
      addLayer(layerName, getIndexOfLayer("HighlightedFlights"), "WIDGET MANAGER");
      // And create the layer to store the labels
      String labelLayerName = TRACK_LAYER_PREFIX + trackSource.getName() + LABEL;
      // Labels get their own layer, e.g. "TrackRADAR1LABEL", matched by the label placement in
      // AVTTrackSymbolContainer.
      addLayer(labelLayerName, getIndexOfLayer("HighlightedFlights"),
          "WIDGET MANAGER");
    }
  }

  public void initialise(AwsPanelManager panelMgr, 
      String cwpName, String unitName, 
      Converter winConverter,
      Projector latLongConv, Scenario database,
      MapManager mapping, 
      boolean clockRequired,
      int width,
      int height)
  {
    super.initialise(panelMgr, cwpName, unitName, winConverter, latLongConv, database, mapping, 
      clockRequired, width, height);

    initialiseTrackSourceMenu();

    EntityManager trackSourceManager = getScenario().getEntityManager(TrackSource.TYPE_ID);

    // Register for when TrackSources are created.
    trackSourceManager.registerForChangeEvent("CREATED", new TrackSourceListener());

    // The flight list and the track source menu both go on the "Info" layer of MENUS_MANAGER.
    initialiseFlightList();
  }

  /**
   * Create the track source menu.
   */
  public void initialiseTrackSourceMenu()
  {
    TrackSourceMenu trackSourceMenu = new TrackSourceMenu(getScenario().getEntityManager(TrackSource.TYPE_ID));
    trackSourceMenu.setLocation(AvtCwpDefaults.getTrackSourceMenuX(context),
        AvtCwpDefaults.getTrackSourceMenuY(context));
    addWidget(trackSourceMenu, "Info");
  }

  /**
   * Placement of the flight list window.
   */
  public void initialiseFlightList()
  {
      FlightListWindow flightListWindow = new FlightListWindow(context);
      flightListWindow.setLocation(AvtCwpDefaults.getFlightListX(context),
          AvtCwpDefaults.getFlightListY(context));
      flightListWindow.setVisible(true);
      addWidget(flightListWindow, "Info");
  }

  /**
   * Creates the default widget managers for the PVD and adds the menus
   * manager.
   */
  protected void createDefaultWidgetManagers()
  { 
    super.createDefaultWidgetManagers();
    // Added after the default managers so that createWidgetLayers can put "Info" and "Menus" on
    // it.
    addWidgetManager(MENUS_MANAGER);
  }

  /**
   * This function adds the WidgetLayers to the PVD.
   */
  protected void createWidgetLayers()
  {
    addLayer("Logo", "OVERLAY MANAGER");
    addLayer("Storms", "WIDGET MANAGER");
    addLayer("Fixes", "WIDGET MANAGER");
    addLayer("Airspace", "WIDGET MANAGER");
    addLayer("Flights", "WIDGET MANAGER");
    // Add FlightTracks and FlightLabel layers
    List flightLegLayers = PVDLayers.getFlightLegLayers().getLayers();

    // One layer per flight leg layer name, added between "Flights" and "HighlightedFlights".
    for (int i = 0; i < flightLegLayers.size(); ++i)
    {
      addLayer((String)flightLegLayers.get(i), "WIDGET MANAGER");
    }
    addLayer("HighlightedFlights", "WIDGET MANAGER");

    addLayer("Info",MENUS_MANAGER);
    addLayer("Menus",MENUS_MANAGER);
  }
}
