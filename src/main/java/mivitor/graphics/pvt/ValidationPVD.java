/*
 * A map panel that sets up its drawing layers, turns airspace entities announced on the shared
 * event scheduler into display symbols, shows the cursor's latitude and longitude, and changes
 * mouse handling while a route is drawn. initialise must run first: it gets the scheduler from the
 * PVT database, adds the named layers and registers each inner listener for its event types. The
 * listeners then add widgets to those layers by name and register them with the shared
 * ItemSelectionManager, so that later selection events can reach them. Mouse motion becomes a
 * GeoInfoEvent that returns through the scheduler to update the readout. When a new route is
 * created, the panel's default mouse listeners are saved and replaced by a RouteCreationListener,
 * then put back when editing finishes or is cancelled; edits of existing routes get a
 * RoutePlanSymbol instead.
 */
package mivitor.graphics.pvt;

import atc.fm.client.SystemFlightPlanEvent;
import atc.mtcd.entity.Conflict;
import atc.pm.client.TrajectoryEvent;
import atc.tools.pvt.event.EntitySelectionEvent;
import atc.tools.pvt.event.FlightSelectionEvent;
import atc.tools.pvt.event.GeoInfoEvent;
import atc.tools.pvt.event.MilitarySectorDisplayEvent;
import atc.tools.pvt.event.RouteChangeEvent;
import atc.tools.pvt.event.RouteEditionEvent;
import atc.tools.pvt.event.SectorDisplayEvent;
import atc.tools.pvt.event.SimpleKeypointSelectionEvent;
import atc.tools.pvt.event.VolumeSelectionEvent;
import atc.tools.pvt.server.PVTDatabase;

import torretec.airspace.entity.Agreement;
import torretec.airspace.entity.Airport;
import torretec.airspace.entity.ArrivalDepartureSegment;
import torretec.airspace.entity.Fix;
import torretec.airspace.entity.LOA;
import torretec.airspace.entity.MilitarySector;
import torretec.airspace.entity.MilitarySectorCreationEvent;
import torretec.airspace.entity.Route;
import torretec.airspace.entity.Runway;
import torretec.airspace.entity.Sector;
import torretec.airspace.entity.SectorCreationEvent;
import torretec.ifpl.entity.ControlPoint;
import torretec.meteo.entity.StormCloud;
import torretec.meteo.graphics.StormCloudSymbol;

import mivitor.graphics.airspace.AirportSymbol;
import mivitor.graphics.airspace.ArrivalDepartureSegmentSymbol;
import mivitor.graphics.airspace.BeaconSymbolManager;
import mivitor.graphics.airspace.RouteSymbol;
import mivitor.graphics.pvd.gesture.PVDGestureManager;
import mivitor.graphics.pvt.listener.FlightSelectionListener;
import mivitor.graphics.symbol.PVTBeaconSymbolAppearance;

