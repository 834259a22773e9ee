/*
 * Builds a map-settings frame holding one latching selection button per map element, and turns
 * each click into a change on the parent display. validate assembles the AwsSelection and gives
 * each item its own MapLayerSelectionListener. A click goes through action(), which picks a branch
 * by the button's name to flip layer visibility, set route-overlay or grid flags, or add and
 * destroy a scale ruler or compass widget. setMapItemSetting drives the same buttons from code and
 * getSelection exposes them, so both need validate to have run first.
 */
package mivitor.eatmp.toolbox;

import mivitor.graphics.airspace.BeaconSymbolLabelToggle;
import mivitor.graphics.transparency.RouteOverlay;

import gsdk.aws.AwsButton;
import gsdk.aws.AwsCompass;
import gsdk.aws.AwsFrame;
import gsdk.aws.AwsPane;
import gsdk.aws.AwsPanel;
import gsdk.aws.AwsScaleRuler;
import gsdk.aws.layer.AwsWidgetLayer;
import gsdk.aws.layer.AwsWidgetManager;
import gsdk.aws.selector.AwsDefaultSelectionListener;
import gsdk.aws.selector.AwsSelection;
import gsdk.aws.transparency.AwsPalette;
import gsdk.aws.widget.AwsWidget;
import gsdk.map.Grid;
import gsdk.resources.Resources;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MapsetTool extends AwsFrame {

  /**
   * Used by validate as both the frame's name and its title.
   */
  public static final String MAP = "MAP";
  private static final int ITEM_WIDTH = 150;
  private static final int ITEM_HEIGHT = 30;

  private static final String Sector = "Sector";
  private static final String Waypoints = "Waypoints";
  private static final String Wpt_Name = "Wpt Name";
  private static final String Airways = "Airways";
  private static final String CentreLines = "Airway_CL";
  private static final String Military = "Military";
  public static final String Coastline = "Coastline";
  private static final String R_Rings = "R-Rings";
  private static final String Scale_Mark = "Scale Mark";
  private static final String Compass = "Compass";


  /**
   * Order sets the top-to-bottom order of the buttons, and the array length sets the pane height.
   * The strings are the button names that action() matches, so a new entry needs a matching branch
   * there or its clicks change nothing.
   */
  private static final String[] elements = {
    Sector, Waypoints, Wpt_Name, Airways, CentreLines, Military, Coastline,
    R_Rings, Scale_Mark, Compass
  };

  public static final int WIDTH = ITEM_WIDTH;
  /**
   * One row per element: 30 × 10 elements gives a 150 by 300 pane.
   */
  public static final int HEIGHT = ITEM_HEIGHT * elements.length;

  private static final int SELECTION_DOT_SIZE = 20;
  private static final Font TITLE_BUTTON_FONT = Resources.getFont(null,
      "RADAR_TOOLBOX_MAJOR");
  private static final Font MINOR_BUTTON_FONT = Resources.getFont(null,
      "RADAR_TOOLBOX_MAJOR");


  private static final Color BACKGROUND = AwsPalette.getLogicalColour(null,
      "GENERAL_TOOLBOX_FRAME");
  private static final Color TEXT = AwsPalette.getLogicalColour(null,
      "GENERAL_TOOLBOX_TEXT");

  /**
   * Null until validate passes its initialisation check; each such validate call replaces it with
   * a freshly built selection.
   */
  private AwsSelection selection;
  private AwsPane pane = new AwsPane();

  public MapsetTool() {
    pane.setName("MapSetTool");
    pane.setSize(WIDTH, HEIGHT);
    setPane(pane);
  }

  public AwsSelection getSelection(){
      return selection ;
  }
  public String[] getElements(){
      return elements ;
  }

  /**
   * Requires validate to have built the selection. Clicks only when the button's pressed state
   * differs from the wanted one, so two calls with the same value click at most once; a null
   * button is ignored.
   */
  public void setMapItemSetting(String mapItem, boolean pressedIn){
            AwsButton button = selection.getButton(mapItem);
            if(button != null){
              if(button.isPressedIn() != pressedIn){
                button.doClick();
              }
            }
  }

  /**
   * One instance is attached to each button. All of them reach the display and the shared
   * scaleMarker and compass fields through the enclosing MapsetTool.
   */
  private class MapLayerSelectionListener
      extends AwsDefaultSelectionListener {

    MapLayerSelectionListener() {}

    protected void action() {
      super.action();
      AwsPanel display = MapsetTool.this.getDisplay();
      String mapLayerName;
      // The clicked button's name selects the branch; a name matching none of them gets only the
      // default action.
      String buttonName = getButtonSelector().getValue();
      if (buttonName.equals(Sector)) {
        mapLayerName = "ATC_Sector";
        // Flips the layer's current visibility instead of reading the button state, so layer and
        // button agree only if they start in agreement; Waypoints, Military and Coastline work the
        // same way.
        AwsWidgetLayer sectorLayer = display.getLayer(mapLayerName);
        sectorLayer.setLayerDisplayed(!sectorLayer.isLayerDisplayed());
        return;
      }
      else if (buttonName.equals(Waypoints)) {
        mapLayerName = "Fixes";
        AwsWidgetLayer waypointsLayer = display.getLayer(mapLayerName);
        waypointsLayer.setLayerDisplayed(!waypointsLayer.isLayerDisplayed());
        return;
      }
      else if (buttonName.equals(Wpt_Name)) {
        BeaconSymbolLabelToggle.toggleBeaconNames(display, "FIX");
        return;
      }
      else if (buttonName.equals(Airways)) {
        // Unlike the visibility branches, each route overlay is set to the button's selected
        // state, so repeated clicks cannot drift out of step.
        mapLayerName = "Airlanes";
        AwsWidgetLayer airwaysLayer = display.getLayer(mapLayerName);
        List x =  airwaysLayer.getWidgets();
        for (int i = 0; i < x.size(); i++) {
          Object w = x.get(i);
          if (w instanceof RouteOverlay) {
            RouteOverlay r = (RouteOverlay) w;
            r.setNetwork(getButtonSelector().isSelected());
          }
        }
        return;
      }
      else if (buttonName.equals(CentreLines)) {
        // Same Airlanes layer as Airways, but this branch changes the centre-line flag instead of
        // the network flag.
        mapLayerName = "Airlanes";
        AwsWidgetLayer airwaysLayer = display.getLayer(mapLayerName);
        List x =  airwaysLayer.getWidgets();
        // The layer holds other widgets too; only route overlays are updated
        for (int i = 0; i < x.size(); i++) {
          Object w = x.get(i);
          if (w instanceof RouteOverlay) {
            RouteOverlay r = (RouteOverlay) w;
            r.setCentreLine(getButtonSelector().isSelected());
          }
        }
        return;
      }
      else if (buttonName.equals(Military)) {
          mapLayerName = "Military_Sector";
          AwsWidgetLayer sectorLayer = display.getLayer(mapLayerName);
          sectorLayer.setLayerDisplayed(!sectorLayer.isLayerDisplayed());
          return;
        }
      else if (buttonName.equals(Coastline)) {
        // Each matching layer is flipped on its own, so layers that are already out of step with
        // each other stay that way.
        List coastlines = getCoastlineLayers();
        for (Iterator iter = coastlines.iterator(); iter.hasNext(); ) {
          AwsWidgetLayer coastLayer = (AwsWidgetLayer) iter.next();
          coastLayer.setLayerDisplayed(!coastLayer.isLayerDisplayed());
        }
        return;
      }
      else if (buttonName.equals(R_Rings)) {
        // With no Grid in LINEAR_GRID nothing changes. Otherwise the grid type is 3 while selected
        // and 0 when not, and a full redraw is requested so the change shows.
        Grid mapGrid = getGrid();
        if (getButtonSelector().isSelected()) {
            if(mapGrid != null){
              mapGrid.setType(3);
              display.requestFullUpdate();
            }
        }
        else {
            if(mapGrid != null){
                mapGrid.setType(0);
                display.requestFullUpdate();
            }
        }
      }
      else if (buttonName.equals(Scale_Mark)) {
        if (getButtonSelector().isSelected()) {
          // A new ruler is made on each select and kept in scaleMarker so that deselect can
          // destroy it; deselect relies on an earlier select having set the field.
          scaleMarker = new AwsScaleRuler();
          display.addWidget(scaleMarker, "Airspace");
        }
        else {
          scaleMarker.destroy();
        }
        return;
      }
      else if (buttonName.equals(Compass)) {
        if (getButtonSelector().isSelected()) {
          // Same create-on-select, destroy-on-deselect pairing as the scale ruler, held in the
          // compass field.
          compass = new AwsCompass();
          display.addWidget(compass, "Airspace");
        }
        else {
          compass.destroy();
        }
        return;
      }
    }

    /**
     * Matching is a case-sensitive substring test: a layer named UK_COASTLINE matches, one named
     * Coastline does not. Null layers are skipped.
     */
    private List getCoastlineLayers() {
      // Collect the map layers whose names contain COASTLINE.
      List coastlineList = new ArrayList();
      AwsWidgetManager mapManager = MapsetTool.this.getDisplay().getWidgetManager("MAPS");
      int layerCount = mapManager.getLayerCount();
      for (int layerIndex = 0; layerIndex < layerCount; layerIndex ++) {
        AwsWidgetLayer layer = mapManager.getLayer(layerIndex);
        if ((layer != null) && (layer.getName().indexOf("COASTLINE") != -1)){
          coastlineList.add(layer);
        }
      }
      return coastlineList;
    }

    /**
     * Returns the first Grid among the LINEAR_GRID layer's widgets, or null if there is none; any
     * later grid in that layer is never changed.
     */
    private Grid getGrid() {
      List gridWidgets = MapsetTool.this.getDisplay().getLayer("LINEAR_GRID").getWidgets();
      for (Iterator iter = gridWidgets.iterator(); iter.hasNext(); ) {
        AwsWidget widget = (AwsWidget) iter.next();
        if (widget instanceof Grid) {
          return (Grid)widget;
        }
      }
      return null;
    }

  }

  /**
   * Does nothing until the frame is initialised. Each later call restyles the frame, builds a new
   * AwsSelection and adds it to the pane.
   */
  public void validate() {
    if (!isInitialised()) {
      return;
    }
    super.validate();
    setTitleFont(TITLE_BUTTON_FONT);

     setCloseButton(false) ;
     setName(MAP);
     setTitle(MAP);
     setBackground(BACKGROUND);
     setFrameInfillColour(BACKGROUND);
     setTitleBarFillColour(BACKGROUND);
     setTitleBarTextColour(TEXT);

    // Rows use the same 30 by 150 size the pane height was computed from.
    selection =  new AwsSelection(this, false, ITEM_HEIGHT, ITEM_WIDTH);
    selection.setOrientation(5);
    // The off indicator is a lighter shade of the background and the on indicator a darker one, so
    // the state shows against the frame colour.
    selection.setIndicatorOffColour(BACKGROUND.brighter());
    selection.setIndicatorOnColour(BACKGROUND.darker());
    selection.setIndicatorOnLabel(GeneralToolbox.TICK_STRING);

    selection.setSeperateButtons(false);
    selection.setLabelFont(MINOR_BUTTON_FONT);
    selection.setDotSize(SELECTION_DOT_SIZE);

    selection.setTextPlacement(1) ;
    selection.setLabelColour(TEXT);
    selection.setBackground(BACKGROUND);
    // Buttons latch, which gives action() and setMapItemSetting a pressed or selected state to
    // read.
    selection.setStayPressedIn(true);
    selection.setFont(Resources.getFont(null,"GENERAL_TOOLBOX") );
    for (int i = 0; i < elements.length; i++) {
      // Waypoint names, range rings, scale mark and compass are added with false, and the six
      // other elements with true.
      if (elements[i].equals(Wpt_Name) || elements[i].equals(R_Rings ) || elements[i].equals(Scale_Mark ) || elements[i].equals( Compass)  ){
        selection.addItem(elements[i] ,
                          false, new MapLayerSelectionListener());
      } else {
      selection.addItem(elements[i] ,
                        true, new MapLayerSelectionListener());
      }
    }
    pane.addWidget(selection);
  }

  /**
   * Hold the widgets created by the Scale_Mark and Compass branches so the matching deselect can
   * destroy them; null until the first select.
   */
  private AwsScaleRuler scaleMarker;
  private AwsCompass compass;
}