import gsdk.application.ApplicationContext;
import gsdk.aws.AwsButton;
import gsdk.aws.AwsPanel;
import gsdk.aws.container.AwsLabel;
import gsdk.aws.layer.AwsLayerManager;
import gsdk.aws.layer.AwsWidgetLayer;
import gsdk.aws.panel.AwsEntityGraphicsManager;
import gsdk.aws.panel.AwsPanelImpl;
import gsdk.aws.widget.AwsWidget;
import gsdk.entity.Entity;
import gsdk.entity.EntityCreationEvent;
import gsdk.entity.EntityDestructionEvent;
import gsdk.entity.EntityManager;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.EventScheduler;
import gsdk.geometry.Converter;
import gsdk.geometry.LatLongPosition;
import gsdk.geometry.Point2D;
import gsdk.geometry.Position;
import gsdk.map.Grid;
import gsdk.map.widgets.MapWidgetManager;
import gsdk.resources.Resources;
import gsdk.utilities.ObjectFactory;
import gsdk.utilities.Reporter;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseMotionListener;
import java.rmi.RemoteException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ValidationPVD extends AwsPanelImpl {

    /**
     * The symbol classes are not fixed in code: each pair below is handed to an ObjectFactory as
     * its two constructor arguments, an upper-case key first and a fully qualified symbol class
     * second, and the listeners cast whatever that factory creates.
     */
    private static final String DEFAULT_AIRPORT_SYMBOL = "mivitor.graphics.airspace.AirportSymbol";
    private static final String AIRPORT_SYMBOL = "PVD.AIRPORT.CLASS";
    private static final String DEFAULT_ROUTE_SYMBOL = "mivitor.graphics.airspace.RouteSymbol";
    private static final String ROUTE_SYMBOL = "PVD.ROUTE.CLASS";
    private static final String DEFAULT_AIRWAY_SYMBOL = "mivitor.graphics.airspace.AirwaySymbol";
    private static final String AIRWAY_SYMBOL = "PVD.AIRWAY.CLASS";
    private static final String DEFAULT_SECTOR_SYMBOL = "mivitor.graphics.pvt.SectorWithLabel";
    private static final String SECTOR_SYMBOL = "PVD.SECTOR.CLASS";

    private static final String MILITARY_SECTOR_SYMBOL = "PVT.MILITARY_SECTOR.CLASS";
    private static final String DEFAULT_MILITARY_SECTOR_SYMBOL = "mivitor.graphics.pvt.SectorWithLabel";

    /**
     * With this default left null, the EntityCreator constructor never builds a runway factory, so
     * Runway entities get no runway widget.
     */
    private static final String DEFAULT_RUNWAY_SYMBOL = null;
    private static final String RUNWAY_SYMBOL = "PVD.RUNWAY.CLASS";
    /**
     * The key here is the class name itself, the same as its default. EntityCreator casts the
     * created object to StormCloudSymbol, so the class named here must be that type or a subclass,
     * or a ClassCastException follows.
     */
    private static final String DEFAULT_STORM_SYMBOL = "torretec.meteo.graphics.StormCloudSymbol";
    private static final String STORM_SYMBOL = "torretec.meteo.graphics.StormCloudSymbol";
    /**
     * As with the runway default, a null value here means no ILS factory is built and Runway
     * entities get no ILS widget.
     */
    private static final String DEFAULT_ILS_SYMBOL = null;
    private static final String ILS_SYMBOL = "PVD.ILS.CLASS";

    /**
     * All three buttons are fields of one label placed in the "Info" layer by initialise, and
     * GeoInfoListener writes their text.
     */
    private AwsButton _latLongLabel;
    private AwsButton _latLongDetailsLabel;
    private AwsButton _extraLatLongDetailsLabel;

    /**
     * Taken from the PVTDatabase in initialise. Every inner listener is registered with it and the
     * mouse handlers post events to it, so none of the panel's behaviour works before initialise
     * has run.
     */
    private EventScheduler _eventManager;
    /**
     * Shared by all inner listeners: symbols are registered with it when they are created, and
     * selection events are passed to it later.
     */
    private ItemSelectionManager _selectionManager;

    /**
     * Starting visibility for route, airway, airport and SID/STAR widgets. initialise reads it
     * from the context's resources, with false if the key is absent.
     */
    protected boolean AIRSPACE_VISIBLE = false;

    /**
     * NewFlightEditionListener checks this on both the start event and the end event of a
     * new-route edit. When false, the panel keeps its normal mouse listeners and no route symbol
     * is created.
     */
    protected boolean disableOnRouteCreation = true;

    /**
     * The layer names added here are the same literal strings that the listeners below use in
     * addWidget and getLayer, so renaming a layer means changing every matching string.
     */
    public void initialise(ApplicationContext context, String name, Converter winConv, int maxWidth, int maxHeight) {
        // maxWidth and maxHeight go to the superclass and are also passed to setSize below, so the
        // panel starts at its maximum size.
        super.initialise(context.panelManager, name, winConv, context.projector, context.database, maxWidth, maxHeight);

        setClockOn(false);
        setGestureManager(new PVDGestureManager());
        setSize(maxWidth, maxHeight);

        // The cast assumes the context holds a PVTDatabase; any other database type fails here
        // with a ClassCastException before any listener is registered.
        PVTDatabase database = (PVTDatabase) context.database;
        _eventManager = database.getEventManager();

        // primary layers model
        AwsLayerManager layerManager = getLayerManager();
        // Read before EntityCreator is registered, so every symbol it later creates gets the
        // configured visibility.
        AIRSPACE_VISIBLE = Resources.getBoolean(context.name, "AIRSPACE_VISIBLE", false);

        // Without a layer manager, only a debug message is logged and no layers or widget managers
        // are created, but all the listeners below are still registered. The display-event
        // handlers check for a null layer for this reason.
        if (layerManager != null) {
            // Creates the "OVERLAY MANAGER" and "WIDGET MANAGER" that the addLayer calls below
            // name as their managers, so it has to run first.
            createDefaultWidgetManagers();
            addLayer("Sector", "WIDGET MANAGER");
            addLayer("MilitarySector", "OVERLAY MANAGER");
            addLayer("Airway Lanes", "OVERLAY MANAGER");
            addLayer("Lane", "WIDGET MANAGER");
            addLayer("Airport", "WIDGET MANAGER");
            addLayer("Fix", "WIDGET MANAGER");
            addLayer("Info", "WIDGET MANAGER");
            addLayer("Flight leg", "WIDGET MANAGER");

            // Same string as getLegMarkerLayerName and as the marker layer name passed to
            // FlightSelectionListener below.
            addLayer("LegMarkers", "WIDGET MANAGER");

            addLayer("Storm", "WIDGET MANAGER");
            addLayer("Fix labels", "WIDGET MANAGER");
        } else {
            Reporter.Debug("No layer manager");
        }

        // sector listener
        SectorEventListener sectorEvtListener = new SectorEventListener(this);
        // One listener handles both event types; its notify branches on the runtime class, so a
        // single factory serves every sector.
        _eventManager.registerForEvent(SectorCreationEvent.class.getName(), sectorEvtListener);
        _eventManager.registerForEvent(SectorDisplayEvent.class.getName(), sectorEvtListener);

        // military sector listener
        MilitarySectorEventListener militarySectorEvtListener = new MilitarySectorEventListener(this);
        _eventManager.registerForEvent(MilitarySectorCreationEvent.class.getName(), militarySectorEvtListener);
        _eventManager.registerForEvent(MilitarySectorDisplayEvent.class.getName(), militarySectorEvtListener);

        // entity listeners
        _eventManager.registerForEvent(EntityCreationEvent.class.getName(), new EntityCreator());

        // The conflict type id picks which entity manager FlightSelectionListener receives from
        // the database.
        String defaultConflictType = Conflict.getTypeId(Conflict.class);
        // The two layer names given here are the ones added above; the listener draws flight legs
        // and leg markers into them.
        FlightSelectionListener gallerie = new FlightSelectionListener(this, "Flight leg", "LegMarkers", database.getWaypointExtracter(), database.getEntityManager(defaultConflictType), database.getFlightTag());
        _eventManager.registerForEvent(SimpleKeypointSelectionEvent.class.getName(), gallerie);
        _eventManager.registerForEvent(FlightSelectionEvent.class.getName(), gallerie);
        _eventManager.registerForEvent(SystemFlightPlanEvent.class.getName(), gallerie);
        _eventManager.registerForEvent(TrajectoryEvent.class.getName(), gallerie);
        // RouteEditionEvent gets three listeners in total: this one, NewFlightEditionListener and
        // RouteModificationListener, and each receives every such event.
        _eventManager.registerForEvent(RouteEditionEvent.class.getName(), gallerie);

        _eventManager.registerForEvent(EntityDestructionEvent.class.getName(), gallerie);

        // add the latitude-longitude label - geo info that's always displayed
        AwsLabel label = new AwsLabel();
        label.setFillStyle(3);
        label.setDraggable(null);
        addWidget(label, "Info");

        _latLongLabel = new AwsButton(label, "lat long");
        _latLongLabel.setOpaque(true);
        _latLongLabel.setLabel("");

        _latLongDetailsLabel = new AwsButton(label, "lat long details");
        _latLongDetailsLabel.setOpaque(true);
        _latLongDetailsLabel.setLabel("");

        _extraLatLongDetailsLabel = new AwsButton(label, "");
        _extraLatLongDetailsLabel.setOpaque(true);
        _extraLatLongDetailsLabel.setLabel("");
        // Only the extra-details field uses the conflict-related colour; the other two keep the
        // label's defaults.
        _extraLatLongDetailsLabel.setColour(PVTDefaults.CONFLICT_RELATED_COLOR);

        label.setLocation(0, 0);

        label.setFont(PVTDefaults.DEFAULT_FONT);

        label.addField(_latLongLabel);
        label.addField(_extraLatLongDetailsLabel);
        label.addRowBreak();
        label.addField(_latLongDetailsLabel);

        // The readout is updated only through the scheduler, so any GeoInfoEvent sender, not just
        // the mouse listener registered next, can change the position and details text.
        _eventManager.registerForEvent(GeoInfoEvent.class.getName(), new GeoInfoListener());
        addMouseMotionListener(new LatLongMouseListener());

        // route creation
        NewFlightEditionListener newFlightEditionListener = new NewFlightEditionListener(new RouteCreationListener(database.getEntityManager("FIX"),
                10), this);
        _eventManager.registerForEvent(RouteEditionEvent.class.getName(), newFlightEditionListener);

        // Created after the sector and entity listeners are registered; those listeners read this
        // field only inside notify.
        _selectionManager = new ItemSelectionManager(_eventManager, context.name);

        // entity graphics manager for navaids
        AwsEntityGraphicsManager bSymbolManager = new BeaconSymbolManager("Fix", "Fix labels");
        bSymbolManager.setWidgetAppearance(new PVTBeaconSymbolAppearance());
        addEntityGraphicsManager(bSymbolManager);

        // entity selection
        _eventManager.registerForEvent(EntitySelectionEvent.class.getName(), new EntitySelectionListener());
        _eventManager.registerForEvent(VolumeSelectionEvent.class.getName(), new VolumeSelectionListener());

        // route modification in progress
        RouteModificationListener routeChangeListener = new RouteModificationListener(database.getController().getEntityManager("FIX"));
        _eventManager.registerForEvent(RouteEditionEvent.class.getName(), routeChangeListener);

        setBackground(PVTDefaults.PVD_BACKGROUND);
    }

    /**
     * Create and register the mandatory widget managers used to display
     * entities.
     *
     * This is also used to create the various widget layers.
     *
     */
    protected void createDefaultWidgetManagers() {
        // Both managers must exist before any addLayer call that names them, including the grid
        // layer below.
        addWidgetManager("OVERLAY MANAGER");
        addWidgetManager("WIDGET MANAGER");

        // native gsdk widget manager
        addEntityGraphicsManager(new MapWidgetManager());

        // linear grid
        addLayer("LINEAR_GRID", "WIDGET MANAGER");
        // The grid layer is moved to the bottom as soon as it is added, before any of the layers
        // that initialise adds afterwards.
        requestMoveToBottom(getLayer("LINEAR_GRID"));
        Grid grid = new Grid(getProjector(), getConverter());
        addWidget(grid, "LINEAR_GRID");

        // The superclass-provided "PRIMARY_LAYERS" manager is removed from the layer manager. This
        // calls getLayerManager() without a null check, so callers must make sure a layer manager
        // exists, as initialise does.
        getLayerManager().removeWidgetManager("PRIMARY_LAYERS");
    }

    //--------------------------------------------------------------------------
    // Member functions
    //--------------------------------------------------------------------------
    public String getLegMarkerLayerName() {
        // Must match the literal used for the leg marker layer in initialise.
        return "LegMarkers";
    }

    /**
     * Because the flag is checked again on the finish or cancel event, the value in effect at that
     * moment decides whether the saved mouse listeners are put back.
     */
    public void setDisabledOnRouteCreation(boolean disabled) {
        disableOnRouteCreation = disabled;
    }

    //--------------------------------------------------------------------------
    // Member classes
    //--------------------------------------------------------------------------
    private final class SectorEventListener implements EventListener {

        /**
         * One factory per listener, so every sector widget comes from the same key and class pair.
         * The created object is cast to AwsWidget.
         */
        ObjectFactory sectorFactory = new ObjectFactory(SECTOR_SYMBOL, DEFAULT_SECTOR_SYMBOL);

        private AwsPanel _display;

        // constructors
        public SectorEventListener(AwsPanel display) {
            _display = display;
        }

        /**
         * On creation, the widget is linked to its sector in both directions, through setEntity
         * and addAssociation, then added to the "Sector" layer and registered for selection. A
         * display event only shows or hides the whole layer.
         */
        public void notify(EventObject e) {
            if (e instanceof SectorCreationEvent) {
                SectorCreationEvent creationEvent = (SectorCreationEvent) e;
                Sector localSectorId = (Sector) creationEvent.getSubject();
                // A sector whose getVolumeCount() is 0 gets no widget at all, so it is neither
                // drawn nor registered with the selection manager.
                if (localSectorId.getVolumeCount() > 0) {
                    AwsWidget widget = (AwsWidget) sectorFactory.createObject();
                    widget.setEntity(localSectorId);
                    widget.setBackground(PVTDefaults.SECTOR_FILL_COLOR);
                    localSectorId.addAssociation(widget);
                    // The default font is applied only if the factory produced a SectorWithLabel;
                    // any other configured class keeps its own font.
                    if (widget instanceof SectorWithLabel) {
                        SectorWithLabel sector = (SectorWithLabel) widget;
                        sector.setFont(PVTDefaults.DEFAULT_FONT);
                    }

                    _display.addWidget(widget, "Sector");
                    // Registered with the panel and the layer name, the same name used in the
                    // addWidget call just above.
                    _selectionManager.addSectorWithLabel(widget, _display, "Sector");
                }
            } else if (e instanceof SectorDisplayEvent) {
                SectorDisplayEvent event = (SectorDisplayEvent) e;
                AwsWidgetLayer layer = _display.getLayer("Sector");
                if (layer != null) {
                    // mustDisplay() true shows every sector widget and false hides them all; if no
                    // layer manager was set up, the layer is null and the event is ignored.
                    layer.setLayerDisplayed(event.mustDisplay());
                }
            }
        }
    } // end - SectorEventListener

    //-----------------------------------------------------------------------
    private final class MilitarySectorEventListener implements EventListener {

        /**
         * Same default class as ordinary sectors but a different key, so military sectors can be
         * given their own symbol class through configuration.
         */
        ObjectFactory sectorFactory = new ObjectFactory(MILITARY_SECTOR_SYMBOL, DEFAULT_MILITARY_SECTOR_SYMBOL);

        private AwsPanel _display;

        // constructors
        public MilitarySectorEventListener(AwsPanel display) {
            _display = display;
        }

        /**
         * Works the same way as SectorEventListener, but uses the military fill colour and the
         * "MilitarySector" layer for both widgets and display toggling.
         */
        public void notify(EventObject e) {
            if (e instanceof MilitarySectorCreationEvent) {
                MilitarySectorCreationEvent creationEvent = (MilitarySectorCreationEvent) e;
                MilitarySector sector = (MilitarySector) creationEvent.getSubject();
                if (sector.getVolumeCount() > 0) {
                    AwsWidget widget = (AwsWidget) sectorFactory.createObject();
                    widget.setEntity(sector);
                    widget.setBackground(PVTDefaults.MILITARY_SECTOR_FILL_COLOR);
                    sector.addAssociation(widget);
                    if (widget instanceof SectorWithLabel) {
                        SectorWithLabel sectorSymbol = (SectorWithLabel) widget;
                        sectorSymbol.setFont(PVTDefaults.DEFAULT_FONT);
                    }

                    _display.addWidget(widget, "MilitarySector");
                    _selectionManager.addSectorWithLabel(widget, _display, "MilitarySector");
                }
            } else if (e instanceof MilitarySectorDisplayEvent) {
                MilitarySectorDisplayEvent event = (MilitarySectorDisplayEvent) e;
                AwsWidgetLayer layer = _display.getLayer("MilitarySector");
                if (layer != null) {
                    layer.setLayerDisplayed(event.mustDisplay());
                }
            }
        }
    } // end - MilitarySectorEventListener

    //-----------------------------------------------------------------------
    private final class EntityCreator implements EventListener {

        /**
         * The runway and ILS factories stay null unless their default class names are non-null,
         * which the constructor checks.
         */
        ObjectFactory beaconFactory = null;
        ObjectFactory airportFactory = null;
        ObjectFactory routeFactory = null;
        ObjectFactory airwayFactory = null;
        ObjectFactory runwayFactory = null;
        ObjectFactory ilsFactory = null;
        ObjectFactory stormFactory = null;

        // constructors
        public EntityCreator() {
            airportFactory = new ObjectFactory(AIRPORT_SYMBOL, DEFAULT_AIRPORT_SYMBOL);
            routeFactory = new ObjectFactory(ROUTE_SYMBOL, DEFAULT_ROUTE_SYMBOL);
            airwayFactory = new ObjectFactory(AIRWAY_SYMBOL, DEFAULT_AIRWAY_SYMBOL);
            stormFactory = new ObjectFactory(STORM_SYMBOL, DEFAULT_STORM_SYMBOL);
            Reporter.Message("stormFactory is:" + stormFactory);
            if (DEFAULT_RUNWAY_SYMBOL != null) {
                runwayFactory = new ObjectFactory(RUNWAY_SYMBOL, DEFAULT_RUNWAY_SYMBOL);
            }
            if (DEFAULT_ILS_SYMBOL != null) {
                ilsFactory = new ObjectFactory(ILS_SYMBOL, DEFAULT_ILS_SYMBOL);
            }
        }

        /**
         * The storm and route tests are an if/else pair, but the airport, runway and SID/STAR
         * tests are separate ifs. An entity matching several of those types therefore gets one
         * symbol for each.
         */
        public void notify(EventObject e) {
            EntityCreationEvent creationEvent = (EntityCreationEvent) e;

            Entity entity = creationEvent.getSubject();
            getLayerManager();
            if (entity instanceof StormCloud) {
                // Relies on the storm factory producing a StormCloudSymbol; the symbol is made
                // visible whatever AIRSPACE_VISIBLE says.
                StormCloudSymbol stormCloud = (StormCloudSymbol) stormFactory.createObject();
                stormCloud.setEntity(entity);
                entity.addAssociation(stormCloud);
                stormCloud.setVisible(true);
                addWidget(stormCloud, "Storm");
                _selectionManager.addStormCloudSymbol(stormCloud);
            } else if (entity instanceof Route) {
                Route route = (Route) entity;
                // A route with no fixes is skipped. Otherwise it gets two widgets: a lane in the
                // "Lane" layer, drawn in the lane colour with thickness 3 when it is a
                // RouteSymbol, and an airway widget in "Airway Lanes". Both are registered for
                // route selection.
                if (route.getFixes().size() > 0) {
                    AwsWidget widget = (AwsWidget) routeFactory.createObject();
                    widget.setBackground(PVTDefaults.LANE_COLOR);
                    widget.setEntity(entity);
                    addWidget(widget, "Lane");
                    entity.addAssociation(widget);
                    if (widget instanceof RouteSymbol) {
                        RouteSymbol routeWidget = (RouteSymbol) widget;
                        routeWidget.setFont(PVTDefaults.DEFAULT_FONT);
                        routeWidget.setThickness(3);
                    }
                    // Visibility is set after the widget is added, so with AIRSPACE_VISIBLE false
                    // both route widgets exist and are selectable but stay hidden.
                    widget.setVisible(AIRSPACE_VISIBLE);
                    _selectionManager.addRouteSymbol(widget);

                    widget = (AwsWidget) airwayFactory.createObject();
                    widget.setEntity(entity);
                    addWidget(widget, "Airway Lanes");
                    entity.addAssociation(widget);

                    widget.setVisible(AIRSPACE_VISIBLE);
                    _selectionManager.addRouteSymbol(widget);
                }
            }
            if (entity instanceof Airport) {
                // The cast requires the airport factory to produce an AirportSymbol.
                AirportSymbol airport = (AirportSymbol) airportFactory.createObject();
                airport.setEntity(entity);
                entity.addAssociation(airport);
                airport.setBackground(PVTDefaults.AIRPORT_COLOR);

                addWidget(airport, "Airport");

                airport.setVisible(AIRSPACE_VISIBLE);
                _selectionManager.addAirportSymbol(airport);
            }
            if (entity instanceof torretec.airspace.entity.Runway) {
                // Both checks fail while the default runway and ILS class names are null, because
                // the factories are never built, so Runway entities currently get no widgets.
                if (runwayFactory != null && runwayFactory.getGeneratorName() != null) {
                    AwsWidget runway = (AwsWidget) runwayFactory.createObject();
                    runway.setEntity(entity);
                    entity.addAssociation(runway);
                    addWidget(runway, "Airport");
                }
                if (ilsFactory != null && ilsFactory.getGeneratorName() != null) {
                    AwsWidget ils = (AwsWidget) ilsFactory.createObject();
                    ils.setEntity(entity);
                    entity.addAssociation(ils);
                    addWidget(ils, "Airport");
                }
            }
            if (entity instanceof ArrivalDepartureSegment) {
                // Built directly rather than through a factory, so the SID/STAR symbol class
                // cannot be changed through configuration.
                ArrivalDepartureSegmentSymbol segment = new ArrivalDepartureSegmentSymbol((ArrivalDepartureSegment) entity);
                entity.addAssociation(segment);
                segment.setBackground(PVTDefaults.SID_COLOR);
                segment.setAirportSymbolColor(PVTDefaults.AIRPORT_COLOR);
                segment.setThickness(3);
                segment.setVisible(AIRSPACE_VISIBLE);
                segment.setFont(PVTDefaults.DEFAULT_FONT);
                // Added to the "sid star" layer, a name not among the layers initialise adds.
                addWidget(segment, "sid star");

                // register the sid/star symbol for selection
                _selectionManager.addArrivalDepartureSegmentSymbol(segment);
            }
        }
    } // end - EntityCreator

    //-----------------------------------------------------------------------
    private final class GeoInfoListener implements EventListener {

        public void notify(EventObject event) {
            // A null position clears the coordinate text, but null details or extra details leave
            // the previous text in place instead of clearing it.
            if (event instanceof GeoInfoEvent) {
                GeoInfoEvent infoEvent = (GeoInfoEvent) event;
                LatLongPosition pos = infoEvent.getLatLong();
                if (pos != null) {
                    // Exactly three decimals, with the separator always shown: for example, a
                    // latitude of 43.5 prints as 43.500 in a locale with a point separator. The
                    // position's own string form is printed first, followed by three spaces.
                    DecimalFormat format = new DecimalFormat();
                    format.setDecimalSeparatorAlwaysShown(true);
                    format.setMinimumFractionDigits(3);
                    format.setMaximumFractionDigits(3);
                    _latLongLabel.setLabel(pos + "   " + format.format(pos.getLatitude()) + " " + format.format(pos.getLongitude()));
                } else {
                    _latLongLabel.setLabel("");
                }
                String details = infoEvent.getDetails();
                if (details != null) {
                    _latLongDetailsLabel.setLabel(details);
                }
                String extraDetails = infoEvent.getExtraDetails();
                if (extraDetails != null) {
                    _extraLatLongDetailsLabel.setLabel(extraDetails);
                }
            }
        }
    } // end - GeoInfoListener

    //-----------------------------------------------------------------------
    private final class LatLongMouseListener extends MouseMotionAdapter {

        /**
         * Screen pixels are turned into world coordinates by the panel converter, then into
         * latitude and longitude by the projector. The result is posted at once, so the label
         * follows the cursor.
         */
        public void mouseMoved(MouseEvent mEvent) {
            int x = mEvent.getX();
            int y = mEvent.getY();
            Converter converter = getConverter();
            Point2D position = new Point2D();
            converter.worldUV(x, y, position);
            double worldX = position.x;
            double worldY = position.y;
            LatLongPosition pos = getProjector().toLatLong(worldX, worldY);
            GeoInfoEvent event = new GeoInfoEvent(pos);
            _eventManager.scheduleNow(event);
        }
    }

    //-----------------------------------------------------------------------
    private final class RouteCreationListener extends MouseAdapter implements MouseMotionListener {

        /**
         * _route is null until init runs. _previousClosestFix is the fix currently highlighted by
         * mouseMoved. _routeModal stays true from the first press on the route until finish, so
         * during that time every later release and drag goes to the route symbol.
         */
        private RoutePlanSymbol _route;
        private int _sensitivity;
        private EntityManager _fixManager;
        private Fix _previousClosestFix;
        private boolean _routeModal = false;

        public RouteCreationListener(EntityManager fixManager, int sensitivity) {
            _fixManager = fixManager;
            _sensitivity = sensitivity;
        }

        /**
         * Each call creates a new empty route symbol in the "Route edition" layer. It must come
         * before any mouse event, because the handlers use _route without a null check, and
         * NewFlightEditionListener calls it before installing this listener.
         */
        public void init() {
            _route = new RoutePlanSymbol(new ArrayList<>(), getConverter(), _fixManager, _eventManager, _selectionManager, 10);
            addWidget(_route, "Route edition");
        }

        /**
         * A press that lands on the route itself starts forwarding to the symbol, so the symbol
         * can handle the gesture.
         */
        public void mousePressed(MouseEvent mEvent) {
            if (_route.contains(mEvent.getX(), mEvent.getY())) {
                _routeModal = true;
                _route.dispatchEvent(mEvent);
            }
        }

        public void mouseReleased(MouseEvent mEvent) {
            if (_routeModal) {
                _route.dispatchEvent(mEvent);
                return;
            }

            // Only a left-button release adds a point. If a fix lies within the radius that
            // toWorldX gives for the sensitivity, the fix's coordinates replace the click and the
            // control point refers to the fix; otherwise the raw click position is stored.
            if (mEvent.getButton() == MouseEvent.BUTTON1) {
                int x = mEvent.getX();
                int y = mEvent.getY();
                // A Position is used as the Point2D that worldUV fills in.
                Point2D position = new Position();
                getConverter().worldUV(x, y, position);
                double worldX = position.x;
                double worldY = position.y;

                double NMsensitivity = getConverter().toWorldX(_sensitivity);

                // A click on the existing route adds no point and sends no change event.
                if (!_route.contains(x, y)) {
                    Fix closestPt = Fix.getClosestFix(worldX, worldY, NMsensitivity, _fixManager);
                    if (closestPt == null) {
                        ControlPoint pt = new ControlPoint();
                        pt.setPosition(new Position(worldX, worldY));
                        _route.addPoint(worldX, worldY, pt);
                    } else {
                        ControlPoint pt = new ControlPoint();
                        pt.setFix(closestPt);
                        _route.addPoint(closestPt.getX(), closestPt.getY(), pt);
                    }

                    // Every added point sends a RouteChangeEvent with all the plan segments, not
                    // just the new one.
                    _eventManager.scheduleNow(new RouteChangeEvent(_route.getPlanSegments()));
                }
            }
        }

        /**
         * Drags are ignored unless a press on the route has made the listener modal.
         */
        public void mouseDragged(MouseEvent mEvent) {
            if (_routeModal) {
                _route.dispatchEvent(mEvent);
                return;
            }
        }

        /**
         * Keeps at most one fix highlighted. For example, moving near fix A selects A; moving near
         * B then deselects A and selects B; moving away from both deselects B and stores null.
         * When there was no previous fix and none is near now, nothing changes.
         */
        public void mouseMoved(MouseEvent mEvent) {
            int x = mEvent.getX();
            int y = mEvent.getY();
            Point2D position = new Position();
            getConverter().worldUV(x, y, position);
            double worldX = position.x;
            double worldY = position.y;

            double NMsensitivity = getConverter().toWorldX(_sensitivity);

            Fix fix = Fix.getClosestFix(worldX, worldY, NMsensitivity, _fixManager);

            // no fix may lie within the sensitivity range
            if (_previousClosestFix == null) {
                if (fix != null) {
                    fix.setSelected(true);
                }
                _previousClosestFix = fix;
            } else if (!_previousClosestFix.equals(fix)) {
                _previousClosestFix.setSelected(false);
                if (fix != null) {
                    fix.setSelected(true);
                }
                _previousClosestFix = fix;
            }
        }

        /**
         * Destroys the current route symbol and clears modal mode; the next init replaces _route
         * with a new one.
         */
        public void finish() {
            if (_route != null) {
                _route.destroy();
            }
            _routeModal = false;
        }
    }

    //--------------------------
    private final class NewFlightEditionListener implements EventListener {

        private RouteCreationListener _routeCreationListener;
        private AwsPanelImpl _panel;
        /**
         * Hold the listeners the panel had before route creation so the end event can put them
         * back.
         */
        private MouseListener _mouseListener = null;
        private MouseMotionListener _motionListener = null;

        public NewFlightEditionListener(RouteCreationListener listener, AwsPanelImpl panel) {
            _routeCreationListener = listener;
            _panel = panel;
        }

        public void notify(EventObject e) throws RemoteException {
            if (e instanceof RouteEditionEvent) {
                RouteEditionEvent evt = (RouteEditionEvent) e;

                // Only new-route edits are handled here; edits of existing routes go to
                // RouteModificationListener.
                if (disableOnRouteCreation && evt.isANewRouteBeingCreated()) {
                    if (evt.isEditionStarting()) {
                        // init runs for every new-route start, but the mouse listeners are swapped
                        // only for graphic creation. The previous listeners are saved either way,
                        // so restoring them at the end also works when nothing was swapped.
                        _routeCreationListener.init();

                        // save default listeners and change them
                        _mouseListener = _panel.getDefaultMouseListener();
                        _motionListener = _panel.getDefaultMouseMotionListener();

                        if (evt.isGraphicCreation()) {
                            _panel.setDefaultMouseListener(_routeCreationListener);
                            _panel.setDefaultMouseMotionListener(_routeCreationListener);
                        }

                    } else if (evt.isEditionFinishing() || evt.isEditionCanceled()) {
                        // restore previous listeners
                        _panel.setDefaultMouseListener(_mouseListener);
                        _panel.setDefaultMouseMotionListener(_motionListener);
                        _routeCreationListener.finish();
                    }
                }
            }
        }
    }

    //-----------------------------------------------------------------------
    private final class EntitySelectionListener implements EventListener {

        public EntitySelectionListener() {
        }

        public void notify(EventObject e) throws RemoteException {
            if (e instanceof EntitySelectionEvent) {
                EntitySelectionEvent event = (EntitySelectionEvent) e;

                // Only the first matching branch runs, in the order written. Fixes are selected
                // directly, other types go through the selection manager, and entities of any
                // other type are ignored.
                if (event.getEntity() instanceof Fix) {
                    ((Fix) event.getEntity()).setSelected(event.isSelection());
                } else if (event.getEntity() instanceof MilitarySector) {
                    MilitarySector militarySector = (MilitarySector) event.getEntity();
                    _selectionManager.selectMilitarySector((MilitarySector) militarySector, event.isSelection());
                } else if (event.getEntity() instanceof Sector) {
                    Sector sector = (Sector) event.getEntity();
                    _selectionManager.selectSector((Sector) sector, event.isSelection());
                } else if (event.getEntity() instanceof Airport) {
                    _selectionManager.selectAirport((Airport) event.getEntity(), event.isSelection());
                } else if (event.getEntity() instanceof Route) {
                    _selectionManager.selectRoute((Route) event.getEntity(), event.isSelection());
                } else if (event.getEntity() instanceof ArrivalDepartureSegment) {
                    _selectionManager.selectArrivalDepartureSegment((ArrivalDepartureSegment) event.getEntity(), event.isSelection());
                } else if (event.getEntity() instanceof Agreement) {
                    Agreement agreement = (Agreement) event.getEntity();
                    // An agreement is selected fix by fix; an agreement with an empty fix list
                    // selects nothing.
                    List fixes = agreement.getFixes();
                    for (int i = 0; i < fixes.size(); i++) {
                        _selectionManager.selectAgreementFix((Fix) fixes.get(i), event.isSelection());
                    }
                } else if (event.getEntity() instanceof LOA) {
                    _selectionManager.selectLOA((LOA) event.getEntity(), event.isSelection());
                }
            }
        }
    }

    //-----------------------------------------------------------------------
    private final class VolumeSelectionListener implements EventListener {

        public VolumeSelectionListener() {
        }

        public void notify(EventObject e) throws RemoteException {
            if (e instanceof VolumeSelectionEvent) {
                VolumeSelectionEvent event = (VolumeSelectionEvent) e;
                // The volume and the selection flag are passed to the selection manager unchanged.
                _selectionManager.selectVolume(event.getVolume(), event.isSelection());
            }
        }
    }

    //-----------------------------------------------------------------------
    private final class RouteModificationListener implements EventListener {

        /**
         * The symbol for the existing-route edit most recently started; each new start replaces
         * it.
         */
        private RoutePlanSymbol symbol;
        private EntityManager _fixManager;

        // constructors
        public RouteModificationListener(EntityManager fixManager) {
            _fixManager = fixManager;
        }

        public void notify(EventObject e) throws RemoteException {
            if (e instanceof RouteEditionEvent) {
                RouteEditionEvent event = (RouteEditionEvent) e;

                // New-route edits are left to NewFlightEditionListener; this listener handles
                // edits of existing flight plans only.
                if (!event.isANewRouteBeingCreated()) {
                    if (event.isEditionStarting()) {
                        // Built from the flight plan's current segments, then forceUpdate is
                        // called once it is in the "Route edition" layer.
                        symbol = new RoutePlanSymbol(event.getFlightPlan().getPlanSegment(),
                                getConverter(),
                                _fixManager,
                                _eventManager,
                                _selectionManager,
                                10);
                        addWidget(symbol, "Route edition");
                        symbol.forceUpdate();
                    } else if (symbol != null) {
                        symbol.destroy();
                    }
                }
            }
        }
    }
}
